/*
 * Whatever broadcast it receives, it schedules one alarm toward AlarmReceiver after the stored
 * INTERVAL minutes and marks ALARM_SET. It does not open the exercise screen itself.
 */
package com.aw.eyeprotection;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Random;

public class DeviceBootReceiver extends BroadcastReceiver {

    private AlarmManager alarmMgr;
    private Prefs prefs;
    private PendingIntent alarmIntent;

    public DeviceBootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        prefs = new Prefs();
        setAlarm(context);
    }

    private void setAlarm(Context context) {


        //set alarm
        int duration = prefs.getPreferencesInt(context,"INTERVAL")*1000*60;
        int request_code = new Random().nextInt(100000);
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm targets AlarmReceiver, not this class. Each later firing then reschedules
        // itself from there.
        Intent intent = new Intent(context, AlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(context, request_code, intent, 0);

        // With INTERVAL 10, the alarm fires 600000 ms from now.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+duration, alarmIntent);
        prefs.setPreferencesBoolean(context, "ALARM_SET", true);
    }
}
