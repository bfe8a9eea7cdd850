/*
 * Checks the landing screen's world browser and the world screen's level rows. Most tests seed
 * world and level flags in preferences before a launch. picture reads, through Robolectric's
 * shadow of the bitmap, which drawable resource the image switcher shows, so that locked and
 * unlocked pictures can be told apart. The tests step through worlds with next and previous,
 * download and select worlds, and click level cards. One test runs in landscape, where scrolling
 * reuses a row's cards.
 */
package com.solvotia.mazestories

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageSwitcher
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Browsing worlds on the landing screen and the world screen's level cards. */
class WorldsTest : AppTest() {

    /** The world picture last set (under Robolectric the switcher always fills the same child). */
    private fun picture(root: View): Int {
        val switcher = root.findViewById<ImageSwitcher>(R.id.worldImageSwitcher)
        // Children without a drawable are skipped and the last one with a drawable is taken;
        // last() throws if no child has one.
        val image = (0 until switcher.childCount).mapNotNull { (switcher.getChildAt(it) as ImageView).drawable }.last()
        // createdFromResId is the resource the bitmap was decoded from, which the tests compare
        // with R.drawable ids.
        return shadowOf(image as BitmapDrawable).createdFromResId
    }

    @Test
    fun nextAndPreviousWalkTheWorldsAndEndsAreDisabled() {
        val root = launch().get().window.decorView
        // On world 1 there is no previous world, so the previous button is disabled.
        assertFalse(root.findViewById<View>(R.id.previousWorld).isEnabled)
        assertEquals(R.drawable.maze_world_1, picture(root))

        // World 2 is locked: it shows 6 x 6 and the locked picture, select is disabled and
        // download now is offered.
        click(root, R.id.nextWorld)
        assertTrue(screen(root).contains("6 x 6"))
        assertEquals(R.drawable.maze_world_2_locked, picture(root))
        assertFalse(root.findViewById<View>(R.id.selectWorld).isEnabled)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.downloadNow).visibility)
        assertTrue(root.findViewById<View>(R.id.previousWorld).isEnabled)

        // Sizes grow by one per world, so eight more steps reach world 10 at 14 x 14. It is the
        // last world, so next is disabled.
        repeat(8) { click(root, R.id.nextWorld) }
        assertTrue(screen(root).contains("14 x 14"))
        assertFalse(root.findViewById<View>(R.id.nextWorld).isEnabled)

        // "download now" stores the data without unlocking the world
        click(root, R.id.downloadNow)
        // Index 9 is the world shown as world 10.
        assertNotNull(prefs.getString("world_9_level_35_data", null))
        assertFalse(prefs.getBoolean("world_9_unlocked", false))
        assertEquals(View.GONE, root.findViewById<View>(R.id.downloadNow).visibility)

        click(root, R.id.previousWorld)
        assertTrue(screen(root).contains("13 x 13"))
    }

    @Test
    fun aFinishedWorldShowsItsMarkAndUnlocksTheNext() {
        launch()
        val editor = prefs.edit()
        // Marks all of world 0's levels, 0 through 35, as complete.
        for (level in 0..35) editor.putBoolean("world_0_level_${level}_complete", true)
        editor.commit()
        val root = launch().get().window.decorView
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.worldFinishedImage).visibility)
        // The launch finds world 0 finished and unlocks world 1, so world 2 shows its unlocked
        // picture and no finished mark.
        assertTrue(prefs.getBoolean("world_1_unlocked", false))
        click(root, R.id.nextWorld)
        assertEquals(R.drawable.maze_world_2, picture(root))
        assertEquals(View.GONE, root.findViewById<View>(R.id.worldFinishedImage).visibility)
    }

    @Test
    fun selectingAWorldDownloadsItOrShowsTheToastWhenTheServerHasNone() {
        // With has_used_app set, the launch downloads nothing, as the assertion below checks.
        prefs.edit().putBoolean("has_used_app", true).putBoolean("world_0_unlocked", true)
            .putBoolean("world_1_unlocked", true).commit()
        var root = launch().get().window.decorView
        assertNull(prefs.getString("world_0_data", null))
        // Selecting a world that has no data downloads it, opens the world screen and unlocks the
        // world's first level.
        click(root, R.id.selectWorld)
        assertTrue(screen(root).contains("World 1\n5 x 5"))
        assertTrue(prefs.getBoolean("world_0_level_0_unlocked", false))

        click(root, R.id.backButton)
        click(root, R.id.nextWorld)
        // The server has no data for index 1, so this selection shows the toast and stays on the
        // landing screen.
        click(root, R.id.selectWorld)
        assertEquals("Received corrupt data. Please check your connection and try again.", ShadowToast.getTextOfLatestToast())
        assertTrue(screen(root).contains("Select World"))

        // another world picked while the download is under way: the data and the screen are the selected world's
        prefs.edit().putBoolean("world_9_unlocked", true).putInt("current_world", 9).commit()
        root = launch().get().window.decorView
        // Uses performClick rather than click, so previous is pressed while the download runs.
        // World 10's data still arrives and its screen opens, while index 8 gets nothing.
        root.findViewById<View>(R.id.selectWorld).performClick()
        click(root, R.id.previousWorld)
        assertNotNull(prefs.getString("world_9_data", null))
        assertNull(prefs.getString("world_8_data", null))
        assertTrue(screen(root).contains("World 10\n14 x 14"))
    }

    @Test
    fun theWorldScreenShowsItsLevelCardsAndTheAdCountdown() {
        launch()
        // Level 0 is done, level 1 is unlocked, and a counter of 2 shows in the warning as an ad
        // after 4 levels.
        prefs.edit().putBoolean("world_0_level_0_complete", true).putBoolean("world_0_level_1_unlocked", true)
            .putInt("level_complete_counter", 2).commit()
        val root = launch().get().window.decorView
        click(root, R.id.selectWorld)
        val text = screen(root)
        assertTrue(text.contains("World 1\n5 x 5"))
        assertTrue(text.contains("A non-rewarded ad will play after 4 levels"))
        val rows = root.findViewById<RecyclerView>(R.id.levelRowRecycler)
        // Levels 0 to 35 fill 6 rows.
        assertEquals(6, rows.adapter!!.itemCount)
        val row = rows.getChildAt(0)
        // Card one (level 0) shows its done mark. Card two is unlocked and shows its number, 2.
        // Card three is locked, so it shows the lock image instead of a number.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.levelOneDone).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.levelTwoDone).visibility)
        assertEquals("2", (row.findViewById<android.widget.TextView>(R.id.levelTextViewTwo)).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.levelImageViewThree).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.levelTextViewThree).visibility)

        // a locked card opens nothing; an unlocked one opens its level
        click(row, R.id.levelCardThree)
        assertTrue(screen(root).contains("World 1\n5 x 5"))
        click(row, R.id.levelCardTwo)
        assertTrue(screen(root).contains("World 1 - Level 2"))

        // With has_removed_ads set, the redrawn world screen hides both the ad warning and the
        // remove-ads button.
        prefs.edit().putBoolean("has_removed_ads", true).commit()
        click(root, R.id.backButton)
        assertEquals(View.GONE, root.findViewById<View>(R.id.adWarning).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.removeAdsButton).visibility)
    }

    @Test
    @Config(qualifiers = "land")
    fun aRowScrolledIntoAReusedCardKeepsItsLevelsLocked() {
        val root = launch().get().window.decorView
        click(root, R.id.selectWorld)
        val rows = root.findViewById<RecyclerView>(R.id.levelRowRecycler)
        // sideways only a row shows at a time, so the first row's cards are used again further down
        repeat(8) { rows.scrollBy(0, 32) }
        // After scrolling, row 4 sits in a view that first showed row 0, whose first card was
        // unlocked. Its first card must still show the lock and open nothing.
        val row = rows.findViewHolderForAdapterPosition(4)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.levelImageViewOne).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.levelTextViewOne).visibility)
        click(row, R.id.levelCardOne)
        assertTrue(screen(root).contains("World 1\n5 x 5"))
    }
}
