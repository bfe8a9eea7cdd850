/*
 * Hosts the app's navigation graph under a shared toolbar (logo, back button, title, currency
 * count) and a slide-in side menu, and links it to Google Play Billing, the in-app review prompt,
 * a news dialog and crash recovery. onCreate binds the views and starts the billing connection. It
 * sends a user who has not finished the tutorial to TutorialActivity; otherwise it reads
 * SharedPreferences to restore the currency, clear or resume the active world and level, and
 * decide on a review prompt. The view model's subjects drive the loading overlay, the title and
 * the buy dialog. Product details load asynchronously, so purchases work only with what has
 * already arrived.
 */
package com.solvotia.mazestories

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.os.Bundle
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.play.core.review.ReviewManagerFactory
import com.solvotia.mazestories.model.News
import com.solvotia.mazestories.model.TestLabDetector
import com.solvotia.mazestories.utils.toast
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Calendar
import java.util.Date

/**
 * The members marked override implement MainInterface, so billing, currency, stats and the active
 * world and level can be reached through that interface.
 */
class MainActivity : AppCompatActivity(), MainInterface {

    private lateinit var titleTextView: TextView

    /**
     * The loading overlay is shown whenever loadingSub emits non-empty text, and hidden when it
     * emits an empty string.
     */
    private lateinit var loadingContainer: ConstraintLayout
    private lateinit var loadingTextView: TextView

    /**
     * The logo is visible only on the landing screen, where it toggles the side menu; the back
     * button takes its place on every other labelled screen.
     */
    private lateinit var mazeLogo: ImageView
    private lateinit var backButton: FloatingActionButton
    private lateinit var currencyText: TextView
    private lateinit var currencyImage: ImageView

    /**
     * menuLayout is faded by alpha and menuSideLayout slides horizontally; tapping menuEmptyLayout
     * closes both.
     */
    private lateinit var menuLayout: ConstraintLayout
    private lateinit var menuSideLayout: MaterialCardView
    private lateinit var menuEmptyLayout: ConstraintLayout
    private lateinit var settingsButton: MaterialButton
    private lateinit var supportButton: MaterialButton

    private lateinit var controller: NavController

    /**
     * These subscriptions are kept so that onDestroy can dispose them.
     */
    private var buyCurrencyDisposable: Disposable? = null
    private var loadingDisposable: Disposable? = null
    private var titleDisposable: Disposable? = null

    /**
     * The branch is chosen by comparing the destination label with string resources, so a label
     * that matches none of them leaves the toolbar as it was. Each branch closes the menu and
     * resets the toolbar. It also rebinds the back button's click listener, so the back target
     * always follows the screen that is currently shown.
     */
    private val listener =
        NavController.OnDestinationChangedListener { controller, destination, _ ->
            when (destination.label) {
                getString(R.string.landing_label) -> {
                    updateMenu(false)
                    mazeLogo.visibility = View.VISIBLE
                    backButton.visibility = View.GONE
                    titleTextView.text = getString(R.string.toolbar_placeholder)

                    // Passing the negation of menuOpened makes each tap on the logo switch the
                    // menu between open and closed.
                    mazeLogo.setOnClickListener {
                        updateMenu(!menuOpened)
                    }
                }
                getString(R.string.world_label) -> {
                    updateMenu(false)
                    mazeLogo.visibility = View.GONE
                    backButton.visibility = View.VISIBLE
                    // The title is set to the back text here; titleSub, subscribed in onCreate,
                    // can overwrite it later.
                    titleTextView.text = getString(R.string.back)

                    backButton.setOnClickListener {
                        controller.navigate(R.id.action_worldFragment_to_landingFragment)
                    }
                }
                getString(R.string.level_label) -> {
                    updateMenu(false)
                    mazeLogo.visibility = View.GONE
                    backButton.visibility = View.VISIBLE
                    titleTextView.text = getString(R.string.back)

                    backButton.setOnClickListener {
                        // Only the level screen goes back one step, to the world screen. Every
                        // other screen returns straight to landing.
                        controller.navigate(R.id.action_levelFragment_to_worldFragment)
                    }
                }
                getString(R.string.scripture_label) -> {
                    updateMenu(false)
                    mazeLogo.visibility = View.GONE
                    backButton.visibility = View.VISIBLE
                    titleTextView.text = getString(R.string.back)

                    backButton.setOnClickListener {
                        controller.navigate(R.id.action_scriptureFragment_to_landingFragment)
                    }
                }
                getString(R.string.settings_label) -> {
                    updateMenu(false)
                    mazeLogo.visibility = View.GONE
                    backButton.visibility = View.VISIBLE
                    titleTextView.text = getString(R.string.back)

                    backButton.setOnClickListener {
                        controller.navigate(R.id.action_settingsFragment_to_landingFragment)
                    }
                }
                getString(R.string.support_label) -> {
                    updateMenu(false)
                    mazeLogo.visibility = View.GONE
                    backButton.visibility = View.VISIBLE
                    titleTextView.text = getString(R.string.back)

                    backButton.setOnClickListener {
                        controller.navigate(R.id.action_supportFragment_to_landingFragment)
                    }
                }
            }
        }

