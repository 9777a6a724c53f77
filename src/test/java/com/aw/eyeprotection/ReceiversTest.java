/*
 * Checks what an alarm or boot broadcast does: each re-arms one alarm at the stored interval, and
 * only an alarm that fires with MODE on and the screen interactive also starts the exercise
 * screen.
 */
package com.aw.eyeprotection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReceiversTest extends AppTest {

    /**
     * Broadcasts straight to AlarmReceiver with INTERVAL set to 10 and MODE left as it is, then
     * returns the started activity, or null when none was started.
     */
    private Intent fireAlarm() {
        prefs.setPreferencesInt(app, "INTERVAL", 10);
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        idle();
        assertOneAlarmAhead(10);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void armedAlarmReArmsAndOpensExercise() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Changing INTERVAL after MainActivity armed its 5-minute alarm shows that the receiver
        // reads the interval at the moment it fires.
        prefs.setPreferencesInt(app, "INTERVAL", 10);
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle();
        assertOneAlarmAhead(10);
        Intent exercise = shadowOf(app).getNextStartedActivity();
        assertEquals(EyeCare.class.getName(), exercise.getComponent().getClassName());
        // The flags must be exactly NEW_TASK plus CLEAR_TASK and nothing more.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, exercise.getFlags());
    }

    @Test
    public void alarmWithModeOffReArmsWithoutExercise() {
        assertNull(fireAlarm());
    }

    @Test
    public void alarmWithScreenOffReArmsWithoutExercise() {
        prefs.setPreferencesBoolean(app, "MODE", true);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        assertNull(fireAlarm());
    }

    @Test
    public void bootArmsOneAlarmAndShowsNothing() {
        prefs.setPreferencesInt(app, "INTERVAL", 15);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertOneAlarmAhead(15);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
