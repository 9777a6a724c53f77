/*
 * Covers the main screen: the defaults and alarm of the first start, the mode switch, the settings
 * entry and the toolbar menu. Whether a start counts as the first depends on ALARM_SET alone; when
 * it is already true, no defaults are written, so MODE and INTERVAL read as unset.
 */
package com.aw.eyeprotection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void selectMenuItem(MainActivity activity, int id) {
        // Idles first so that menu setup queued on the main looper has run and the toolbar's menu
        // holds its items.
        idle();
        Toolbar toolbar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        // performIdentifierAction returns true only when an item with this id exists and handled
        // the action.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
    }

    @Test
    public void firstStartWritesDefaultsAndArmsTheFirstAlarm() {
        Switch mode = start().findViewById(R.id.switch_active_mode);
        assertTrue(mode.isChecked());
        assertTrue(prefs.getPreferencesBoolean(app, "MODE"));
        assertEquals(5, prefs.getPreferencesInt(app, "INTERVAL"));
        assertEquals(5, prefs.getPreferencesInt(app, "DURATION"));
        assertEquals(0, prefs.getPreferencesInt(app, "THEME"));
        assertTrue(prefs.getPreferencesBoolean(app, "ALARM_SET"));
        // The first alarm uses the default interval of 5 that was just written.
        assertOneAlarmAhead(5);
    }

    @Test
    public void laterStartShowsStoredModeAndArmsNothing() {
        prefs.setPreferencesBoolean(app, "ALARM_SET", true);
        Switch mode = start().findViewById(R.id.switch_active_mode);
        assertFalse(mode.isChecked());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        // INTERVAL stays 0, the unset value, which shows that the defaults step was skipped.
        assertEquals(0, prefs.getPreferencesInt(app, "INTERVAL"));
    }

    @Test
    public void modeSwitchWritesMode() {
        Switch mode = start().findViewById(R.id.switch_active_mode);
        // Each click toggles the switch and writes its new state at once, with no idle needed.
        mode.performClick();
        assertFalse(prefs.getPreferencesBoolean(app, "MODE"));
        mode.performClick();
        assertTrue(prefs.getPreferencesBoolean(app, "MODE"));
    }

    @Test
    public void settingsEntryOpensSettings() {
        start().findViewById(R.id.rl_setting).performClick();
        assertEquals(EyeCareSetting.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuOpensMarketAndMailChooser() {
        MainActivity activity = start();
        selectMenuItem(activity, R.id.action_rate);
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.aw.eyeprotection", market.getDataString());

        selectMenuItem(activity, R.id.action_contact);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, so the recipient is read from that
        // inner intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("developer@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void rateWithoutMarketAppShowsToast() {
        // With activity checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, and the app answers with the toast; the expected text,
        // including its leading space, must match exactly.
        shadowOf(app).checkActivities(true);
        selectMenuItem(start(), R.id.action_rate);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}
