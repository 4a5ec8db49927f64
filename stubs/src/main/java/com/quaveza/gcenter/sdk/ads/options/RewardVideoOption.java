/*
 * Stand-in for the game centre ad SDK's reward-video options (an ad service, not rebuilt): the ad
 * index to load and show.
 */
package com.quaveza.gcenter.sdk.ads.options;

public class RewardVideoOption {
    public String index;
}
