/*
 * Wraps one private SharedPreferences file named "preferences" with typed getters and setters,
 * keyed by the constants here. getInstance hands out one shared object tied to the application
 * context. Every put goes through apply, and getters on the same object see the new value at once.
 */
package com.wr.torchgalleryvault.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in its SharedPreferences.
 */
public class Preferences {

    public static final String SOUND_ENABLED = "soundEnabled";
    public static final String BLINK_DURATION = "blinkDuration";
    public static final String FOLDERS_CREATED = "foldersCreated";
    public static final String IS_REGISTERED = "isRegistered";
    public static final String PASSCODE = "passcode";
    public static final String INFO_SHOWN = "infoShown";
    public static final String RATE_COUNTER = "rateCounter";
    public static final String RATE_NEVER_ASK = "rateNeverAsk";

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static Preferences instance;
    private final Context context;
    private final SharedPreferences sharedPreferences;

    private Preferences(Context context) {
        // Only the application context is ever stored, so the static instance keeps no activity
        // alive.
        this.context = context;
        sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /**
     * One instance per application.
     */
    public static synchronized Preferences getInstance(Context context) {
        // A caller from a different application, such as a fresh one under tests, gets a new
        // instance instead of one bound to a stale context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new Preferences(context.getApplicationContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, and the in-memory value is updated immediately.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

}