    private lateinit var viewModel: MainViewModel
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Holds the news item whose dialog is showing, so that the dismiss listener can record its id
     * as seen; it is cleared afterwards.
     */
    private var currentNews: News? = null
    /**
     * Records the state the menu was last asked to take, so updateMenu ignores a request that
     * matches it.
     */
    private var menuOpened = false

    /**
     * Set once in onCreate from TestLabDetector; while it is true, incrementStat sends nothing.
     */
    override var isTestDevice = false
        private set

    /**
     * Mirrors the "disabled_stats" preference; it changes only when refreshStatState runs.
     */
    private var userDisabledStats = false

    /**
     * Reconnecting runs the whole product query again, so any product details that arrive
     * overwrite the cached ones.
     */
    override fun resetBillingConnection() {
        connectBilling()
    }

    /**
     * An OK result with a purchase list hands each purchase to handlePurchase. An OK result with a
     * null list does nothing at all.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                && purchases != null
            ) {
                for (purchase in purchases) {
                    handlePurchase(purchase)
                }
            } else if (billingResult.responseCode !=
                BillingClient.BillingResponseCode.USER_CANCELED
            ) {
                // A purchase flow cancelled by the user shows no error.
                toast(this, "Something went wrong. Please try again.")
            }
        }

    /**
     * These getters expose the cached product details, which stay null until the query in
     * connectBilling returns them.
     */
    override val smallPurchaseSku: SkuDetails?
        get() = smallCurrencySku

    override val largePurchaseSku: SkuDetails?
        get() = largeCurrencySku

    override val mediumPurchaseSku: SkuDetails?
        get() = mediumCurrencySku

    /**
     * Readable through the interface but written only by the product query.
     */
    override var removeAdsSku: SkuDetails? = null
        private set

    private var smallCurrencySku: SkuDetails? = null
    private var largeCurrencySku: SkuDetails? = null
    private var mediumCurrencySku: SkuDetails? = null

    /**
     * translationX is measured in pixels, so the hidden menu sits 260 px to the left of its
     * resting place, and it is opened and closed across that distance.
     */
    private var menuSize: Float = 260.0f // width of the side menu

    /**
     * Built in onCreate before connectBilling runs; purchase and handlePurchase both use it, so it
     * must exist before either is called.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Once setup succeeds, it asks for the in-app details of four product ids and caches each
     * result in its field. If setup fails or the list comes back null or empty, every field keeps
     * its previous value, which is null on first launch.
     */
    private fun connectBilling() {

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    val skuList = ArrayList<String>()
                    skuList.add("remove_interstitial_ads")
                    skuList.add("swan_currency_small")
                    skuList.add("swan_currency_medium")
                    skuList.add("swan_currency_large")

                    val params = SkuDetailsParams.newBuilder()
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)

