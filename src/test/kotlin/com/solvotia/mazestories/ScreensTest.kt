/*
 * Drives the app through Robolectric from AppTest's fresh start. Each feature is checked by what
 * it leaves behind: visible texts, stored preferences, the latest toast, started intents and
 * Firestore documents. Screens are reached by clicking from the landing view, and each click
 * settles the main looper before the checks. Firestore is read and altered directly to remove
 * documents and count redemptions and requests. Ad and billing results come from
 * MobileAds.setTestFill and from calling the activity's purchase listener by reflection.
 */
package com.solvotia.mazestories

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.ads.MobileAds
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.firestore.FirebaseFirestore
import com.solvotia.mazestories.model.Coupon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Daily bread, settings and coupons, support, and buying Swans. */
class ScreensTest : AppTest() {

    /**
     * Only the newest toast is read, so each check must come right after the action that shows it.
     */
    private fun toast(): String = ShadowToast.getTextOfLatestToast().toString()

    @Test
    fun dailyBreadShowsTheVerseAndAChipPerPassage() {
        val activity = launch().get()
        val root = activity.window.decorView
        click(root, R.id.dailyBread)
        val text = screen(root)
        assertTrue(text.contains("Thy word is a lamp unto my feet, and a light unto my path."))
        assertTrue(text.contains("Psalms 119:105 (KJV)"))
        assertTrue(text.contains("Public domain"))
        val chips = root.findViewById<ChipGroup>(R.id.passageChipGroup)
        assertEquals(2, chips.childCount)
        // The chip click does not leave the activity; nextStartedActivity takes the intent it
        // fired, which must be an ACTION_VIEW carrying the passage address.
        chips.getChildAt(1).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://cloudscripture.com", intent.dataString)
    }

    @Test
    fun aMissingVerseOrReadingShowsTheToast() {
        // Each daily document is removed in turn and restored in finally. The check therefore runs
        // once without the verse and once without the reading, and later tests find the collection
        // whole even when an assertion fails.
        val daily = FirebaseFirestore.getInstance().collections["daily"]!!
        for (document in listOf("verse", "reading")) {
            val kept = daily.remove(document)!!
            try {
                val root = launch().get().window.decorView
                click(root, R.id.dailyBread)
                assertEquals("Received corrupt data. Please check your connection and try again.", toast())
                assertEquals(View.GONE, root.findViewById<View>(R.id.scriptureContainer).visibility)
                assertEquals(View.GONE, root.findViewById<View>(R.id.loading).visibility)
            } finally {
                daily[document] = kept
            }
        }
    }

    private fun openSettings(): View {
        val root = launch().get().window.decorView
        click(root, R.id.mazeLogo)
        click(root, R.id.settingsButton)
        return root
    }

    private fun redeem(root: View, code: String): String {
        root.findViewById<TextInputEditText>(R.id.couponEditText).setText(code)
        click(root, R.id.redeemCodeButton)
        return toast()
    }

    /**
     * Reads the coupon document's redemptions count; the !! make the test fail at once if the
     * document or its count is missing.
     */
    private fun redemptions(code: String) =
        FirebaseFirestore.getInstance().collection("coupon").document(code).get().result
            .toObject(Coupon::class.java)!!.redemptions!!

    @Test
    fun swappingTheControlsIsStoredAndMirrorsTheLevel() {
        val root = openSettings()
        // Starting from the right-handed default, one swap stores false, and the button then
        // offers the way back.
        click(root, R.id.swapControlsButton)
        assertFalse(prefs.getBoolean("right_handed_controls", true))
        assertTrue(screen(root).contains("Swap To Right Hand Controls"))

        // With an active level saved, the next launch opens that level, where the movement
        // controls must be anchored to the start of controlsLayout.
        prefs.edit().putInt("active_world", 0).putString("active_level", "0").commit()
        val level = launch().get().window.decorView
        val movement = level.findViewById<View>(R.id.controlsLayout2).layoutParams as ConstraintLayout.LayoutParams
        assertEquals(R.id.controlsLayout, movement.startToStart)
    }

