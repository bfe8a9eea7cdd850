package com.solvotia.mazestories.fragments.level

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedAdFullScreenCallback(private val levelFragment: LevelFragment) : FullScreenContentCallback() {

    /**
     * Clears the used ad and, while the fragment is still attached, loads a new one, so the next
     * reward has a fresh ad ready.
     */
    override fun onAdDismissedFullScreenContent() {
        levelFragment.mRewardedAd = null
        if (levelFragment.context != null) levelFragment.loadAd()
    }

    /**
     * Only counts the failure; the ad reference is kept, so a later show can be tried again.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
        levelFragment.mainActivity.incrementStat("ad_rewarded_failure")
    }

    override fun onAdShowedFullScreenContent() {

    }

}
