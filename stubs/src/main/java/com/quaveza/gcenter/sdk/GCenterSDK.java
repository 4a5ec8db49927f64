/*
 * Stand-in for the game centre ad SDK (an ad service, not rebuilt). It fetches and plays no ad: on
 * the activity's main thread it reports load start, then load success, show, complete and close for
 * an ad index, or a load failure when the index is empty.
 */
package com.quaveza.gcenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.quaveza.gcenter.sdk.ads.options.RewardVideoOption;
import com.quaveza.gcenter.sdk.impl.AdRewardVideoCallBackAdapter;

public final class GCenterSDK {
    private static final GCenterSDK INSTANCE = new GCenterSDK();

    private GCenterSDK() {
    }

    public static GCenterSDK getInstance() {
        return INSTANCE;
    }

    public void showRewardVideoAd(Activity activity, final RewardVideoOption option,
                                  final AdRewardVideoCallBackAdapter callback) {
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoadStart();
                if (TextUtils.isEmpty(option.index)) {
                    callback.onAdLoadFailure("empty ad index");
                    return;
                }
                callback.onAdLoadSuccess();
                callback.onAdShow();
                callback.onAdComplete();
                callback.onAdClose();
            }
        });
    }
}
