/*
 * Wraps one SharedPreferences file, named after the package, and reads or writes single values
 * whose type is picked from the runtime class of the value passed in. getInstance builds the one
 * shared instance lazily, and getData and putData then dispatch on Boolean, String, Integer, Long
 * and Float.
 */
package com.norvarel.qukan.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AbTestSpUtil {

    private static volatile AbTestSpUtil sSpUtil;
    private SharedPreferences mPreferences;
    public static final String KEY_AB_TEST_IDS = "key_ab_test_ids";

    private AbTestSpUtil(Context context) {
        mPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Uses double-checked locking. The volatile field lets the unlocked read see a fully built
     * instance, and the lock stops two threads from creating two. Only the first caller's context
     * is used; later contexts are ignored.
     */
    public static AbTestSpUtil getInstance(Context context) {
        if (sSpUtil != null) {
            return sSpUtil;
        }
        synchronized (AbTestSpUtil.class) {
            if (sSpUtil == null) {
                sSpUtil = new AbTestSpUtil(context);
            }
        }
        return sSpUtil;
    }


    /**
     * The default value decides which getter runs, so getData(key, 0) reads an int and
     * getData(key, 0L) reads a long. A null default or any other type yields null. If the stored
     * value has a different type, SharedPreferences throws ClassCastException.
     */
    public <T> T getData(String key, T defaultValue) {
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.class.cast(mPreferences.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof String) {
            return (T) String.class.cast(mPreferences.getString(key, (String) defaultValue));
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.class.cast(mPreferences.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.class.cast(mPreferences.getLong(key, (Long) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) Float.class.cast(mPreferences.getFloat(key, (Float) defaultValue));
        }
        return null;
    }


    /**
     * Each write uses its own editor and apply(), which updates memory at once and writes to disk
     * in the background. Null and any other value types are not stored.
     */
    public void putData(String key, Object value) {
        if (value instanceof Boolean) {
            mPreferences.edit().putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof String) {
            mPreferences.edit().putString(key, (String) value).apply();
        } else if (value instanceof Integer) {
            mPreferences.edit().putInt(key, (Integer) value).apply();
        } else if (value instanceof Long) {
            mPreferences.edit().putLong(key, (Long) value).apply();
        } else if (value instanceof Float) {
            mPreferences.edit().putFloat(key, (Float) value).apply();
        }
    }
}
