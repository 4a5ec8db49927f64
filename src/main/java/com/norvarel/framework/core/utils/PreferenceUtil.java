/*
 * Every caller, such as DeviceUtil and QuidUtils, reads and writes strings in the one default
 * preferences file, so they all share its keys.
 */
package com.norvarel.framework.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Strings kept in the Application's default SharedPreferences.
 */
public class PreferenceUtil {

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but a getString that follows it still sees the new
        // value from memory.
        preferences(context).edit().putString(key, value).apply();
    }
}
