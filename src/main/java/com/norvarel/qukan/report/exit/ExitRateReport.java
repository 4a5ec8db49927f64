/*
 * Tracks which keyed targets are currently shown in a process-wide static set, and keeps one
 * report string in preferences so that it outlives the process. Callers pair onTargetShow with
 * onTargetDismiss, and needReport and getTargetKey then read the set; setReportExtra, retryReport
 * and clearReportExtra manage the stored string.
 */
package com.norvarel.qukan.report.exit;

import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.PreferenceUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ExitRateReport {

    static final String KEY_REPORT_EXTRA = "key.exit.rate.report.extra";

    /**
     * Because this is a set, showing one key twice and then dismissing it once leaves the key
     * absent.
     */
    static Set<String> showSet = new HashSet<>();

    public static void clearReportExtra() {
        PreferenceUtil.putString(App.get(), KEY_REPORT_EXTRA, "");
    }

    public static String getReportExtra() {
        return PreferenceUtil.getString(App.get(), KEY_REPORT_EXTRA, "");
    }

    public static void setReportExtra(String extra) {
        PreferenceUtil.putString(App.get(), KEY_REPORT_EXTRA, extra);
    }

    /**
     * Joins the non-empty keys with commas, so {"a","b"} gives "a,b" or "b,a", since HashSet order
     * is unspecified. It returns null while nothing is shown.
     */
    public static String getTargetKey() {
        if (showSet == null || showSet.isEmpty()) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<String> iterator = showSet.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (TextUtils.isEmpty(next)) {
                continue;
            }
            stringBuilder.append(next);
            if (iterator.hasNext()) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * @return true while at least one tracked target is showing
     */
    public static boolean needReport() {
        return !(showSet == null || showSet.isEmpty());
    }

    public static void onTargetDismiss(String key) {
        if (showSet == null || TextUtils.isEmpty(key)) {
            return;
        }
        showSet.remove(key);

    }

    /**
     * True while a stored extra exists; clearReportExtra makes it false.
     */
    public static boolean retryReport() {
        return !TextUtils.isEmpty(getReportExtra());
    }

    public static void onTargetShow(String key) {
        if (showSet == null || TextUtils.isEmpty(key)) {
            return;
        }
        showSet.add(key);
    }
}
