/*
 * Builds the settings screen, where the player can swap hand controls, buy ad removal, ask for
 * more levels and redeem typed coupon codes. It reads and writes the shared preferences file
 * opened in onAttach and calls the host activity through MainInterface for billing, stats,
 * currency and purchases. onCreateView binds the buttons, sets their starting text and visibility
 * from stored flags, and attaches click listeners. A text watcher keeps the typed code in a field
 * that the redeem listener reads. The listener looks the code up through the view model and, on
 * the asynchronous result, applies one of several code kinds to local preferences.
 */
package com.solvotia.mazestories.fragments.settings

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.solvotia.mazestories.MainInterface
import com.solvotia.mazestories.R
import com.solvotia.mazestories.model.Coupon
import com.solvotia.mazestories.utils.levelCompleteKey
import com.solvotia.mazestories.utils.levelUnlockedKey
import com.solvotia.mazestories.utils.toast
import com.solvotia.mazestories.utils.worldDataKey
import com.solvotia.mazestories.utils.worldUnlockedKey
import java.util.Date
import java.util.Locale

/**
 * onAttach must run before onCreateView, because onCreateView reads both the preferences and the
 * host interface that onAttach sets up.
 */
class SettingsFragment : Fragment() {

    /**
     * Host activity cast in onAttach; used for billing, stat counters, purchases and currency
     * updates.
     */
    private lateinit var mainActivity: MainInterface
    /**
     * Mirrors the stored right-handed flag so each swap click can flip it without reading
     * preferences again.
     */
    private var isRightHanded = true
    /**
     * Latest text in the code field, set by the text watcher; it is empty until the user types.
     */
    private var coupon = ""

