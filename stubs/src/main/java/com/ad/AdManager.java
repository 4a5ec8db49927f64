/*
 * Stand-in for the game engine's ad manager (host side, not project code). The engine hands these
 * reports on to the game; this stand-in keeps each call it receives, in order, so a run can read them.
 */
package com.ad;

import com.quaveza.QttManip;

import java.util.ArrayList;
import java.util.List;

public final class AdManager {
    public static final int AD_STATE_SHOW = 1;
    public static final int AD_STATE_VIDEOCOMPLETE = 2;
    public static final int AD_STATE_SKIPPEDVIDEO = 3;
    public static final int AD_STATE_CLOSE = 4;

    /** Each call received: "adStateCallBack <id> <state>" or "nativeNotifyAdLoadResult <type> <id> <result>". */
    public static final List<String> calls = new ArrayList<>();

    private AdManager() {
    }

    public static synchronized void adStateCallBack(QttManip manip, String adCodeId, int state) {
        calls.add("adStateCallBack " + adCodeId + " " + state);
    }

    public static synchronized void nativeNotifyAdLoadResult(QttManip manip, int adType, String adCodeId, int result) {
        calls.add("nativeNotifyAdLoadResult " + adType + " " + adCodeId + " " + result);
    }
}
