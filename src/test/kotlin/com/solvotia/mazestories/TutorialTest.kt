/*
 * Runs the tutorial a new user gets before the game. startTutorial clears the finished flag,
 * launches MainActivity, checks that it finishes, and builds TutorialActivity from the intent it
 * started, as Android would. Panels are advanced with tap, which sends real touch events so that
 * disabled buttons refuse them. The practice maze is played with click. The end of the tutorial is
 * checked through the reward dialog, the currency in preferences and the intent back to
 * MainActivity.
 */
package com.solvotia.mazestories

import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The tutorial a new user sees before the game. */
class TutorialTest : AppTest() {

    /** A new user's start: MainActivity hands on to the tutorial. */
    private fun startTutorial(): TutorialActivity {
        // Without tutorial_finished, MainActivity finishes at once and hands on to the tutorial.
        prefs.edit().remove("tutorial_finished").commit()
        val main = launch().get()
        assertTrue(main.isFinishing)
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(TutorialActivity::class.java, intent).setup().get().also { settle() }
    }

    /**
     * The title is the first line of the screen's text.
     */
    private fun title(root: View) = screen(root).lines()[0]

    /** A finger's tap, which a disabled button does not take. */
    private fun tap(root: View, id: Int) {
        val view = root.findViewById<View>(id)
        // These events pass through the view's own touch handling, which checks whether the view
        // is enabled. A direct performClick calls the listener without that check.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        runFor(10)
    }

    @Test
    fun panelsThenTheMazeThenTheGameWithTheSwansPaid() {
        // The balance starts at 5, so the award of 20 shows as 25 at the end.
        prefs.edit().putInt("my_currency", 5).commit()
        val tutorial = startTutorial()
        val root = tutorial.window.decorView
        assertEquals("Maze Basics", title(root))
        // a second tap while the panels fade is not taken
        tap(root, R.id.nextButton)
        // This second tap comes while the first change is still fading, so only one step is taken.
        tap(root, R.id.nextButton)
        settle()
        assertEquals("Utility Controls", title(root))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.stepTwoLayout).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.stepThreeLayout).visibility)
        tap(root, R.id.nextButton)
        settle()
        assertEquals("Movement Controls", title(root))
        // Again the second tap falls in the fade and is dropped, so the pair moves one panel, to
        // the maze.
        tap(root, R.id.nextButton)
        tap(root, R.id.nextButton)
        settle()
        assertEquals("Try It Out", title(root))
        // The hint stays disabled in the practice maze.
        assertFalse(root.findViewById<View>(R.id.hintButton).isEnabled)

        val layerOne = root.findViewById<View>(R.id.layerOne)
        // right, right, down, left, down to the hole; undo one step and take it again
        for (button in listOf(R.id.controlRightButton, R.id.controlRightButton, R.id.controlDownButton,
                R.id.controlLeftButton, R.id.controlDownButton, R.id.undoButton, R.id.controlDownButton)) {
            click(root, button)
        }
        // Up would return to the cell just left, which is refused, so the position does not
        // change.
        click(root, R.id.controlUpButton) // back to a visited cell: refused
        // The layer button hides layer one. Holding peek shows it, and releasing peek hides it
        // again.
        click(root, R.id.controlLayerButton)
        assertEquals(View.GONE, layerOne.visibility)
        val peek = root.findViewById<View>(R.id.peekButton)
        peek.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        settle()
        assertEquals(View.VISIBLE, layerOne.visibility)
        peek.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        settle()
        assertEquals(View.GONE, layerOne.visibility)
        // Up, left and up on the other layer reach the end, which pays 20 swans: 5 + 20 = 25.
        for (button in listOf(R.id.controlUpButton, R.id.controlLeftButton, R.id.controlUpButton)) {
            click(root, button)
        }
        assertTrue(dialogText().contains("You have been awarded 20 Swans!"))
        assertEquals(25, prefs.getInt("my_currency", 0))

        clickDialog(android.content.DialogInterface.BUTTON_POSITIVE) // Start Playing!
        // Start Playing finishes the tutorial and starts MainActivity; the next launch shows the
        // landing screen with the 25 swans.
        assertTrue(tutorial.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(tutorial).nextStartedActivity.component!!.className)
        val game = launch().get().window.decorView
        assertTrue(screen(game).contains("Select World"))
        assertTrue(screen(game).contains("25"))
    }

    @Test
    fun skipOpensTheGameAndTheTutorialIsNotShownAgain() {
        val tutorial = startTutorial()
        // Skip also finishes the tutorial. The next launch does not finish, so the tutorial is not
        // handed on to again.
        click(tutorial.window.decorView, R.id.skipTutorialButton)
        assertTrue(tutorial.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(tutorial).nextStartedActivity.component!!.className)
        assertFalse(launch().get().isFinishing)
    }
}
