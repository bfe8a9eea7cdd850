/*
 * Drives the launcher activity through AppTest's helpers and checks its screen text, its views and
 * the preferences it writes. Each test seeds preferences first and then calls launch(), so a
 * launch reads what the test wrote before it. The menu and loading tests act on one launched
 * screen. The news and review tests read the dialog a launch raises and press its buttons. The
 * statistics test reads a Firestore counter before and after each click, so it checks a change
 * rather than a fixed total.
 */
package com.solvotia.mazestories

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.google.firebase.firestore.FirebaseFirestore
import com.solvotia.mazestories.data.MainRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The start, the menu and top bar, news, the review prompt and statistics. */
class StartTest : AppTest() {

    @Test
    fun firstStartShowsTheLandingScreenWithWorldOneDownloaded() {
        // A nonzero balance set before launch proves the top bar shows the stored currency.
        prefs.edit().putInt("my_currency", 42).commit()
        val root = launch().get().window.decorView
        val text = screen(root)
        assertTrue(text.contains("5 x 5"))
        assertTrue(text.contains("Select World"))
        assertEquals("42", root.findViewById<TextView>(R.id.currencyText).text.toString())
        assertTrue(root.findViewById<View>(R.id.selectWorld).isEnabled)
        // A first start unlocks world 0 and its level 0, and stores the world's data together with
        // level 35, the last of levels 0 to 35.
        assertTrue(prefs.getBoolean("world_0_unlocked", false))
        assertTrue(prefs.getBoolean("world_0_level_0_unlocked", false))
        assertNotNull(prefs.getString("world_0_level_35_data", null))
        assertNotNull(prefs.getString("world_0_data", null))
    }

    @Test
    fun aSavedWorldOrLevelReopensUnlessTheAppCrashed() {
        // This first launch stores world 0's data, as the previous test shows; the reopened world
        // screen needs that data.
        launch()
        // An active_world of 0 with no active_level reopens the world screen, which shows index 0
        // as "World 1".
        prefs.edit().putInt("active_world", 0).commit()
        assertTrue(screen(launch().get().window.decorView).contains("World 1\n5 x 5"))

        // an uncaught exception is marked, then handed on to the handler that was there before
        val handedOn = mutableListOf<Throwable>()
        // This handler is set before the next launch, so the handler the app installs finds it as
        // the previous one and passes the crash on to it.
        Thread.setDefaultUncaughtExceptionHandler { _, error -> handedOn.add(error) }
        // An active_level of "1" reopens that level, which is shown as "Level 2" because the index
        // counts from 0.
        prefs.edit().putInt("active_world", 0).putString("active_level", "1").commit()
        assertTrue(screen(launch().get().window.decorView).contains("World 1 - Level 2"))
        val crash = IllegalStateException("crash")
        // This calls the default handler the launch left in place, as a real crash on this thread
        // would.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
        assertEquals(listOf(crash), handedOn)
        assertTrue(prefs.getBoolean("app_crashed", false))
        // After a marked crash, the launch ignores the saved world and shows the landing screen.
        // It also sets active_world to -1 and clears the crash mark.
        assertTrue(screen(launch().get().window.decorView).contains("Select World"))
        assertEquals(-1, prefs.getInt("active_world", 0))
        assertFalse(prefs.getBoolean("app_crashed", true))
    }

    @Test
    fun theMenuOpensAndClosesAndEachScreensBackButtonReturns() {
        val root = launch().get().window.decorView
        val menu = root.findViewById<View>(R.id.menuLayout)
        // The logo opens the menu, and the empty area beside the menu closes it.
        click(root, R.id.mazeLogo)
        assertEquals(View.VISIBLE, menu.visibility)
        click(root, R.id.menuEmptyLayout)
        assertEquals(View.GONE, menu.visibility)

        // Each pair is a menu button and a text that only its screen shows. The logo is hidden
        // while that screen is open, and back returns to the landing screen.
        for ((button, screenText) in listOf(R.id.settingsButton to "Redeem Code", R.id.supportUsButton to "Watch Ad")) {
            click(root, R.id.mazeLogo)
            click(root, button)
            assertTrue(screen(root).contains(screenText))
            assertEquals(View.GONE, root.findViewById<View>(R.id.mazeLogo).visibility)
            click(root, R.id.backButton)
            assertTrue(screen(root).contains("Select World"))
        }
        // Each back goes up exactly one screen: from level to world, then from world to landing.
        click(root, R.id.dailyBread)
        click(root, R.id.backButton)
        click(root, R.id.selectWorld)
        click(root, R.id.levelCardOne)
        click(root, R.id.backButton)
        assertTrue(screen(root).contains("World 1\n5 x 5"))
        click(root, R.id.backButton)
        assertTrue(screen(root).contains("Select World"))
    }

