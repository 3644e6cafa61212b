/*
 * Static helpers that each open the private "preferences" file and read or write one typed value.
 * Reads return a fixed default when a key is missing, and writes use apply(), so the value is
 * visible at once in memory while the disk write finishes in the background.
 */
package com.ralledor.project.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences file. The messaging token lives in the separate file "_", so clear()
 * leaves it in place.
 */
public class Preferences {

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key and a stored empty string both return "", so use has() to tell them apart.
        return get(context).getString(key, "");
    }

    /**
     * apply() returns before the write reaches disk, but later reads in this process already see
     * the new value.
     */
    public static void setString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return get(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // An absent key reads as 0, the same as a stored 0.
        return get(context).getInt(key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static boolean has(Context context, String key) {
        return get(context).contains(key);
    }

    /**
     * Empties only this file; other preference files are untouched.
     */
    public static void clear(Context context) {
        get(context).edit().clear().apply();
    }
}
