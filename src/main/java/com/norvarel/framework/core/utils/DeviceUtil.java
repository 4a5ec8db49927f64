package com.norvarel.framework.core.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {

    private static final String KEY_UUID = "key_device_uuid";

    /**
     * @return the device's Settings.Secure.ANDROID_ID
     */
    public static String getDeviceCode(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * @return a random id made on the first call and kept in the preferences afterwards
     */
    public static String getUUID(Context context) {
        String uuid = PreferenceUtil.getString(context, KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferenceUtil.putString(context, KEY_UUID, uuid);
        }
        return uuid;
    }
}
