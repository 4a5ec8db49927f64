/*
 * Stand-in for the game engine's ad-type interface (host side, not project code): the calls the
 * game makes on each ad type, as RewardVideo implements them.
 */
package com.ad;

import android.app.Activity;

public interface AdTypeInterface {
    int adType();

    boolean checkADLoaded(String ad_code_id);

    void init(Activity activity);

    int loadAD(String ad_code_id);

    int showAD(String ad_code_id);

    int clickAD(String ad_code_id);

    int closeAD(String ad_code_id);
}
