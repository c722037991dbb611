/*
 * Saves and reads one JSON string under a fixed key in its own private preferences file.
 * BaseActivity.loadAds writes it and ExitActivity reads it. getAdDataJson returns null until
 * something is saved, and each save replaces the string before it.
 */
package common.module.core.utils;

import android.content.Context;

/**
 * Keeps the last ad data JSON the server answered, so it can be read offline.
 */
public class AdDataStore {
    private static final String PREFS = "ad_data";
    private static final String KEY_JSON = "json";

    public static String getAdDataJson(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_JSON, null);
    }

    public static void saveAdDataJson(Context context, String json) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_JSON, json).apply();
    }
}
