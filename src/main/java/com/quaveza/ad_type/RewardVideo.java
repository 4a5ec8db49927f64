/*
 * Keeps one shared registry of reward video ad codes and connects them to the GCenter SDK. When
 * loadAD is called before init, it only queues the code. init stores the Activity and then replays
 * each queued code on the UI thread. With an Activity present, loadAD registers the code and calls
 * the SDK's showRewardVideoAd. The SDK callbacks are passed to AdManager as state changes or as
 * load results. checkADLoaded and showAD only check that the code is registered.
 */
package com.quaveza.ad_type;

import android.app.Activity;
import android.util.Log;

import com.ad.AdManager;
import com.ad.AdTypeInterface;
import com.quaveza.QttManip;
import com.quaveza.gcenter.sdk.GCenterSDK;
import com.quaveza.gcenter.sdk.ads.options.RewardVideoOption;
import com.quaveza.gcenter.sdk.impl.AdRewardVideoCallBackAdapter;

import java.util.HashMap;
import java.util.Map;

public class RewardVideo implements AdTypeInterface
{
    static final String TAG = "TopOnManip-RewardVideo";

    private static int m_ad_type = 2;

    public static RewardVideo sInstance ;

    private Activity m_activity;

    private Map<String, RewardVideoData> m_map_ad = new HashMap<String, RewardVideoData>();

    private Map<String, RewardVideoData> m_map_waitLoadAD = new HashMap<String, RewardVideoData>();

    /**
     * Scans every value and compares its mAdCodeID with the argument, returning null when nothing
     * matches.
     */
    private RewardVideoData FindRewardVideoData(String ad_code_id)
    {
        for (Map.Entry<String, RewardVideoData> entry : m_map_ad.entrySet()) {
            if(entry.getValue().mAdCodeID.equals(ad_code_id)) {
                return entry.getValue();
            }
        }
        return null;
    }
    private RewardVideo()
    {
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    static public RewardVideo getInstance()
    {
        if (sInstance == null) {
            sInstance = new RewardVideo();
        }
        return sInstance;
    }

    public int adType()
    {
        return m_ad_type;
    }

    /**
     * True as soon as loadAD has registered the code with an Activity present, even if the SDK has
     * not yet reported a load success.
     */
    public boolean checkADLoaded(String ad_code_id)
    {
        RewardVideoData pAdData = FindRewardVideoData(ad_code_id);
        if (pAdData == null) {
            Log.e(TAG, "find RewardVideoData ad_code_id = " + ad_code_id + "not exist");
            return false;
        }
        return true;

    }

    public void init(final Activity activity)
    {
        // Assigned before the replay so that the queued loadAD calls get past the null-Activity
        // check instead of queueing again.
        m_activity = activity;
        for (Map.Entry<String, RewardVideoData> entry : m_map_waitLoadAD.entrySet()) {
            final RewardVideoData data = entry.getValue();
            m_activity.runOnUiThread(new Runnable() {
                public void run() {
                    loadAD(data.mAdCodeID);
                }
            });
        }
    }

    public int loadAD(final String ad_code_id)
    {
        Log.e(TAG, "ad_code_id=" + ad_code_id);
        // Without an Activity the SDK cannot be called, so the code is only queued and 0 is
        // returned; init loads it later.
        if (null == m_activity) {
            m_map_waitLoadAD.put(ad_code_id, new RewardVideoData(ad_code_id));
            return 0;
        }
        RewardVideoData data = FindRewardVideoData(ad_code_id);
        if (data == null)
        {
            data = new RewardVideoData(ad_code_id);
            m_map_ad.put(ad_code_id, data);
        }
        // The ad code is passed to the SDK as the option's index.
        RewardVideoOption rewardVideoOption = new RewardVideoOption();
        rewardVideoOption.index = ad_code_id;
        // Loading and playing start together here, so every later state for this code arrives
        // through these callbacks.
        GCenterSDK.getInstance().showRewardVideoAd(m_activity, rewardVideoOption, new AdRewardVideoCallBackAdapter() {
            //激励视频播放关闭
            @Override
            public void onAdClose() {
                Log.e(TAG, "onAdClose:");
                super.onAdClose();

                AdManager.adStateCallBack(QttManip.getInstance(), ad_code_id, AdManager.AD_STATE_CLOSE);
            }

            //激励视频播放完毕
            @Override
            public void onAdComplete() {
                Log.e(TAG, "onAdComplete:");
                super.onAdComplete();
                AdManager.adStateCallBack(QttManip.getInstance(), ad_code_id, AdManager.AD_STATE_VIDEOCOMPLETE);
            }

            //激励视频广告展示出错
            @Override
            public void onAdError(String s) {
                Log.e(TAG, "onAdError:" + s);
                super.onAdError(s);
                //激励视频播放跳过
                AdManager.adStateCallBack(QttManip.getInstance(), ad_code_id, AdManager.AD_STATE_SKIPPEDVIDEO);
            }

            //激励视频广告加载失败
            @Override
            public void onAdLoadFailure(String s) {
                Log.e(TAG, "onAdLoadFailure:" + s);
                super.onAdLoadFailure(s);

                // Reports a load failure as -1, together with ad type 2.
                AdManager.nativeNotifyAdLoadResult(QttManip.getInstance(),RewardVideo.m_ad_type,ad_code_id,-1);
            }

            //激励视频广告开始加载
            @Override
            public void onAdLoadStart() {
                Log.e(TAG, "onAdLoadStart:");
                super.onAdLoadStart();
            }

            //激励视频加载成功
            @Override
            public void onAdLoadSuccess() {
                Log.e(TAG, "onAdLoadSuccess:");
                super.onAdLoadSuccess();
                // Reports a successful load as 0, using the same ad type.
                AdManager.nativeNotifyAdLoadResult(QttManip.getInstance(),RewardVideo.m_ad_type,ad_code_id,0);
            }

            //视频展示
            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow:");
                super.onAdShow();

                AdManager.adStateCallBack(QttManip.getInstance(), ad_code_id, AdManager.AD_STATE_SHOW);
            }
        });
        return 0;
    }

    /**
     * Displays nothing itself, since playback already began in loadAD; returns -1 for an
     * unregistered code and 0 otherwise.
     */
    public int showAD(final String ad_code_id)
    {
        RewardVideoData data = FindRewardVideoData(ad_code_id);
        if (data == null)
        {
            Log.e(TAG, "find RewardVideoData ad_code_id = "+ad_code_id+"not exist");
            return -1;// not exist
        }
        if(checkADLoaded(ad_code_id) == false) {
            Log.e(TAG, "ad_code_id="+ad_code_id+"not load");
            return -1;
        }
        return 0;
    }

    /**
     * Performs no action and always returns 0, like closeAD.
     */
    public int clickAD(final String ad_code_id)
    {
        return 0;
    }
    public int closeAD(final String ad_code_id)
    {
        return 0;
    }


}
