/*
 * Singleton over the private piano_pref SharedPreferences. It holds boolean flags under string
 * keys that the screens and AdManager share.
 */
package com.sm.piano.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags.
 */
public class AppPref {
    private static AppPref instance;
    private final Context appContext;
    private final SharedPreferences preferences;

    private AppPref(Context context) {
        // Holding the application context rather than the caller keeps the static instance from
        // retaining an activity.
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences("piano_pref", Context.MODE_PRIVATE);
    }

    /**
     * One instance per application.
     */
    public static synchronized AppPref getInstance(Context context) {
        // Rebuilt when called with a different application context, so the cached preferences
        // always belong to the current one.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new AppPref(context);
        }
        return instance;
    }

    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // getValue right after sees it.
        preferences.edit().putBoolean(key, value).apply();
    }
}