    private lateinit var viewModel: SettingsViewModel
    private lateinit var swapButton: MaterialButton
    private lateinit var redeemCodeButton: MaterialButton
    private lateinit var requestLevelsButton: MaterialButton
    private lateinit var removeAdsButton: MaterialButton
    private lateinit var codeEditText: TextInputEditText
    /**
     * Private preferences file named by a string resource; it holds the control side, coupon-used
     * flags, unlock keys and the ad and stats flags.
     */
    private lateinit var sharedPreferences: SharedPreferences

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // getString resolves here because the fragment is attached to a context by the time
            // super.onAttach returns.
            sharedPreferences = context.getSharedPreferences(
                getString(
                    R.string.preference_file_key
                ), Context.MODE_PRIVATE
            )
            // Throws ClassCastException if the host activity does not implement MainInterface; the
            // catch below only shows a toast.
            mainActivity = context as MainInterface
        } catch (e: ClassCastException) {
            toast(context, "Sorry, something went wrong. Please relaunch the app.")
        }
    }

    /**
     * Inflates the layout, binds the views, then wires each button from stored state.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView = inflater.inflate(R.layout.settings_fragment, container, false)

        // The factory builds the view model, and the provider keeps it scoped to this fragment.
        viewModel = ViewModelProvider(
            this, SettingsViewModelFactory()
        ).get(SettingsViewModel::class.java)

        // Called on every view creation, before removeAdsSku is read below for the price label.
        mainActivity.resetBillingConnection()

        swapButton = rootView.findViewById(R.id.swapControlsButton)
        redeemCodeButton = rootView.findViewById(R.id.redeemCodeButton)
        requestLevelsButton = rootView.findViewById(R.id.requestLevelsButton)
        removeAdsButton = rootView.findViewById(R.id.removeAdsButton)
        codeEditText = rootView.findViewById(R.id.couponEditText)

        // Defaults to true, so a first launch uses right-handed controls and the button offers to
        // swap to the left.
        isRightHanded = sharedPreferences.getBoolean(getString(R.string.right_handed_controls), true)

        val rightHandedText = if (isRightHanded) "Swap To Left Hand Controls" else "Swap To Right Hand Controls"
        swapButton.text = rightHandedText

        // Test devices get no request and no toast.
        requestLevelsButton.setOnClickListener {
            if(!mainActivity.isTestDevice) {
                var startDate: Date = Date()
                // -1 marks a missing start_date; in that case the request carries the current
                // time.
                val startOfEarlyAccess = sharedPreferences.getLong("start_date", -1L)
                if (startOfEarlyAccess != -1L) {
                    startDate = Date(startOfEarlyAccess)
                }
                viewModel.requestLevels(startDate)
                context?.let{ toast(it, "Your request has been received! We will add more levels in future updates if there is enough interest!") }
            }
        }

        // The remove-ads button appears only while has_removed_ads is false; a remove_ads coupon
        // sets that flag.
        if(!sharedPreferences.getBoolean("has_removed_ads", false)) {
            removeAdsButton.visibility = View.VISIBLE
            // Without product details the button keeps its layout text; with them the label shows,
            // for example, "Pay 1.99 USD -> Remove Ads".
            if (mainActivity.removeAdsSku != null) {
                val removeAdsSku = mainActivity.removeAdsSku
                val price = removeAdsSku?.price
                val code = removeAdsSku?.priceCurrencyCode
                removeAdsButton.text = "Pay ${price} ${code} -> Remove Ads"
            }
            removeAdsButton.setOnClickListener {
                mainActivity.incrementStat("purchase_remove_ads")
                mainActivity.purchase("ads")
                // Hidden as soon as the purchase starts, whatever the purchase result turns out to
                // be.
                removeAdsButton.visibility = View.GONE
            }

        } else {
            removeAdsButton.visibility = View.GONE
        }

        swapButton.setOnClickListener {
            mainActivity.incrementStat("swapped_controls")
            // Stores the negated value first, then flips the field, so the stored flag and the
            // field always match after a click.
            sharedPreferences.edit().putBoolean(getString(R.string.right_handed_controls), !isRightHanded).apply()
            isRightHanded = !isRightHanded
            val newRightHandText = if (isRightHanded) "Swap To Left Hand Controls" else "Swap To Right Hand Controls"
            swapButton.text = newRightHandText
        }

        // Inside the completion listener, "coupon" is the Coupon object from the lookup, while
        // "this.coupon" is the raw typed text.
        redeemCodeButton.setOnClickListener {
            mainActivity.incrementStat("coupon_redeemed")
            viewModel.setLoading("Checking Coupon")
            // The lookup uses the lowercased code. The branch tests below lowercase the text
            // themselves, but number parsing uses the original text.
            viewModel.checkCoupon(coupon.toLowerCase(Locale.ROOT)).addOnCompleteListener { task ->
                viewModel.setLoading("")
                // A failed task and a missing document (null object) both end in the same
                // invalid-code toast.
                if(task.isSuccessful) {
                    val result = task.result
                    // Maps the returned document onto Coupon; the result is null when no document
                    // matches the code.
                    val coupon = result.toObject(Coupon::class.java)
                    val date = Date()
                    if (coupon != null) {
                        // Checked first, so an expired code is rejected even if the user never
                        // redeemed it.
                        if(coupon.expiration!!.before(date)) {
                            context?.let{ toast(it, "Sorry, that code has expired.") }
                        } else if(!sharedPreferences.getBoolean("coupon_" + coupon.id!!,
                                false)) {
                            // The typed text is checked for its special kinds only when a quota
                            // exists and has not been reached. With no quota, the code always
                            // grants currency.
                            if(coupon.maxRedemptions != null &&
                                coupon.maxRedemptions!! > coupon.redemptions!!) {
                                // Codes of the form world_<n>_level_<n> unlock a single level
                                if (this.coupon.toLowerCase(Locale.ROOT).contains("world_") && this.coupon.toLowerCase(Locale.ROOT).contains("level_")) {
                                    // For "world_3_level_12", substringAfter gives "3_level_12"
                                    // and substringBefore then gives "3".
                                    val worldString = this.coupon.substringAfter("_").substringBefore("_")
                                    // For "world_3_level_12" this gives "12". Non-numeric parts
                                    // throw NumberFormatException, which the catch below turns
                                    // into a toast.
                                    val levelString = this.coupon.substringAfterLast("_")
                                    try {
                                        val world = Integer.parseInt(worldString)
                                        val level = Integer.parseInt(levelString)
                                        // Accepts worlds 1 to 10 and levels 1 to 36. Storage keys
                                        // are zero-based, so world 3 level 12 writes world index 2
                                        // and level key "11".
                                        if (world < 1 || world >= 11 || level < 1 || level >= 37) {
                                            context?.let{ toast(it, "Your coupon is valid, but the world and level ids provided are not valid.") }
                                            return@addOnCompleteListener
                                        }
                                        context?.let { toast(it, "Your coupon has been applied! World $world Level $level is now unlocked!") }
                                        // Redemption is recorded remotely and locally only after
                                        // the range check passes.
                                        viewModel.redeemCoupon(coupon.id!!)
                                        // One editor commits the used flag and both unlock flags
                                        // together.
                                        sharedPreferences.edit()
                                            .putBoolean(
                                                "coupon_" + coupon.id!!,
                                                true
                                            )
                                            .putBoolean(
                                                worldUnlockedKey(world - 1),
                                                true
                                            )
                                            .putBoolean(
                                                levelUnlockedKey(
                                                    world - 1,
                                                    (level - 1).toString()
                                                ), true
                                            )
                                            .apply()
                                    } catch (nfe: NumberFormatException) {
                                        context?.let{ toast(it, "Your coupon is valid, but the world and level ids provided are not valid.") }
                                    }
                                } else if (this.coupon.toLowerCase(Locale.ROOT).contains("reset_")) {
                                    // For "reset_4" this gives "4", so world index 3 is reset.
                                    val worldString = this.coupon.substringAfterLast("_")
                                    try {
                                        val world = Integer.parseInt(worldString)
                                        // Only worlds 1 to 10 pass; anything else returns early
                                        // with nothing written.
                                        if (world < 1 || world >= 11) {
                                            context?.let{ toast(it, "Your coupon is valid, but the world id provided is not valid.") }
                                            return@addOnCompleteListener
                                        }
                                        context?.let { toast(it, "Your coupon has been applied! World $world has been reset!") }
                                        viewModel.redeemCoupon(coupon.id!!)
                                        // Level "0" stays unlocked but is marked incomplete, and
                                        // the world's saved data is cleared.
                                        val editor = sharedPreferences.edit()
                                        editor
                                            .putBoolean("coupon_" + coupon.id!!, true)
                                            .putBoolean(worldUnlockedKey(world - 1), true)
                                            .putBoolean(levelUnlockedKey(world - 1, "0"), true)
                                            .putBoolean(levelCompleteKey(world - 1, "0"), false)
                                            .putString(worldDataKey(world - 1), null)
                                        // Relocks levels 1 to 35 and marks them incomplete; every
                                        // put is queued on the same editor and written by the
                                        // single apply below.
                                        for (i in 1 until 36) {
                                            editor.putBoolean(
                                                levelUnlockedKey(
                                                    world - 1,
                                                    i.toString()
                                                ), false
                                            )
                                                .putBoolean(
                                                    levelCompleteKey(
                                                        world - 1,
                                                        i.toString()
                                                    ), false
                                                )
                                        }
                                        editor.apply()

                                    } catch (nfe: NumberFormatException) {
                                        context?.let{ toast(it, "Your coupon is valid, but the world id provided is not valid.") }
                                    }
                                } else if (this.coupon.toLowerCase(Locale.ROOT).contains("remove_ads")) {
                                    // Sets the flag that hides the button on the next view
                                    // creation, and disables the button now.
                                    sharedPreferences.edit().putBoolean("has_removed_ads", true).apply()
                                    removeAdsButton.isEnabled = false
                                    context?.let{ toast(it, "Your coupon has been applied! Ads have been removed!") }
                                } else if (this.coupon.toLowerCase(Locale.ROOT).contains("disable_statistics")) {
                                    sharedPreferences.edit().putBoolean("disabled_stats", true).apply()
                                    mainActivity.refreshStatState()
                                    context?.let{ toast(it, "Your coupon has been applied! Your statistics are disabled!") }
                                } else if (this.coupon.toLowerCase(Locale.ROOT).contains("enable_statistics")) {
                                    sharedPreferences.edit().putBoolean("disabled_stats", false).apply()
                                    mainActivity.refreshStatState()
                                    context?.let{ toast(it, "Your coupon has been applied! Your statistics are enabled!") }
                                } else {
                                    // Any other code with an open quota grants its value as
                                    // currency, then is marked used so the local check above
                                    // rejects it next time.
                                    mainActivity.updateCurrency(coupon.value!!)
                                    context?.let { toast(it, "Your coupon has been applied! You have earned ${coupon.value!!} Swans!") }
                                    viewModel.redeemCoupon(coupon.id!!)
                                    sharedPreferences.edit()
                                        .putBoolean("coupon_" + coupon.id!!, true).apply()

                                }
                            } else if(coupon.maxRedemptions == null){
                                // No quota means the code grants currency without checking the
                                // typed text for special kinds.
                                mainActivity.updateCurrency(coupon.value!!)
                                context?.let{ toast(it, "Your coupon has been applied! You have earned ${coupon.value!!} Swans!") }
                                viewModel.redeemCoupon(coupon.id!!)
                                sharedPreferences.edit().putBoolean("coupon_" + coupon.id!!, true).apply()

                            } else {
                                // Reached when the redemption count is at or above maxRedemptions.
                                context?.let{ toast(it, "Sorry, this coupon has reached it's maximum quota.") }
                            }
                        } else {
                            context?.let{ toast(it, "Sorry, you have already redeemed this coupon.") }
                        }
                    } else {
                        // Reached when the lookup succeeded but no coupon matched the code.
                        context?.let{ toast(it, "Sorry, that code does not seem valid. Either change the code or check your connection.") }
                    }
                } else {
                    context?.let{ toast(it, "Sorry, that code does not seem valid. Either change the code or check your connection.") }
                }
            }
        }

        // Only afterTextChanged does any work; the other two callbacks are required by the
        // interface.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                coupon = s.toString()
                // Keeps the redeem button disabled while the field is empty, so an empty code is
                // never sent.
                redeemCodeButton.isEnabled = coupon.length > 0
            }

        }
        codeEditText.addTextChangedListener(watcher)

        return rootView
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all state comes from preferences and the host
         * activity.
         */
        fun newInstance() = SettingsFragment()
    }
}
