/*
 * Gives each page a key taken from its Activity's simple class name. TargetView carries that key
 * to a dialog's checkCanShow, and ROOT_PAGES lists the keys treated as root pages.
 */
package com.norvarel.qukan.pop;

import android.app.Activity;

/**
 * 页面配置：页面的 key 是它的 Activity 的类名（getSimpleName），例如 "MainActivity"。
 */
public class QKPageConfig {

    /**
     * 根页面的 key，配置 "root" 时在这些页面显示
     */
    public static final String[] ROOT_PAGES = {"MainActivity"};

    public static class TargetView {
        private final String targetViewKey;

        public TargetView(Activity activity) {
            targetViewKey = activity.getClass().getSimpleName();
        }

        public String getTargetViewKey() {
            return targetViewKey;
        }
    }
}
