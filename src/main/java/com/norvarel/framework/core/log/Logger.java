/*
 * Thin wrappers over android.util.Log: the one-argument methods log under the fixed TAG, while
 * d(tag, msg) lets the caller choose the tag.
 */
package com.norvarel.framework.core.log;

import android.util.Log;

/**
 * Logcat output under one default tag.
 */
public class Logger {
    private static final String TAG = "QKLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