    @Test
    fun couponsAddSwansOnceAndCountTheirRedemptions() {
        val root = openSettings()
        val redeem = root.findViewById<View>(R.id.redeemCodeButton)
        // The redeem button tracks the field: disabled while it is empty, enabled by one
        // character, and disabled again when it is cleared.
        assertFalse(redeem.isEnabled)
        root.findViewById<TextInputEditText>(R.id.couponEditText).setText("x")
        assertTrue(redeem.isEnabled)
        root.findViewById<TextInputEditText>(R.id.couponEditText).setText("")
        assertFalse(redeem.isEnabled)

        // SWANS50 redeems the coupon stored as swans50, so case does not matter. The redemption
        // adds 50 Swans and raises the stored count by one, and a second try is refused.
        val before = redemptions("swans50")
        assertEquals("Your coupon has been applied! You have earned 50 Swans!", redeem(root, "SWANS50"))
        assertEquals(50, prefs.getInt("my_currency", 0))
        assertEquals(before + 1, redemptions("swans50"))
        assertEquals("Sorry, you have already redeemed this coupon.", redeem(root, "swans50"))
        // a coupon without a quota
        assertEquals("Your coupon has been applied! You have earned 25 Swans!", redeem(root, "welcome25"))
        // The second visible text must carry the total: 50 + 25 = 75.
        assertEquals("75", screen(root).lines()[1])
        // Expired, full and unknown codes each get their own message and add nothing, so 75 stays.
        assertEquals("Sorry, that code has expired.", redeem(root, "expired10"))
        assertEquals("Sorry, this coupon has reached it's maximum quota.", redeem(root, "full10"))
        assertEquals("Sorry, that code does not seem valid. Either change the code or check your connection.", redeem(root, "nosuchcode"))
        assertEquals(75, prefs.getInt("my_currency", 0))
    }

    @Test
    fun couponsUnlockResetAndSwitchSettings() {
        val root = openSettings()
        // Coupon numbers are 1-based while stored keys are 0-based, so world_3_level_12 unlocks
        // world_2 and its level_11.
        assertEquals("Your coupon has been applied! World 3 Level 12 is now unlocked!", redeem(root, "world_3_level_12"))
        assertTrue(prefs.getBoolean("world_2_unlocked", false))
        assertTrue(prefs.getBoolean("world_2_level_11_unlocked", false))
        // Here the world number is refused although the code is valid, and nothing is stored under
        // coupon_world_11_level_1.
        assertEquals("Your coupon is valid, but the world and level ids provided are not valid.", redeem(root, "world_11_level_1"))
        assertFalse(prefs.getBoolean("coupon_world_11_level_1", false))

        // Progress is set first so that reset_1 can be seen to clear world 0. Its completion and
        // later unlock go, its first level stays unlocked, and world_0_data is removed.
        prefs.edit().putBoolean("world_0_level_0_complete", true).putBoolean("world_0_level_5_unlocked", true).commit()
        assertEquals("Your coupon has been applied! World 1 has been reset!", redeem(root, "reset_1"))
        assertFalse(prefs.getBoolean("world_0_level_0_complete", true))
        assertFalse(prefs.getBoolean("world_0_level_5_unlocked", true))
        assertTrue(prefs.getBoolean("world_0_level_0_unlocked", false))
        assertNull(prefs.getString("world_0_data", null))

        assertEquals("Your coupon has been applied! Ads have been removed!", redeem(root, "remove_ads"))
        assertTrue(prefs.getBoolean("has_removed_ads", false))
        assertEquals("Your coupon has been applied! Your statistics are disabled!", redeem(root, "disable_statistics"))
        assertTrue(prefs.getBoolean("disabled_stats", false))
        // Disabling and then enabling checks that the flag is written both ways, true then false.
        assertEquals("Your coupon has been applied! Your statistics are enabled!", redeem(root, "enable_statistics"))
        assertFalse(prefs.getBoolean("disabled_stats", true))
    }

