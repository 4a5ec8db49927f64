package com.norvarel.qukan.lib.datasource.kv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A key-value file: the Application's SharedPreferences of the given name.
 */
public class Kv {
    final SharedPreferences preferences;

    private Kv(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static Kv get(Context context, String name) {
        return new Kv(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
