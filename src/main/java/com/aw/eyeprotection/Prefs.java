/*
 * Every call goes to the default SharedPreferences of the Context it is given, so instances hold
 * no state and any two see the same values. Writes use apply(), which updates the in-memory values
 * at once and saves to disk later, so a read right after a write already sees the new value.
 */
package com.aw.eyeprotection;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Settings kept by key in the app's SharedPreferences, shared by the screens and receivers.
 * An unset key reads as 0 or false.
 */
public class Prefs {

    private SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getPreferencesInt(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public void setPreferencesInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public boolean getPreferencesBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public void setPreferencesBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
