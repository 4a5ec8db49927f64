package com.norvarel.qukan.basic;

import com.quaveza.gcenter.BuildConfig;

/**
 * The app's build properties, as the build wrote them into BuildConfig.
 */
public class QkAppProps {

    public static String getFlavor() {
        return BuildConfig.FLAVOR;
    }

    public static String getVersionCode() {
        return String.valueOf(BuildConfig.VERSION_CODE);
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public static boolean isDebugMode() {
        return BuildConfig.DEBUG;
    }
}