                    // The response code of the query is not checked; only the list decides whether
                    // anything is cached.
                    billingClient.querySkuDetailsAsync(params.build()) { _, skuDetailsList ->

                        if (skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                            for (sku in skuDetailsList) {
                                // Products are matched by substring, and the first branch that
                                // matches wins; a detail whose id matches no branch is ignored.
                                when {
                                    sku.sku.contains("swan_currency_small") -> {
                                        smallCurrencySku = sku
                                    }
                                    sku.sku.contains("swan_currency_medium") -> {
                                        mediumCurrencySku = sku
                                    }
                                    sku.sku.contains("swan_currency_large") -> {
                                        largeCurrencySku = sku
                                    }
                                    sku.sku.contains("remove_interstitial_ads") -> {
                                        removeAdsSku = sku
                                    }
                                }
                            }
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {

            }
        })
    }

    /**
     * Shows the thank-you toast, asks Play to consume the purchase and then grants the content at
     * once, without waiting for the consume callback. Content is granted for whichever product id
     * the purchase holds, checked in the order below.
     */
    private fun handlePurchase(purchase: Purchase) {

        toast(this, "Thank you for your purchase! Your product has been added!")

        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        billingClient.consumeAsync(consumeParams) { billingResult, _ ->
            billingResult.responseCode
        }

        when {
            // The amounts 150, 400 and 1000 match the labels shown in the buy dialog.
            purchase.skus.contains("swan_currency_small") -> {
                updateCurrency(150)
                incrementStat("purchase_success_small")
            }
            purchase.skus.contains("swan_currency_medium") -> {
                updateCurrency(400)
                incrementStat("purchase_success_medium")
            }
            purchase.skus.contains("swan_currency_large") -> {
                updateCurrency(1_000)
                incrementStat("purchase_success_large")
            }
            // Removing ads only stores the has_removed_ads flag; no currency is added.
            purchase.skus.contains("remove_interstitial_ads") -> {
                removeAds()
                incrementStat("purchase_success_remove_ads")
            }
        }

    }

    /**
     * Runs inside the default handler installed in onCreate. The flag it stores makes the next
     * launch clear the active world and level.
     */
    private fun handleUncaughtException() {
        // Written at once: the handler handed on to next ends the process.
        sharedPreferences.edit().putBoolean("app_crashed", true).commit()
    }

    private fun removeAds() {
        sharedPreferences.edit().putBoolean("has_removed_ads", true).apply()
    }

    /**
     * Adds amount to the stored balance, which is 0 when none is stored, then saves and shows the
     * sum. For example, 250 stored plus a small purchase of 150 saves and displays 400.
     */
    override fun updateCurrency(amount: Int) {
        val newAmount = sharedPreferences.getInt(getString(R.string.my_currency), 0) + amount

        sharedPreferences.edit().putInt(getString(R.string.my_currency), newAmount).apply()

        currencyText.text = newAmount.toString()
    }

    /**
     * Wrapped in runOnUiThread so that callers off the main thread can still touch the views.
     * Opening sets the start state (transparent, shifted -menuSize), fades in over 500 ms and
     * slides in over 700 ms. Closing fades out over 700 ms, slides out over 500 ms, and hides both
     * views when the fade ends.
     */
    private fun updateMenu(status: Boolean) {
        runOnUiThread {
            if (menuOpened != status) {
                menuOpened = status

                if (status) {
                    menuLayout.alpha = 0.0f
                    menuLayout.visibility = View.VISIBLE
                    menuSideLayout.translationX = -menuSize
                    menuSideLayout.visibility = View.VISIBLE

                    // Each view reuses one ViewPropertyAnimator, so setListener(null) removes the
                    // closing listener left from an earlier close; without it, that listener would
                    // set the overlay to GONE at the end of this fade-in.
                    menuLayout.animate()
                        .alpha(1.0f)
                        .setListener(null)
                        .duration = 500

                    menuSideLayout.animate()
                        .translationX(0.0f)
                        .setDuration(700)
                        .setListener(object : AnimatorListenerAdapter() {
                            // Visibility is set again at the end so that the menu stays shown
                            // after the slide.
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                menuSideLayout.visibility = View.VISIBLE
                                menuLayout.visibility = View.VISIBLE
                            }
                        })
                } else {
                    // The start values are set explicitly, so closing always starts from the fully
                    // open state.
                    menuLayout.alpha = 1.0f
                    menuLayout.visibility = View.VISIBLE
                    menuSideLayout.translationX = 0.0f
                    menuSideLayout.visibility = View.VISIBLE

                    menuLayout.animate()
                        .alpha(0.0f)
                        .setDuration(700)
                        .setListener(object : AnimatorListenerAdapter() {
                            // Setting GONE after the fade removes the overlay and side menu from
                            // layout, so they no longer take taps.
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                menuSideLayout.visibility = View.GONE
                                menuLayout.visibility = View.GONE
                            }
                        })

                    // Clearing the listener stops an earlier opening listener from making the side
                    // menu visible again when this slide ends.
                    menuSideLayout.animate()
                        .translationX(-menuSize)
                        .setListener(null)
                        .duration = 500
                }
            }
        }
    }

    /**
     * A stat is sent only when the device is not a test device and the user has not turned stats
     * off.
     */
    override fun incrementStat(stat: String) {
        if (!isTestDevice && !userDisabledStats)
            viewModel.incrementStat(stat)
    }

    /**
     * Maps "ads", "small", "medium" or "large" to its cached product. An unknown type, or a
     * product whose details have not loaded yet (for example "medium" before the query returns),
     * shows the apology toast and returns.
     */
    override fun purchase(type: String) {

        val currentSku = when (type) {
            "ads" -> {
                removeAdsSku
            }
            "small" -> {
                smallCurrencySku
            }
            "medium" -> {
                mediumCurrencySku
            }
            "large" -> {
                largeCurrencySku
            }
            else -> null
        }

        if (currentSku == null) {
            toast(
                this,
                "Sorry, something went wrong fetching data from Google Play. Please try again later."
            )
            return
        }

        // The result of the flow arrives later in purchasesUpdatedListener, which credits the
        // purchase.
        billingClient.launchBillingFlow(
            this,
            BillingFlowParams.newBuilder().setSkuDetails(currentSku).build()
        ).responseCode

    }

    /**
     * Reloads the user's stats opt-out from preferences. onCreate calls it, and it is also exposed
     * through MainInterface.
     */
    override fun refreshStatState() {
        userDisabledStats = sharedPreferences.getBoolean("disabled_stats", false)
    }

    /**
     * Returns true only when Play services report SUCCESS. A problem the user can resolve counts a
     * stat and shows the platform's error dialog; closing that dialog asks Play services to make
     * themselves available. Any other failure returns false without showing anything.
     */
    fun isGooglePlayServicesAvailable(): Boolean {
        val googleApiAvailability: GoogleApiAvailability =
            GoogleApiAvailability.getInstance()
        val status: Int = googleApiAvailability.isGooglePlayServicesAvailable(this)
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                incrementStat("play_services_error")
                // getErrorDialog can return null, so both calls on the dialog use ?.
                val dialog: Dialog? =
                    googleApiAvailability.getErrorDialog(
                        this,
                        status,
                        2404
                    )

                dialog?.setOnDismissListener {
                    googleApiAvailability.makeGooglePlayServicesAvailable(this)
                }
                dialog?.show()
            }
            return false
        }
        return true
    }

    /**
     * A null world is stored as -1, which onCreate reads as "no active world" and does not
     * redirect.
     */
    override fun setActiveWorldLocally(world: Int?) {
        sharedPreferences.edit().putInt(getString(R.string.active_world), world ?: -1).apply()
    }

    /**
     * A null level removes the key, so onCreate reads it back as null and resumes at the world
     * screen rather than at a level.
     */
    override fun setActiveLevelLocally(level: String?) {
        sharedPreferences.edit().putString(getString(R.string.active_level), level).apply()
    }

    /**
     * Writing -2 before the flow starts takes the user out of the review schedule for good, since
     * onCreate prompts only for a positive review_date, whether or not the flow succeeds.
     */
    override fun launchReview() {
        incrementStat("reviewed")
        sharedPreferences.edit().putLong("review_date", -2).apply()

        val reviewManager = ReviewManagerFactory.create(this)

        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                reviewManager.launchReviewFlow(this, reviewInfo)
            } else {
                toast(
                    this,
                    "Something went wrong. If you wish to rate the app, please find it on Google Play"
                )
            }
        }
    }

    /**
     * The order matters. Views are bound before listeners use them, billingClient is built before
     * connectBilling, and controller is assigned before the tutorial check returns early, because
     * onPause and onDestroy use controller even on that path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        viewModel =
            ViewModelProvider(
                this,
                MainViewModelFactory()
            ).get(MainViewModel::class.java)

        titleTextView = findViewById(R.id.titleTextView)

        loadingContainer = findViewById(R.id.loading)
        loadingTextView = findViewById(R.id.loadingTextView)

        mazeLogo = findViewById(R.id.mazeLogo)
        backButton = findViewById(R.id.backButton)
        currencyImage = findViewById(R.id.currencyImage)
        currencyText = findViewById(R.id.currencyText)

        menuLayout = findViewById(R.id.menuLayout)
        menuSideLayout = findViewById(R.id.menuSideLayout)
        menuEmptyLayout = findViewById(R.id.menuEmptyLayout)
        supportButton = findViewById(R.id.supportUsButton)
        settingsButton = findViewById(R.id.settingsButton)

        // The first check runs before anything else, so a Play services problem is reported before
        // the tutorial redirect as well.
        isGooglePlayServicesAvailable()

        // Popping landingFragment inclusively leaves settings alone on the back stack; the
        // settings back button then goes to landing through its own action.
        settingsButton.setOnClickListener {
            incrementStat("settings")
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.landingFragment, true)
                .build()

            controller.navigate(
                R.id.action_landingFragment_to_settingsFragment,
                savedInstanceState,
                navOptions
            )
        }

        supportButton.setOnClickListener {
            incrementStat("support")
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.landingFragment, true)
                .build()

            controller.navigate(
                R.id.action_landingFragment_to_supportFragment,
                savedInstanceState,
                navOptions
            )
        }

        MobileAds.initialize(this) {}

        // The builder requires enablePendingPurchases before build, and purchasesUpdatedListener
        // receives the result of every billing flow.
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        connectBilling()

        // Tapping the empty area beside the side menu closes the menu.
        menuEmptyLayout.setOnClickListener {
            updateMenu(false)
        }

        // The cast throws if nav_host_fragment is not a NavHostFragment.
        val nav =
            supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        controller = nav.navController
        controller.addOnDestinationChangedListener(listener)

        sharedPreferences =
            getSharedPreferences(
                getString(R.string.preference_file_key),
                Context.MODE_PRIVATE
            )

        // finish and return skip everything below, so for a new user no crash handler, review
        // prompt, news query or subscription is set up.
        if (!sharedPreferences.getBoolean("tutorial_finished", false)) { // a new user sees the tutorial first
            startActivity(Intent(this, TutorialActivity::class.java))
            finish()
            return
        }

        isTestDevice =
            TestLabDetector().isDeviceRunningInTestLab(this)

        refreshStatState()
        // After a crash in the previous run, the saved world and level are cleared so that the
        // redirect at the end of onCreate does not lead back into them.
        if (sharedPreferences.getBoolean("app_crashed", false)) {
            sharedPreferences.edit().putInt(getString(R.string.active_world), -1)
                .putString(getString(R.string.active_level), null).apply()
        }
        // The flag is reset for this run, and only the crash handler sets it again.
        sharedPreferences.edit().putBoolean("app_crashed", false).apply()

        // The previous handler is kept and called afterwards, so the platform's normal crash
        // handling still runs after the flag is stored.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            handleUncaughtException()
            previousHandler?.uncaughtException(thread, throwable)
        }

        // review_date encodes the prompt state: 0 means never set, a positive value is the time in
        // milliseconds after which to prompt, -1 means the user declined, and -2 means the user
        // went to review.
        val reviewDate = sharedPreferences.getLong("review_date", 0)

        if (reviewDate == 0L) { // This is a new install
            val calendar = Calendar.getInstance()
            calendar.time = Date()

            // A first launch schedules the prompt five days ahead; the first launch after that
            // time shows the dialog.
            calendar.add(Calendar.DAY_OF_YEAR, 5)

            sharedPreferences.edit().putLong("review_date", calendar.timeInMillis).apply()
        } else if (reviewDate > 0) { // User hasn't rated the app

            if (Date().after(Date(reviewDate))) { // It's time to show the dialog

                val reviewDialogBuilder =
                    MaterialAlertDialogBuilder(this, R.style.HintTheme)

                reviewDialogBuilder.setPositiveButton(R.string.review_positive) { _, _ ->
                    launchReview()
                }

                reviewDialogBuilder.setNeutralButton(R.string.review_neutral) { _, _ ->
                    incrementStat("review_later")
                    // "Later" moves the prompt to seven days from now, which keeps review_date
                    // positive.
                    val calendar = Calendar.getInstance()
                    calendar.time = Date()

                    calendar.add(Calendar.DAY_OF_YEAR, 7)
                    sharedPreferences.edit().putLong("review_date", calendar.timeInMillis).apply()
                }

                reviewDialogBuilder.setNegativeButton(R.string.review_negative) { _, _ ->
                    incrementStat("review_never")
                    // Storing -1 fails the reviewDate > 0 check on every later launch, so the
                    // prompt never returns.
                    sharedPreferences.edit().putLong("review_date", -1).apply()
                }

                // The dialog cannot be cancelled, so the user has to pick one of the three
                // buttons, and each of them rewrites review_date.
                reviewDialogBuilder.setCancelable(false)

                // The span colours the whole title white, from index 0 to its length; the message,
                // news and buy texts below are coloured the same way.
                val reviewTitle = SpannableString(getString(R.string.review_title))
                reviewTitle.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)),
                    0,
                    reviewTitle.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val reviewMessage = SpannableString(getString(R.string.review_message))
                reviewMessage.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)),
                    0,
                    reviewMessage.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                reviewDialogBuilder.setTitle(reviewTitle)
                reviewDialogBuilder.setMessage(reviewMessage)

                reviewDialogBuilder.show()
            }
        }

        // Only documents that exist and whose visible field is true are kept. Seen ids are
        // filtered out only when a non-empty set of them is stored, and the dialog opens only if
        // something is left.
        viewModel.news.addOnCompleteListener { task ->
            if (task.isSuccessful && task.result.size() > 0) {
                val newsItems = ArrayList<News>()

                val seenIdsSet =
                    sharedPreferences.getStringSet(getString(R.string.get_seen_news_ids), null)

                for (document in task.result.documents) {
                    if (document.exists()) {
                        val newsItem = document.toObject(News::class.java)
                        if (newsItem?.visible != null && newsItem.visible!!) {
                            if (seenIdsSet == null
                                || seenIdsSet.isEmpty()
                            ) { // User has no seen ids stored yet, so don't filter
                                newsItems.add(newsItem)
                            } else if (!seenIdsSet.contains(newsItem.id)) { // This is a new news item that the user has yet to see/read
                                newsItems.add(newsItem)
                            }
                        }
                    }
                }

                if (newsItems.size > 0) {
                    // Only a strictly higher priority replaces the current pick, so ties keep the
                    // earlier item: priorities 2, 5, 5 select the first 5. The !! calls throw if
                    // any kept item has a null priority.
                    var highestPriorityNews: News = newsItems[0]
                    for (newsItem in newsItems) {
                        if (newsItem.priority!!
                            > highestPriorityNews.priority!!
                        ) {
                            highestPriorityNews = newsItem
                        }
                    }

                    val newsDialogBuilder = MaterialAlertDialogBuilder(this, R.style.HintTheme)

                    // The button has no action of its own; closing the dialog runs the dismiss
                    // listener below.
                    newsDialogBuilder.setPositiveButton("Dismiss") { _, _ ->

                    }

                    newsDialogBuilder.setOnDismissListener {
                        incrementStat("news_hidden")
                        // record the fact that the user has seen this news item and does not have to be shown again
                        if (currentNews != null) {
                            val storedSeenIds =
                                sharedPreferences.getStringSet(
                                    getString(R.string.get_seen_news_ids),
                                    null
                                )
                            // A new HashSet is filled instead of adding to the stored set, because
                            // the set returned by getStringSet must not be modified.
                            val set = HashSet<String?>()

                            if (storedSeenIds != null && storedSeenIds.isNotEmpty())
                                set.addAll(storedSeenIds)

                            set.add(currentNews!!.id)

                            sharedPreferences.edit()
                                .putStringSet(getString(R.string.get_seen_news_ids), set)
                                .apply()

                            currentNews = null
                        }
                    }

                    newsDialogBuilder.setIcon(
                        ContextCompat.getDrawable(this, R.drawable.ic_newspaper_black_24dp)
                    )

                    val newsTitle = SpannableString(highestPriorityNews.title)
                    newsTitle.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)),
                        0,
                        newsTitle.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    val newsMessage = SpannableString(highestPriorityNews.message)
                    newsMessage.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)),
                        0,
                        newsMessage.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    newsDialogBuilder.setTitle(newsTitle)
                    newsDialogBuilder.setMessage(newsMessage)

                    newsDialogBuilder.show()
                    // currentNews is assigned right after show, before any user dismissal can run
                    // on the main thread, so the dismiss listener finds it set.
                    currentNews = highestPriorityNews
                }
            }
        }

        // Retrieve currency
        val myCurrencyAmount = sharedPreferences.getInt(getString(R.string.my_currency), 0)

        currencyText.text = myCurrencyAmount.toString()
        // Tapping either currency view stores the view's context in viewModel.buyCurrency. The
        // buyCurrencySub handler below opens the dialog when an emission carries a non-null value,
        // and the dialog's dismiss sets buyCurrency back to null.
        currencyImage.setOnClickListener {
            viewModel.buyCurrency = it.context
        }
        currencyText.setOnClickListener {
            viewModel.buyCurrency = it.context
        }

        // An empty string hides the overlay and restores the placeholder text; any other string
        // shows the overlay with that text.
        loadingDisposable = viewModel.loadingSub.subscribe {
            if (it.isEmpty()) {
                loadingContainer.visibility = View.GONE
                loadingTextView.setText(R.string.loading_placeholder)
            } else {
                loadingContainer.visibility = View.VISIBLE
                loadingTextView.text = it
            }
        }

        titleDisposable = viewModel.titleSub.subscribe {
            titleTextView.text = it
        }

        // A button is added only for each product whose details have loaded: small is the positive
        // button, large the neutral one and medium the negative one. With none loaded, the dialog
        // shows only its title and message. The dialog is built on the context carried by the
        // emission.
        buyCurrencyDisposable = viewModel.buyCurrencySub.subscribe {
            if (it.value != null) {

                incrementStat("purchase_prompted")
                val buyCurrencyDialog = MaterialAlertDialogBuilder(it.value!!, R.style.HintTheme)

                smallCurrencySku?.let { sku ->
                    val buyMessage = "Pay ${sku.price} ${sku.priceCurrencyCode} -> 150 Swans"
                    buyCurrencyDialog.setPositiveButton(buyMessage) { _, _ ->
                        incrementStat("purchase_small")
                        purchase("small")
                    }
                }

                largeCurrencySku?.let { sku ->
                    val buyMessage = "Pay ${sku.price} ${sku.priceCurrencyCode} -> 1000 Swans"
                    buyCurrencyDialog.setNeutralButton(buyMessage) { _, _ ->
                        incrementStat("purchase_large")
                        purchase("large")
                    }
                }

                mediumCurrencySku?.let { sku ->
                    val buyMessage = "Pay ${sku.price} ${sku.priceCurrencyCode} -> 400 Swans"
                    buyCurrencyDialog.setNegativeButton(buyMessage) { _, _ ->
                        incrementStat("purchase_medium")
                        purchase("medium")
                    }
                }

                // buyCurrency is cleared when the dialog closes, whichever way it was dismissed.
                buyCurrencyDialog.setOnDismissListener {
                    viewModel.buyCurrency = null
                }

                buyCurrencyDialog.setIcon(ContextCompat.getDrawable(it.value!!, R.drawable.ic_currency))

                val buyCurrencyTitle = SpannableString("Get More Swans!")
                buyCurrencyTitle.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(it.value!!, R.color.white)),
                    0,
                    buyCurrencyTitle.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val buyCurrencyMessage = SpannableString("Get some help navigating the mazes with some extra swans!")
                buyCurrencyMessage.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(it.value!!, R.color.white)),
                    0,
                    buyCurrencyMessage.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                buyCurrencyDialog.setTitle(buyCurrencyTitle)
                buyCurrencyDialog.setMessage(buyCurrencyMessage)

                buyCurrencyDialog.show()
            }
        }

        // -1 and null are the values that mean "no active world" and "no active level", as written
        // by setActiveWorldLocally, setActiveLevelLocally and the crash reset.
        val activeWorld = sharedPreferences.getInt(getString(R.string.active_world), -1)
        val activeLevel = sharedPreferences.getString(getString(R.string.active_level), null)

        if (activeWorld != -1) { // user should be redirected based on active world/level
            viewModel.worldIndex = activeWorld

            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.landingFragment, true)
                .build()

            // A stored level opens the level screen; otherwise the world screen opens. For
            // example, world 2 with no level sets worldIndex to 2 and opens the world screen. Both
            // routes pop landing off the back stack.
            if (activeLevel != null) {
                viewModel.levelIndex = activeLevel

                controller
                    .navigate(
                        R.id.action_landingFragment_to_levelFragment,
                        savedInstanceState,
                        navOptions
                    )
            } else {
                controller
                    .navigate(
                        R.id.action_landingFragment_to_worldFragment,
                        savedInstanceState,
                        navOptions
                    )
            }
        }
    }

    /**
     * The toolbar listener is added while the activity is resumed and removed in onPause, so
     * destination changes update the toolbar only while it is in the foreground.
     */
    override fun onResume() {
        super.onResume()

        controller
            .addOnDestinationChangedListener(listener)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
    }

    /**
     * Play services are checked again on every resume, so the error dialog can appear each time
     * while the problem remains.
     */
    override fun onPostResume() {
        super.onPostResume()
        isGooglePlayServicesAvailable()
    }

    override fun onPause() {
        super.onPause()

        controller.removeOnDestinationChangedListener(listener)
    }

    /**
     * Disposing the subscriptions stops the subjects from reaching views of the destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingDisposable?.dispose()
        titleDisposable?.dispose()
        buyCurrencyDisposable?.dispose()

        controller.removeOnDestinationChangedListener(listener)
    }
}
