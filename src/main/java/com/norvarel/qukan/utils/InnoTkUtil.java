/*
 * Reads two device tokens from the preferences. On first use each one is made from a random UUID
 * with its dashes removed, giving 32 hex characters, and then stored, so later calls return the
 * same value.
 */
package com.norvarel.qukan.utils;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.PreferenceUtil;

import java.util.UUID;

/**
 * The device tokens sent with requests: each is made once and kept in the preferences.
 */
public class InnoTkUtil {

    public static String getTk(Context context) {
        return stored(context, "key_inno_tk");
    }

    public static String getTuid(Context context) {
        return stored(context, "key_inno_tuid");
    }

    private static String stored(Context context, String key) {
        String value = PreferenceUtil.getString(context, key, "");
        // A stored empty value counts as missing and is replaced as well.
        if (TextUtils.isEmpty(value)) {
            value = UUID.randomUUID().toString().replace("-", "");
            PreferenceUtil.putString(context, key, value);
        }
        return value;
    }
}
