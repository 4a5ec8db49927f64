/*
 * Reads the channel from the application's manifest meta-data and falls back to the compiled-in
 * BuildConfig.MARKET when the key is absent.
 */
package com.norvarel.framework.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quaveza.gcenter.BuildConfig;

public class AppUtil {

    /**
     * @return the distribution channel: the application's meta-data "DTU", else the build's market
     */
    public static String getDtu(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf keeps a numeric meta-data value usable, because the manifest may hold
            // it as an Integer rather than a String.
            if (info.metaData != null && info.metaData.get("DTU") != null) {
                return String.valueOf(info.metaData.get("DTU"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return BuildConfig.MARKET;
    }
}
