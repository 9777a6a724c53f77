/*
 * Base class for the Robolectric tests, which read and write settings through a Prefs on the test
 * Application, run queued main-thread work with idle() and check armed alarms through the alarm
 * manager's shadow.
 */
package com.aw.eyeprotection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** What the tests share: the app, its settings and the alarms it armed. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    final Application app = RuntimeEnvironment.getApplication();
    final Prefs prefs = new Prefs();

    /**
     * Runs every task now due on the main looper; callbacks the app posts there run only when this
     * is called.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Passes only if exactly one alarm is armed and it fires the given number of minutes from now
     * within 5 s; for example, minutes 10 needs 595000 to 605000 ms ahead.
     */
    void assertOneAlarmAhead(int minutes) {
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The app arms with the real System.currentTimeMillis(), which Robolectric leaves running.
        assertEquals(minutes * 60000L, alarm.getTriggerAtMs() - System.currentTimeMillis(), 5000);
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
