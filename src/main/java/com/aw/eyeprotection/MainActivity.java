/*
 * The main screen with the eye care mode switch, a link to settings and a menu to rate the app or
 * send mail. On the first launch, when ALARM_SET is still false, it stores the default interval,
 * duration and theme and schedules the first alarm five minutes out. It then sets ALARM_SET, so
 * later launches only restore the switch. After that, AlarmReceiver keeps the alarms going.
 */
package com.aw.eyeprotection;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import java.util.Random;

public class MainActivity extends AppCompatActivity {
    private Switch switch_active_mode;
    private RelativeLayout rl_setting;


    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    private Prefs prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefs = new Prefs();
        initView();
    }

    private void initView() {
        switch_active_mode = findViewById(R.id.switch_active_mode);
        rl_setting = findViewById(R.id.rl_setting);

        // Attached before the switch state is set below, so any change made there also goes
        // through it and is stored as MODE.
        switch_active_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.setPreferencesBoolean(MainActivity.this,"MODE",isChecked);

            }

        });
        rl_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,EyeCareSetting.class);
                startActivity(intent);

            }
        });

        // Once ALARM_SET is true, the switch just reflects the stored MODE and no alarm is
        // scheduled here.
        if(prefs.getPreferencesBoolean(this,"ALARM_SET")){
            //get alarm stored preference
            switch_active_mode.setChecked(prefs.getPreferencesBoolean(this,"MODE"));
        }else {
           //first time
            switch_active_mode.setChecked(true);
            // These defaults match spinner position 0 in EyeCareSetting: 5 minutes, 5 seconds,
            // theme 0.
            prefs.setPreferencesInt(this, "INTERVAL", 5);
            prefs.setPreferencesInt(this, "DURATION",5);
            prefs.setPreferencesInt(this, "THEME",0);

            // Schedules the first alarm and sets ALARM_SET, so this branch does not run again
            // while that flag stays set.
            setAlarm();
        }
    }

    private void setAlarm() {
        // A random request code from 0 to 99999 keeps this PendingIntent separate from earlier
        // ones, unless the number repeats.
        int request_code = new Random().nextInt(100000);
        alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(this, request_code, intent, 0);

        // A fixed delay of 1000*60*5 = 300000 ms, which equals the INTERVAL of 5 seeded above.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+1000*60*5, alarmIntent);
        prefs.setPreferencesBoolean(this, "ALARM_SET", true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the two handled items. Any other item takes the superclass result.
        boolean rtvalue=  true;
        switch (item.getItemId()){
            case R.id.action_rate:
                launchMarket();
                break;
            case R.id.action_contact:
                openMail();
                break;

            default:
                rtvalue = super.onOptionsItemSelected(item);
        }
        return rtvalue;
    }
    private void launchMarket() {
        // The market scheme opens the app's store page only if some installed app handles it.
        // Otherwise the catch below shows a toast.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends an ACTION_SEND intent with a recipient, subject and body, through a chooser so the
     * user picks the mail app.
     */
    private void openMail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This type narrows the chooser to apps that declare it.
        emailIntent.setType("vnd.android.cursor.item/email");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "My Email Subject");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "My email content");
        startActivity(Intent.createChooser(emailIntent, "Send mail using..."));
    }
}
