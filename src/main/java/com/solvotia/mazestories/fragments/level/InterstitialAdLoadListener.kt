/*
 * Records the result of an interstitial load on the fragment. A failure leaves the field null,
 * while a success stores the ad and attaches InterstitialAdFullScreenCallback.
 */
package com.solvotia.mazestories.fragments.level

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdLoadListener(private val levelFragment: LevelFragment) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        levelFragment.mInterstitialAd = null
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        levelFragment.mInterstitialAd = interstitialAd
        // Attaching the callback here means every stored ad reports its dismissal and show
        // failure.
        levelFragment.mInterstitialAd?.fullScreenContentCallback = InterstitialAdFullScreenCallback(levelFragment)
    }
}
