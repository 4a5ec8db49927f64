package com.quaveza.ad_type;

/**
 * One reward-video ad that RewardVideo has been asked to load, named by its ad code id.
 */
public class RewardVideoData
{
    public String mAdCodeID;

    public RewardVideoData(String ad_code_id)
    {
        mAdCodeID = ad_code_id;
    }
}
