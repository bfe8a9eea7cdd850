package com.solvotia.mazestories

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.MobileAds
import com.google.firebase.firestore.FirebaseFirestore
import com.solvotia.mazestories.fragments.level.MazeRowListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Playing a level, hints, and finishing a level, a world and the game. */
class LevelTest : AppTest() {

    /**
     * The level screen's heading, such as "World 1 - Level 1".
     */
    private fun title(root: View) = root.findViewById<TextView>(R.id.levelTitle).text.toString()

    /**
     * Layer one is hidden while the player is on the second layer.
     */
    private fun layerOneShown(root: View) = root.findViewById<View>(R.id.layerOne).visibility == View.VISIBLE

    @Test
    fun levelCardOpensTheLevelAndMovesFollowTheWalls() {
        val root = launch().get().window.decorView
        click(root, R.id.selectWorld)
        // Card one opens level "0", shown as Level 1.
        click(root, R.id.levelCardOne)
        assertEquals("World 1 - Level 1", title(root))

        val path = solution(0, "0")
        // Cell 0 is the top-left corner, so the first step is +1 (right) or +5 (down).
        val first = path[1].index!! - path[0].index!!
        // the outer wall and the way not taken refuse a move
        click(root, R.id.controlUpButton)
        click(root, R.id.controlLeftButton)
        // Refused moves leave only the start cell p0 in the saved path.
        assertEquals(listOf("p0"), savedPath(0, "0"))
        // no hole here
        click(root, R.id.controlLayerButton)
        assertEquals(listOf("p0"), savedPath(0, "0"))

        move(root, path[0], path[1], 5)
        assertEquals(listOf("p0", "p${path[1].index}"), savedPath(0, "0"))
        // the cell just left is visited on this layer
        click(root, if (first == 5) R.id.controlUpButton else R.id.controlLeftButton)
        assertEquals(2, savedPath(0, "0").size)
    }

    /** The visibility of one part of a layer-one cell of a 5 x 5 maze. */
    private fun cellPart(root: View, index: Int, part: Int): Int {
        // Rows hold 5 cells: cell 7 is row 7 / 5 = 1, column 7 % 5 = 2.
        val rows = root.findViewById<RecyclerView>(R.id.layerOneRecycler)
        val cells = rows.findViewHolderForAdapterPosition(index / 5)!!.itemView.findViewById<RecyclerView>(R.id.mazeCellRecycler)
        return cells.findViewHolderForAdapterPosition(index % 5)!!.itemView.findViewById<View>(part).visibility
    }

    @Test
    fun aSideTakenAgainWhileItShrinksStaysAndAnimationCanBeTurnedOffMidway() {
        val root = openLevel(0, "0")
        val path = solution(0, "0")
        move(root, path[0], path[1], 5)
        // The side joining cell 0 to the next cell: right-left when the step went to cell 1,
        // otherwise down-top.
        val side = if (path[1].index == 1) R.id.cellPathRightLeft else R.id.cellPathDownTop
        val button = if (path[1].index == 1) R.id.controlRightButton else R.id.controlDownButton
        assertEquals(View.VISIBLE, cellPart(root, 0, side))
        // undo, and the same step again before the side has shrunk away
        root.findViewById<View>(R.id.undoButton).performClick()
        // 50 ms starts the shrink but does not finish it.
        runFor(50)
        click(root, button)
        assertEquals(View.VISIBLE, cellPart(root, 0, side))
        // animation turned off while the side shrinks
        root.findViewById<View>(R.id.undoButton).performClick()
        runFor(50)
        (root.findViewById<RecyclerView>(R.id.layerOneRecycler).adapter as MazeRowListAdapter).setAnimationDuration(null)
        settle()
        assertEquals(View.GONE, cellPart(root, 0, side))
    }

