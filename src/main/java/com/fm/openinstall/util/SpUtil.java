/*
 * Reads and writes single values in the private "FM_config" preferences file, which holds every
 * key the SDK stores, such as FM_init_data and the FM_..._result caches.
 */
package com.fm.openinstall.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's values kept in SharedPreferences.
 */
public class SpUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("FM_config", Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following get already sees the value.
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * @return the stored text, or null when none is stored
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
