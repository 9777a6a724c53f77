/*
 * Each alarm broadcast schedules the next one-shot alarm and then, if eye care mode is on and the
 * screen is interactive, opens the exercise screen. The delay comes from the stored INTERVAL
 * minutes. Both steps read settings through the prefs field, which onReceive fills before calling
 * them.
 */
package com.aw.eyeprotection;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {


    private AlarmManager alarmMgr;
    private Prefs prefs;
    private PendingIntent alarmIntent;

    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must be set before setAlarm and startEyeCare, since both read settings through it.
        prefs = new Prefs();
        // Rescheduling comes first and does not depend on the screen state, so the chain of alarms
        // keeps going even when no exercise is shown.
        setAlarm(context);

        startEyeCare(context);
    }

    private void setAlarm(Context context) {


        //set alarm
        int duration = prefs.getPreferencesInt(context,"INTERVAL")*1000*60;
        // A random request code from 0 to 99999 keeps this PendingIntent separate from earlier
        // ones, unless the number repeats.
        int request_code = new Random().nextInt(100000);
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(context, request_code, intent, 0);

        // The alarm fires once, at wall-clock time. For example, INTERVAL 5 gives 5*1000*60 =
        // 300000 ms from now.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+duration, alarmIntent);
        prefs.setPreferencesBoolean(context, "ALARM_SET", true);
    }

    private void startEyeCare(Context context) {
        // The screen opens only when MODE is true and the screen is interactive.
        if(prefs.getPreferencesBoolean(context,"MODE") && getScreenMode(context)){

            Intent intent=  new Intent(context, EyeCare.class);
            // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TASK
            // replaces any existing task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);


        }
    }
    private boolean getScreenMode(Context context){
        android.os.PowerManager pm =(PowerManager)  context.getSystemService(Context.POWER_SERVICE);

        // isInteractive exists from API 20. Older devices fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return pm.isInteractive();
        } else {
            return pm.isScreenOn();
        }
    }


}
