/*
 * Builds the support screen, where the user earns Swans by watching a rewarded ad or buys them
 * through the host activity. onAttach takes the preferences and the MainInterface host.
 * onCreateView then builds the view model, binds the buttons, picks the ad unit and calls loadAd.
 * The load callbacks keep the ad in mRewardedAd and load a new one after each dismissal. showAd
 * reads mRewardedAd and credits adReward through the host in both of its branches.
 */
package com.solvotia.mazestories.fragments.support

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.button.MaterialButton
import com.solvotia.mazestories.MainInterface
import com.solvotia.mazestories.R
import com.solvotia.mazestories.utils.toast

class SupportFragment : Fragment() {
    private lateinit var mainActivity: MainInterface
    private lateinit var viewModel: SupportViewModel
    /**
     * Number of Swans credited per ad click, whether or not an ad shows, and the amount quoted in
     * both toasts.
     */
    private var adReward = 10
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var watchAdButton: MaterialButton
    /**
     * Carries the loaded ad from the load callback to showAd; null means none is ready, and it is
     * cleared on a load failure and on dismissal.
     */
    var mRewardedAd: RewardedAd? = null
    /**
     * A string resource id, not the unit id itself; onCreateView may switch it to the test id
     * before the first loadAd.
     */
    private var rewardedAdUnitId = R.string.admob_rewarded_ad_id
    private lateinit var smallCurrencyButton: MaterialButton
    private lateinit var mediumCurrencyButton: MaterialButton
    private lateinit var largeCurrencyButton: MaterialButton

    /**
     * Needs viewModel and watchAdButton set before it runs, since both callbacks use them to clear
     * the loading message and re-enable the button.
     */
    fun loadAd() {
        watchAdButton.isEnabled = false // Disables add button
        // Load an ad.
        val adRequest: AdRequest = AdRequest.Builder().build()
        RewardedAd.load(
            requireContext(), getString(rewardedAdUnitId), adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mRewardedAd = null
                    viewModel.setLoading("")
                    watchAdButton.isEnabled = true // Without an ad, showAd pays all the same
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    mRewardedAd = rewardedAd
                    viewModel.setLoading("")
                    watchAdButton.isEnabled = true
                    mRewardedAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdShowedFullScreenContent() {}
                            // Clearing the used ad and loading the next keeps the button disabled
                            // until a fresh ad arrives.
                            override fun onAdDismissedFullScreenContent() {
                                mRewardedAd = null
                                loadAd()
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {}
                        }
                }
            })
    }

    private fun showAd() { // Give user the reward
        // Counted on every click, before it is known whether an ad can show.
        mainActivity.incrementStat("ad_rewarded")
        // With an ad, the reward comes only from the earned-reward listener; without one, the else
        // branch credits it at once.
        if (mRewardedAd != null) {
            mRewardedAd?.show(requireActivity(), OnUserEarnedRewardListener {
                mainActivity.incrementStat("ad_rewarded_success")
                // The listener may run after the fragment has lost its context, so the toast is
                // guarded, while the currency update runs regardless.
                if (context != null) {
                    toast(context!!,
                        "Thanks for watching! You have been awarded $adReward Swans!")
                }
                mainActivity.updateCurrency(adReward)
            })
        } else {
            mainActivity.incrementStat("ad_rewarded_failure")
            if (context != null) {
                toast(
                    context!!,
                    "Something went wrong loading the add. You have been awarded $adReward Swans anyways!")
            }
            mainActivity.updateCurrency(adReward)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try { // Set shared preferences
            // Assigned before the cast, so the preferences are kept even when the cast below
            // throws.
            sharedPreferences =
                context.getSharedPreferences(getString(R.string.preference_file_key),
                    Context.MODE_PRIVATE)
            mainActivity = context as MainInterface
        } catch (castException: ClassCastException) { // The activity does not implement MainInterface.
            toast(context, "Sorry, something went wrong. Please relaunch the app.")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.support_fragment, container, false)
        viewModel = ViewModelProvider(this, SupportViewModelFactory()).get(SupportViewModel::class.java)

        // The billing connection is reset each time the view is built; the loading message set
        // next stays until an ad load callback clears it.
        mainActivity.resetBillingConnection()
        viewModel.setLoading("Fetching Options")

        watchAdButton = root.findViewById(R.id.watchAdButton)
        smallCurrencyButton = root.findViewById(R.id.smallCurrencyButton)
        mediumCurrencyButton = root.findViewById(R.id.mediumCurrencyButton)
        largeCurrencyButton = root.findViewById(R.id.largeCurrencyButton)
        // Must run before loadAd below, which reads rewardedAdUnitId.
        if (mainActivity.isTestDevice) {
            rewardedAdUnitId = R.string.admob_rewarded_ad_id_test
        }

        watchAdButton.setOnClickListener { showAd() }
        loadAd()

        // Text is replaced only when the host already has product details, otherwise the layout's
        // text remains; a price of 0.99 with code USD gives "Pay 0.99 USD -> 150 Swans".
        if (mainActivity.smallPurchaseSku != null) {
            smallCurrencyButton.text =
                "Pay ${mainActivity.smallPurchaseSku?.price} ${mainActivity.smallPurchaseSku?.priceCurrencyCode} -> 150 Swans"
        }
        if (mainActivity.mediumPurchaseSku != null) {
            mediumCurrencyButton.text =
                "Pay ${mainActivity.mediumPurchaseSku?.price} ${mainActivity.mediumPurchaseSku?.priceCurrencyCode} -> 400 Swans"
        }
        if (mainActivity.largePurchaseSku != null) {
            largeCurrencyButton.text =
                "Pay ${mainActivity.largePurchaseSku?.price} ${mainActivity.largePurchaseSku?.priceCurrencyCode} -> 1000 Swans"
        }

        // Each click records a stat, then asks the host to buy by the size key small, medium or
        // large.
        smallCurrencyButton.setOnClickListener { mainActivity.incrementStat("purchase_small"); mainActivity.purchase("small") }
        mediumCurrencyButton.setOnClickListener { mainActivity.incrementStat("purchase_medium"); mainActivity.purchase("medium") }
        largeCurrencyButton.setOnClickListener { mainActivity.incrementStat("purchase_large"); mainActivity.purchase("large") }

        return root
    }

    companion object {
        fun newInstance() = SupportFragment()
    }
}
