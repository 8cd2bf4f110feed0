/*
 * Stand-in for the Google Mobile Ads SDK (not served by the package registry): only the members the
 * app calls. Ads load and show nothing; no reward is ever granted by the stand-in itself.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem rewardItem);
}
