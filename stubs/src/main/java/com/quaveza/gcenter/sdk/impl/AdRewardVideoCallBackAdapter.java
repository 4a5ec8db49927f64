/*
 * Stand-in for the game centre ad SDK's reward-video callback adapter (an ad service, not rebuilt):
 * each callback does nothing; callers override the ones they need.
 */
package com.quaveza.gcenter.sdk.impl;

public class AdRewardVideoCallBackAdapter {
    public void onAdClose() {
    }

    public void onAdComplete() {
    }

    public void onAdError(String s) {
    }

    public void onAdLoadFailure(String s) {
    }

    public void onAdLoadStart() {
    }

    public void onAdLoadSuccess() {
    }

    public void onAdShow() {
    }
}
