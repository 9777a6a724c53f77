/*
 * Checks the settings screen in both directions: stored INTERVAL, DURATION and THEME values pick
 * the spinner positions shown, and picking a position writes its value back. The pairs used show
 * the mapping: interval positions 0, 2 and 3 mean 5, 15 and 20; duration positions 0 and 1 mean 5
 * and 10; and a theme position equals its value.
 */
package com.aw.eyeprotection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EyeCareSettingTest extends AppTest {

    private EyeCareSetting open() {
        EyeCareSetting activity = Robolectric.buildActivity(EyeCareSetting.class).setup().get();
        // Idling lets the spinners' posted selection callbacks run, and those callbacks are when
        // the screen writes the selected items to the settings.
        idle();
        return activity;
    }

    @Test
    public void showsStoredValuesAndWritesPickedItems() {
        prefs.setPreferencesBoolean(app, "ALARM_SET", true);
        prefs.setPreferencesInt(app, "INTERVAL", 15);
        prefs.setPreferencesInt(app, "DURATION", 10);
        prefs.setPreferencesInt(app, "THEME", 1);
        EyeCareSetting activity = open();
        Spinner interval = activity.findViewById(R.id.spinner_interval);
        Spinner duration = activity.findViewById(R.id.spinner_duration);
        Spinner theme = activity.findViewById(R.id.spinner_theme);
        assertEquals(2, interval.getSelectedItemPosition());
        assertEquals(1, duration.getSelectedItemPosition());
        assertEquals(1, theme.getSelectedItemPosition());

        interval.setSelection(3);
        duration.setSelection(0);
        theme.setSelection(0);
        idle();
        assertEquals(20, prefs.getPreferencesInt(app, "INTERVAL"));
        assertEquals(5, prefs.getPreferencesInt(app, "DURATION"));
        assertEquals(0, prefs.getPreferencesInt(app, "THEME"));
    }

    @Test
    public void firstOpenShowsAndWritesTheFirstItems() {
        Spinner interval = open().findViewById(R.id.spinner_interval);
        assertEquals(0, interval.getSelectedItemPosition());
        // With nothing stored, the initial selection at position 0 is itself written, so INTERVAL
        // and DURATION both become 5.
        assertEquals(5, prefs.getPreferencesInt(app, "INTERVAL"));
        assertEquals(5, prefs.getPreferencesInt(app, "DURATION"));
    }

    @Test
    public void upArrowGoesBack() {
        EyeCareSetting activity = open();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