    @Test
    fun requestingMoreLevelsWritesARequest() {
        // Counting before and after means each click needs exactly one new request document,
        // whatever earlier tests stored.
        val requests = { FirebaseFirestore.getInstance().collection("requests").get().result.size() }
        val before = requests()
        val root = openSettings()
        click(root, R.id.requestLevelsButton)
        assertEquals(before + 1, requests())
        assertTrue(toast().startsWith("Your request has been received!"))
    }

    private fun openSupport(): View {
        val root = launch().get().window.decorView
        click(root, R.id.mazeLogo)
        click(root, R.id.supportUsButton)
        return root
    }

    @Test
    fun supportPaysTenSwansForAnAdAndBillingAnswersUnpaid() {
        var root = openSupport()
        // no ad is served: the loading overlay clears, and the button pays all the same
        assertEquals(View.GONE, root.findViewById<View>(R.id.loading).visibility)
        assertTrue(root.findViewById<View>(R.id.watchAdButton).isEnabled)
        click(root, R.id.watchAdButton)
        assertEquals("Something went wrong loading the add. You have been awarded 10 Swans anyways!", toast())
        assertEquals(10, prefs.getInt("my_currency", 0))
        // The small pack fails with the Google Play message and adds nothing, so the count stays
        // at 10.
        click(root, R.id.smallCurrencyButton)
        assertEquals("Sorry, something went wrong fetching data from Google Play. Please try again later.", toast())
        assertEquals(10, prefs.getInt("my_currency", 0))

        // The support screen is opened again so that its ad loads with fill on. The served ad pays
        // 10 more: 10 + 10 = 20.
        MobileAds.setTestFill(true)
        root = openSupport()
        click(root, R.id.watchAdButton)
        assertEquals("Thanks for watching! You have been awarded 10 Swans!", toast())
        assertEquals(20, prefs.getInt("my_currency", 0))
    }

    @Test
    fun tappingTheSwansOpensTheBuyDialogAndAReportedPurchaseIsAdded() {
        val activity = launch().get()
        // The currency text opens the buy dialog, whose positive button stays hidden.
        click(activity.window.decorView, R.id.currencyText)
        assertTrue(dialogText().contains("Get More Swans!"))
        assertEquals(View.GONE, dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).visibility)

        // billing can sell nothing here; a purchase it reports goes the code's way to the stored result
        val field = MainActivity::class.java.getDeclaredField("purchasesUpdatedListener").apply { isAccessible = true }
        // Reflection reads the activity's declared listener field so purchases can be reported to
        // it directly.
        val listener = field.get(activity) as PurchasesUpdatedListener
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // The Purchase holds only a productId and a token. The medium pack takes the count from 0
        // to 400 and leaves ads on.
        listener.onPurchasesUpdated(ok, listOf(Purchase("{\"productId\":\"swan_currency_medium\",\"purchaseToken\":\"token\"}", "")))
        // settle lets anything the listener posted run before the preferences are read.
        settle()
        assertEquals(400, prefs.getInt("my_currency", 0))
        assertFalse(prefs.getBoolean("has_removed_ads", false))
        listener.onPurchasesUpdated(ok, listOf(Purchase("{\"productId\":\"remove_interstitial_ads\",\"purchaseToken\":\"token\"}", "")))
        settle()
        assertTrue(prefs.getBoolean("has_removed_ads", false))
        val cancelled = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build()
        // A USER_CANCELED result with a null list must not throw, and the latest toast must then
        // read as the purchase thank-you.
        listener.onPurchasesUpdated(cancelled, null)
        assertEquals("Thank you for your purchase! Your product has been added!", toast())
    }
}
