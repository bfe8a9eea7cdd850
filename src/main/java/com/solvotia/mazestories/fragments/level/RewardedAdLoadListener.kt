/*
 * Keeps the fragment's rewarded ad in step with load results. A failure clears it, while a success
 * stores the ad and attaches RewardedAdFullScreenCallback, which loads another ad after dismissal.
 */
package com.solvotia.mazestories.fragments.level

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedAdLoadListener(private val levelFragment: LevelFragment) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        levelFragment.mRewardedAd = null
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        levelFragment.mRewardedAd = rewardedAd
        levelFragment.mRewardedAd?.fullScreenContentCallback = RewardedAdFullScreenCallback(levelFragment)
    }

}
