/*
 * A settings screen with three spinners that store alarm interval minutes, exercise duration
 * seconds and theme index. Interval and duration map spinner position p to (p+1)*5, and theme
 * stores the position itself. Each selection is written as soon as it is made. AlarmReceiver picks
 * up the interval the next time it schedules an alarm, and EyeCare reads duration and theme when
 * it opens.
 */
package com.aw.eyeprotection;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class EyeCareSetting extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * The lists come from the interval, duration and theme array resources. Their order must match
     * the position-to-value mapping in onItemSelected.
     */
    private Spinner spinner_theme, spinner_duration, spinner_interval;

    private ArrayAdapter<CharSequence> interval_adapter, duration_adapter, theme_adapter;
    private Prefs prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_care_setting);
        //back button in actionbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = new Prefs();
        initView();
    }

    private void initView() {
        spinner_theme = findViewById(R.id.spinner_theme);
        spinner_duration = findViewById(R.id.spinner_duration);
        spinner_interval = findViewById(R.id.spinner_interval);
        // Creating adapter for spinner
        // Create an ArrayAdapter using the string array and a default spinner layout
        interval_adapter = ArrayAdapter.createFromResource(this,
                R.array.interval_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        interval_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        duration_adapter = ArrayAdapter.createFromResource(this,
                R.array.duration_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        duration_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        theme_adapter = ArrayAdapter.createFromResource(this,
                R.array.theme_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        theme_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner_interval.setAdapter(interval_adapter);
        spinner_duration.setAdapter(duration_adapter);
        spinner_theme.setAdapter(theme_adapter);

        // One listener serves all three spinners and tells them apart by view id.
        spinner_interval.setOnItemSelectedListener(this);
        spinner_duration.setOnItemSelectedListener(this);
        spinner_theme.setOnItemSelectedListener(this);

        //if first time launch
        if(!prefs.getPreferencesBoolean(this,"ALARM_SET")){
            spinner_interval.setSelection(0);
            spinner_duration.setSelection(0);
            spinner_theme.setSelection(0);
        }else {
            //get alarm set time previously
            int interval = prefs.getPreferencesInt(this,"INTERVAL");
            // Inverts (p+1)*5 with integer division: a stored 15 gives 15/5-1 = 2.
            spinner_interval.setSelection(interval/5-1);
            int duration = prefs.getPreferencesInt(this,"DURATION");
            // Same inversion for seconds. For example, 10 selects position 1.
            spinner_duration.setSelection(duration/5-1);
            spinner_theme.setSelection(prefs.getPreferencesInt(this,"THEME"));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.spinner_interval:
                // Position 2 stores 15. AlarmReceiver turns that into 15*60000 ms.
                prefs.setPreferencesInt(this, "INTERVAL", (position + 1) * 5);

                break;
            case R.id.spinner_duration:
                // Stored in seconds. EyeCare uses it for the countdown, the progress max and the
                // auto-close delay.
                prefs.setPreferencesInt(this, "DURATION", (position + 1) * 5);
                break;
            case R.id.spinner_theme:
                // EyeCare treats 0 as day and any other index as night.
                prefs.setPreferencesInt(this, "THEME",position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rtvalue= true;
        switch (item.getItemId()) {
            //click back button in actionbar
            case android.R.id.home:
                // The action bar back arrow acts like the system back key. Returning true marks
                // the item as handled.
                onBackPressed();
                break;
            default:
                // Other items fall through to the default handling and its result.
                rtvalue = super.onOptionsItemSelected(item);
        }
        return rtvalue;
    }

}