    @Test
    fun holeUndoResetAndThePathIsRestored() {
        var root = openLevel(0, "0")
        val path = solution(0, "0")
        // Position of the first cell on the second layer; the path up to and including it goes
        // down the hole.
        val hole = path.indexOfFirst { it.layer == "secondary" }
        play(root, path.subList(0, hole + 1))
        assertEquals("s${path[hole].index}", savedPath(0, "0").last())
        // On the second layer, layer one is hidden.
        assertFalse(layerOneShown(root))

        // peek shows the other layer while held
        val peek = root.findViewById<View>(R.id.peekButton)
        peek.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        settle()
        assertTrue(layerOneShown(root))
        peek.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0f, 0f, 0))
        settle()
        assertFalse(layerOneShown(root))

        click(root, R.id.undoButton)
        assertEquals("p${path[hole - 1].index}", savedPath(0, "0").last())
        // Undo from the hole returns to the first layer and shows it again.
        assertTrue(layerOneShown(root))

        // back to the world screen and in again, then a new start of the app: the path stays
        click(root, R.id.backButton)
        click(root, R.id.levelCardOne)
        // After the undo the path holds hole cells: 0 through hole - 1.
        assertEquals(hole, savedPath(0, "0").size)
        root = launch().get().window.decorView
        assertEquals("World 1 - Level 1", title(root))
        // Moving on extends the restored path, so it was loaded, not started afresh.
        move(root, path[hole - 1], path[hole], 5)
        assertEquals(hole + 1, savedPath(0, "0").size)

        click(root, R.id.resetButton)
        // Here the positive button cancels and the negative one resets.
        clickDialog(BUTTON_POSITIVE) // Cancel
        assertEquals(hole + 1, savedPath(0, "0").size)
        click(root, R.id.resetButton)
        clickDialog(BUTTON_NEGATIVE) // Reset
        assertEquals(listOf("p0"), savedPath(0, "0"))
        assertTrue(layerOneShown(root))
    }

    @Test
    fun leftHandedControlsAreMirrored() {
        prefs.edit().putBoolean("right_handed_controls", false).commit()
        val root = openLevel(0, "0")
        val movement = root.findViewById<View>(R.id.controlsLayout2)
        val utility = root.findViewById<View>(R.id.controlsLayout1)
        // Left-handed puts the movement buttons left of the utility ones.
        assertTrue(movement.x < utility.x)
    }

    @Test
    fun hintRewindsToTheSolutionMovesOnAndCharges() {
        // 350 pays for one 200-Swan hint, leaving 150, too few for the dearer hint.
        prefs.edit().putInt("my_currency", 350).commit()
        val root = openLevel(0, "0")
        val path = solution(0, "0")
        // step off the solution at the first cell where the maze branches
        val openings = { i: Int ->
            val node = path[i].node!!
            listOf(-5 to node.top, 5 to node.bottom, -1 to node.left, 1 to node.right)
                .filter { (step, wall) -> wall == false && path[i].index!! + step !in listOf(path[i - 1].index, path[i + 1].index) }
        }
        // An opening is a wall-free side leading neither back nor on along the solution; starting
        // at 1 and ending before the last cell keeps i - 1 and i + 1 in range.
        val branch = (1 until path.size - 1).first { path[it].layer == "primary" && openings(it).isNotEmpty() }
        play(root, path.subList(0, branch + 1))
        // Steps into the first opening, one cell off the solution.
        move(root, path[branch], path[branch].copy(index = path[branch].index!! + openings(branch)[0].first), 5)
        val wrong = savedPath(0, "0")
        click(root, R.id.hintButton)
        assertTrue(dialogText().contains("Need A Hint?"))
        clickDialog(BUTTON_NEGATIVE) // 5 moves for 200
        // branch + 1 solution cells plus the wrong one.
        assertEquals(branch + 2, wrong.size)
        // The hint drops the wrong cell and adds 5 solution moves: branch + 1 + 5 = branch + 6
        // cells.
        val expected = path.subList(0, branch + 6).map { "${it.layer!![0]}${it.index}" }
        assertEquals(expected, savedPath(0, "0"))
        // 350 - 200 = 150.
        assertEquals(150, prefs.getInt("my_currency", 0))
        assertEquals("150", root.findViewById<TextView>(R.id.currencyText).text.toString())

        // 150 Swans do not buy the 10-move hint: the buy-Swans dialog opens instead
        click(root, R.id.hintButton)
        // The neutral button is the 10-move hint; with 150 Swans it opens the buy dialog and
        // charges nothing.
        clickDialog(BUTTON_NEUTRAL)
        assertTrue(dialogText().contains("Get More Swans!"))
        assertEquals(150, prefs.getInt("my_currency", 0))
        assertEquals(branch + 6, savedPath(0, "0").size)
    }

    /** Reopens the finished first level, resets it and plays it to the end again. */
    private fun replayLevelOne(): MainActivity {
        // The next launch reopens the saved active level, here world 1 level 1.
        prefs.edit().putInt("active_world", 0).putString("active_level", "0").commit()
        val activity = launch().get()
        val root = activity.window.decorView
        click(root, R.id.resetButton)
        // Negative is Reset, so the replay starts from p0.
        clickDialog(BUTTON_NEGATIVE)
        play(root, solution(0, "0"))
        return activity
    }

    @Test
    fun firstFinishPaysUnlocksAndNextLevelOpensIt() {
        // 10 + 5 for a first finish = 15.
        prefs.edit().putInt("my_currency", 10).commit()
        val root = openLevel(0, "0")
        play(root, solution(0, "0"))
        assertTrue(dialogText().contains("You have been awarded 5 Swans"))
        assertEquals(15, prefs.getInt("my_currency", 0))
        assertTrue(prefs.getBoolean("world_0_level_0_complete", false))
        assertTrue(prefs.getBoolean("world_0_level_1_unlocked", false))
        // The counter rises when Next Level is chosen, not at the finish itself.
        assertEquals(0, prefs.getInt("level_complete_counter", 0))
        clickDialog(BUTTON_NEGATIVE) // Next Level
        assertEquals("World 1 - Level 2", title(root))
        assertEquals(1, prefs.getInt("level_complete_counter", 0))

        // a replay pays nothing more
        replayLevelOne()
        assertTrue(dialogText().contains("already finished this level"))
        assertEquals(15, prefs.getInt("my_currency", 0))
        // Playing again resets the saved path to the start cell.
        clickDialog(BUTTON_NEUTRAL) // Play It Again!
        assertEquals(listOf("p0"), savedPath(0, "0"))
    }

    @Test
    fun watchingAnAdAfterAFinishPaysFifteen() {
        val root = openLevel(0, "0")
        play(root, solution(0, "0"))
        // 0 + 5 for the finish + 15 for the ad = 20.
        clickDialog(BUTTON_POSITIVE) // no ad is served: the code pays all the same
        assertEquals(20, prefs.getInt("my_currency", 0))
        assertTrue(ShadowToast.getTextOfLatestToast().contains("awarded 15 Swans anyways"))
        assertEquals("World 1 - Level 2", title(root))
    }

    @Test
    fun filledAdsPayTheRewardAndTheInterstitialResetsTheCounter() {
        MobileAds.setTestFill(true)
        // At 5 completions, the next Next Level shows an interstitial.
        prefs.edit().putInt("level_complete_counter", 5).commit()
        val root = openLevel(0, "0")
        play(root, solution(0, "0"))
        clickDialog(BUTTON_NEGATIVE) // Next Level: the interstitial plays, and its end resets the counter
        assertEquals(0, prefs.getInt("level_complete_counter", -1))

        // an ad after each of two levels on the same screen: each pays
        for (level in listOf("1", "2")) {
            play(root, solution(0, level))
            clickDialog(BUTTON_POSITIVE) // Watch Ad -> 15 Swans, and on to the next level
        }
        assertEquals("World 1 - Level 4", title(root))
        // Level 1: 5; levels 2 and 3: 5 + 15 each; 5 + 20 + 20 = 45, and each ad also moved on a
        // level.
        assertEquals(45, prefs.getInt("my_currency", 0))

        replayLevelOne()
        clickDialog(BUTTON_POSITIVE) // Watch Ad -> 15 Swans
        // A replay pays no finish reward, only the ad's 15: 45 + 15 = 60.
        assertEquals(60, prefs.getInt("my_currency", 0))
        assertEquals("Thanks for watching! You have been awarded 15 Swans!", ShadowToast.getTextOfLatestToast())

        // the ad ends after the level screen has gone: its reward is paid all the same
        val activity = replayLevelOne()
        // Clicked without settling, so the screen change below happens while the ad is still out.
        dialog().getButton(BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).runOneTask() // the dialog hands the click to its listener
        // Commits the navigation away from the level before the ad's end is run.
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .executePendingTransactions()
        settle()
        // 60 + 15 = 75, paid though the level screen has gone.
        assertEquals(75, prefs.getInt("my_currency", 0))
        assertTrue(screen(activity.window.decorView).contains("Select World"))
    }

    @Test
    fun lastLevelOfAWorldPaysFiftyAndUnlocksTheNextWorld() {
        // Level "35" is Level 36, the last of world 1.
        val root = openLevel(0, "35")
        play(root, solution(0, "35"))
        assertTrue(dialogText().contains("You Completed This World!"))
        // A world's last level pays 50 for its first finish.
        assertEquals(50, prefs.getInt("my_currency", 0))
        assertTrue(prefs.getBoolean("world_0_complete", false))
        assertTrue(prefs.getBoolean("world_1_unlocked", false))
        assertTrue(prefs.getBoolean("world_1_level_0_unlocked", false))
        clickDialog(BUTTON_NEUTRAL) // Back To World Selection
        // Back on world selection, world 2's card shows its 6 x 6 size.
        assertTrue(screen(root).contains("6 x 6"))
    }

    @Test
    fun finishingTheGameOffersToRequestMoreLevels() {
        // World index 9, level "35": the game's last level.
        val root = openLevel(9, "35")
        assertEquals("World 10 - Level 36", title(root))
        // World 10's mazes are 14 cells wide, so up and down steps are ±14.
        play(root, solution(9, "35"), 14)
        assertTrue(dialogText().contains("You finished the game!"))
        // result is read without waiting, so get() must already be complete here.
        val requests = { FirebaseFirestore.getInstance().collection("requests").get().result.size() }
        val before = requests()
        clickDialog(BUTTON_POSITIVE) // Request More Levels
        assertEquals(before + 1, requests())
        assertTrue(screen(root).contains("Select World"))
    }
}
