/*
 * Handles an interstitial ad's full-screen events by counting a success or failure stat on the
 * main activity. A dismissal also drops the fragment's ad reference and resets its level counter
 * to zero.
 */
package com.solvotia.mazestories.fragments.level

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAdFullScreenCallback(private val levelFragment: LevelFragment) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        levelFragment.mainActivity.incrementStat("ad_interstitial_success")
        // The fragment holds no interstitial after this; InterstitialAdLoadListener is the shown
        // place where a newly loaded one gets stored.
        levelFragment.mInterstitialAd = null
        levelFragment.setLevelCounter(0)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
        levelFragment.mainActivity.incrementStat("ad_interstitial_failure")
    }

    override fun onAdShowedFullScreenContent() {

    }
}