    @Test
    fun theLoadingOverlayShowsTheMessageScreensPost() {
        val root = launch().get().window.decorView
        // Posting a message to the repository's loading subject shows the overlay with that text;
        // an empty message hides it again.
        MainRepository().getInstance().loading.onNext("Checking Coupon")
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.loading).visibility)
        assertEquals("Checking Coupon", root.findViewById<TextView>(R.id.loadingTextView).text.toString())
        MainRepository().getInstance().loading.onNext("")
        assertEquals(View.GONE, root.findViewById<View>(R.id.loading).visibility)
    }

    @Test
    fun theHighestPriorityUnseenNewsShowsOnce() {
        // With no seen ids, every item is unseen, so the highest-priority item shows first and OK
        // records its id "update".
        prefs.edit().remove("seen_news_ids").commit()
        launch()
        assertTrue(dialogText().contains("New Daily Bread"))
        clickDialog(BUTTON_POSITIVE)
        assertEquals(setOf("update"), prefs.getStringSet("seen_news_ids", null))

        // The next launch skips the seen item and shows the next one.
        launch()
        assertTrue(dialogText().contains("Welcome to Maze Stories"))
        clickDialog(BUTTON_POSITIVE)
        // The current dialog is kept so the check after the third launch can tell that no new
        // dialog appeared.
        val shown = dialog()
        launch() // everything seen, and the hidden item never shows
        assertTrue(dialog() === shown)
    }

    @Test
    fun theReviewPromptComesFiveDaysAfterInstallAndEachAnswerIsKept() {
        // Without review_date, a launch sets it about five days ahead. The added minute stops
        // toDays from cutting 5 days minus a few ms down to 4.
        prefs.edit().remove("review_date").commit()
        launch()
        val days = TimeUnit.MILLISECONDS.toDays(prefs.getLong("review_date", 0) - System.currentTimeMillis() + 60_000)
        assertEquals(5, days)

        for ((button, check) in listOf<Pair<Int, (Long) -> Boolean>>(
            BUTTON_NEUTRAL to { it > System.currentTimeMillis() + TimeUnit.DAYS.toMillis(6) },
            BUTTON_NEGATIVE to { it == -1L },
            BUTTON_POSITIVE to { it == -2L })) {
            // A date of 1 ms is long past, so each launch shows the prompt. Neutral moves the date
            // more than six days ahead, negative stores -1 and positive stores -2.
            prefs.edit().putLong("review_date", 1L).commit()
            launch()
            assertTrue(dialogText().contains("Enjoying Maze Stories?"))
            clickDialog(button)
            assertTrue(check(prefs.getLong("review_date", 0)))
        }
        // the review flow needs the Play Store, which is not here
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something went wrong. If you wish to rate the app"))
    }

    /**
     * Reads the whole counts document and returns one counter, or 0 when that field is missing. It
     * reads result at once, so the Task must already be complete.
     */
    private fun count(stat: String): Long {
        val counts = FirebaseFirestore.getInstance().collection("statistics").document("counts").get().result
        return (counts.toObject(Map::class.java)!![stat] as Number?)?.toLong() ?: 0L
    }

    @Test
    fun statisticsAreCountedUnlessOnATestLabDeviceOrDisabledByTheUser() {
        // Counts are compared with the first value read, so counts left by earlier tests do not
        // matter.
        val before = count("scripture")
        var root = launch().get().window.decorView
        click(root, R.id.dailyBread)
        assertEquals(before + 1, count("scripture"))

        // With disabled_stats set, the same click adds nothing.
        prefs.edit().putBoolean("disabled_stats", true).commit()
        root = launch().get().window.decorView
        click(root, R.id.dailyBread)
        assertEquals(before + 1, count("scripture"))

        prefs.edit().putBoolean("disabled_stats", false).commit()
        // The firebase.test.lab system setting marks a Test Lab device; with it set, counting
        // stays off even though the user allows statistics.
        Settings.System.putString(RuntimeEnvironment.getApplication().contentResolver, "firebase.test.lab", "true")
        root = launch().get().window.decorView
        click(root, R.id.dailyBread)
        assertEquals(before + 1, count("scripture"))
    }
}
