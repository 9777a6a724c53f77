/*
 * Drives the exercise screen with settings written before it opens: MODE is on, DURATION sets the
 * countdown length and the progress bar's maximum, and THEME chooses day or night colours. The
 * closing timer runs on a real thread in real time, so one test waits on the wall clock and then
 * idles the looper so that the close posted back to the main thread runs.
 */
package com.aw.eyeprotection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

public class EyeCareTest extends AppTest {

    private EyeCare open(int duration, int theme) {
        prefs.setPreferencesBoolean(app, "MODE", true);
        prefs.setPreferencesInt(app, "DURATION", duration);
        prefs.setPreferencesInt(app, "THEME", theme);
        return Robolectric.buildActivity(EyeCare.class).setup().get();
    }

    private int background(EyeCare activity) {
        return ((ColorDrawable) activity.findViewById(R.id.rl_root).getBackground()).getColor();
    }

    /** The threads now running EyeCare's self-closing timer. */
    private static Set<Thread> closingThreads() {
        Set<Thread> threads = new HashSet<>();
        Thread.getAllStackTraces().forEach((thread, frames) -> {
            for (StackTraceElement frame : frames) {
                // A thread counts if any of its frames belongs to an EyeCare inner or anonymous
                // class, whose names start with EyeCare$.
                if (frame.getClassName().startsWith(EyeCare.class.getName() + "$")) threads.add(thread);
            }
        });
        return threads;
    }

    @Test
    public void showsExerciseCountsDownAndClosesItself() throws Exception {
        Set<Thread> before = closingThreads();
        EyeCare activity = open(2, 0);
        Set<Thread> closing = closingThreads();
        // Removing the threads that existed before opening leaves only the one this activity
        // started, even if an earlier test left one running.
        closing.removeAll(before);
        assertEquals(1, closing.size());
        assertEquals(app.getColor(R.color.day_bg), background(activity));
        assertFalse(((TextView) activity.findViewById(R.id.tv_title_text)).getText().toString().isEmpty());
        assertTrue(((Switch) activity.findViewById(R.id.switch_on_off)).isChecked());
        ProgressBar progress = activity.findViewById(R.id.progress_bar);
        TextView seconds = activity.findViewById(R.id.tv_progress);
        assertEquals(2, progress.getMax());
        // One simulated second on the main looper is enough for the progress to reach its maximum
        // of 2 and for the label to read 0sec.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, progress.getProgress());
        assertEquals("0sec", seconds.getText().toString());
        // 2500 ms of real sleep outlasts the 2-second duration on the timer thread; idle() then
        // runs the finish that the thread queued.
        Thread.sleep(2500);
        idle();
        assertTrue(activity.isFinishing());
        // Once it has closed the screen, the timer thread ends.
        Thread thread = closing.iterator().next();
        thread.join(1000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void nightThemeSwitchAndClose() {
        EyeCare activity = open(5, 1);
        assertEquals(app.getColor(R.color.night_bg), background(activity));
        activity.findViewById(R.id.switch_on_off).performClick();
        assertFalse(prefs.getPreferencesBoolean(app, "MODE"));
        activity.findViewById(R.id.rl_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
