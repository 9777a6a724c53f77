/*
 * Shows one randomly chosen eye exercise with a countdown of DURATION seconds, a matching progress
 * bar and a day or night background. A background thread sleeps for the same duration and then
 * posts finishAffinity to the UI thread, so the screen closes by itself. The close area ends it
 * early. The switch writes MODE, which decides whether later alarms open this screen.
 */
package com.aw.eyeprotection;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Random;

public class EyeCare extends AppCompatActivity implements View.OnClickListener {
    private Switch switch_on_off;
    private RelativeLayout rl_close, rl_root;

    private ProgressBar progressBar;
    private TextView tv_progress, tv_title_text;
    private CountDownTimer mCountDownTimer;
    /**
     * Counts elapsed ticks. It is compared against the progress bar max, which is set to the
     * duration in seconds.
     */
    private int progress = 0;
    /**
     * Created when the activity is built on the main thread, so posted work runs on the UI thread.
     */
    Handler mHandler = new Handler();
    private Prefs prefs;

    private String[] exerciseText = {"Move your eyes side to side..","Move your eyes up and down..","Move Your Eyes Diagonally..",
            "Roll Your Eyes in a Circle..","Look at something distant.."};
    /**
     * Starts at the duration and drops by one per tick and once more on finish.
     */
    private int secondsLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_care);

        switch_on_off = findViewById(R.id.switch_on_off);
        rl_close = findViewById(R.id.rl_close);
        rl_root = findViewById(R.id.rl_root);

        progressBar = findViewById(R.id.progress_bar);
        tv_progress = findViewById(R.id.tv_progress);
        tv_title_text = findViewById(R.id.tv_title_text);

        rl_close.setOnClickListener(this);

        prefs = new Prefs();
        // THEME 0 picks the day color. Any other value picks night.
        if(prefs.getPreferencesInt(this,"THEME")==0){
            rl_root.setBackgroundResource(R.color.day_bg);
        }else {
            rl_root.setBackgroundResource(R.color.night_bg);

        }
        int timer = prefs.getPreferencesInt(this, "DURATION");

        // Seconds to milliseconds: DURATION 5 gives 5000.
        int duration = timer * 1000;

        // The max is in seconds, so each one-second tick moves the bar one step.
        progressBar.setMax(timer);
        secondsLeft = timer;
        // The closing thread and the countdown run on their own clocks. The screen can close
        // before or after the countdown's last update.
        startTimer(timer);
        //initializing CountDownTimer object
        mCountDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // progress counts elapsed ticks up toward the progress max, and secondsLeft counts
                // the remaining seconds down.
                progress++;
                secondsLeft--;
                progressBar.setProgress(progress);
                tv_progress.setText(secondsLeft+"sec");

            }

            @Override
            public void onFinish() {

                // The final step after the last tick brings progress and the remaining-seconds
                // text one step further.
                progress++;
                secondsLeft--;
                progressBar.setProgress(progress);

                tv_progress.setText(secondsLeft+"sec");

            }
        };

        //calling the methods of CountDownTimer
        mCountDownTimer.start();
        //click switch to turn eye care mode on or off
        switch_on_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // AlarmReceiver reads this flag before opening the exercise screen.
                prefs.setPreferencesBoolean(EyeCare.this, "MODE", isChecked);

            }

        });
        // Picks one of the exercise texts.
        int exercise = new Random().nextInt(exerciseText.length);

        // nextInt(length) gives an index from 0 to 4, always inside the array.
        tv_title_text.setText(exerciseText[exercise]);
        // This runs after the listener is attached. If the stored value changes the switch, the
        // listener stores the same value again.
        switch_on_off.setChecked(prefs.getPreferencesBoolean(this, "MODE"));


    }
    /**
     * time is in seconds and is the same value as the countdown's DURATION.
     */
    private void startTimer(final int time){
        Thread theTimeConsumingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while(true){
                    try {
                        // wait for the exercise duration, then close on the UI thread
                        Thread.sleep(1000 * time);

                        // finishAffinity must run on the UI thread, so it is posted through
                        // mHandler.
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                finishAffinity();

                            }


                        });
                        // Leaves the loop after one post. If sleep throws, the loop starts a full
                        // new sleep instead.
                        break;

                    }

                    catch (Exception e) {

                    }
                }
            }
        });


        theTimeConsumingThread.start();

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_close:
                // Closes this activity and any below it in the same task.
                finishAffinity();
                break;
        }
    }
}
