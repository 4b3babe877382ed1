/*
 * Wraps the private SharedPreferences file named MyPreference with typed get and set pairs; every
 * instance opens the same file, so a value written through one instance is seen by all the others.
 */
package com.ralvidor.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. A missing key reads as "", false or 0.
 */
public class MyPreference {

    private SharedPreferences preferences;

    public MyPreference(Context context) {
        // MODE_PRIVATE limits the file to this app.
        preferences = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
    }

    public String getStringPrefrence(String key) {
        return preferences.getString(key, "");
    }

    public void setStringPrefrence(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get straight
        // after sees the new value even before it is saved.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBooleanPrefrence(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBooleanPrefrence(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getIntPrefrence(String key) {
        // Reading a key that was stored with another type throws ClassCastException, so each key
        // must keep a single type.
        return preferences.getInt(key, 0);
    }

    public void setIntPrefrence(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLongPrefrence(String key) {
        return preferences.getLong(key, 0);
    }

    public void setLongPrefrence(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public float getFloatPrefrence(String key) {
        return preferences.getFloat(key, 0);
    }

    public void setFloatprefrence(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
