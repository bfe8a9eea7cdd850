package com.solvotia.mazestories

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.solvotia.mazestories.data.AppDataRepository
import com.solvotia.mazestories.data.CommunicationRepository
import com.solvotia.mazestories.data.MainRepository
import com.solvotia.mazestories.data.ScriptureRepository
import com.solvotia.mazestories.model.Level
import com.solvotia.mazestories.model.Solution
import com.solvotia.mazestories.model.SolutionEntry
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** What the app's tests share: a fresh start of the app as a returning user, and a look at its screen. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * The same file and private mode the app opens, so tests read and write the app's own values.
     */
    val prefs: SharedPreferences
        get() = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.solvotia.mazestories.PREFERENCES", Context.MODE_PRIVATE)

    @Before
    fun freshProcess() {
        // a new process: the repositories' singletons start again
        MainRepository.instance = null
        CommunicationRepository.instance = null
        AppDataRepository.instance = null
        ScriptureRepository.instance = null
        // Ads start unfilled; a test that wants an ad served turns fill on itself.
        MobileAds.setTestFill(false)
        // Drops any handler left from an earlier test.
        Thread.setDefaultUncaughtExceptionHandler(null)
        // Tutorial done, review date never reached, both known news items seen: none of them opens
        // over the screen.
        prefs.edit().putBoolean("tutorial_finished", true).putLong("review_date", Long.MAX_VALUE)
            .putStringSet("seen_news_ids", setOf("welcome", "update")).commit()
    }

    /**
     * The activity started last, kept so the next launch can tear it down first.
     */
    private var running: ActivityController<MainActivity>? = null

    /** Starts MainActivity as the launcher does, after the last one has gone. */
    fun launch(): ActivityController<MainActivity> {
        // Pause, stop and destroy in turn, as the system ends an activity; only saved preferences
        // reach the next one.
        running?.pause()?.stop()?.destroy()
        // setup() drives the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { running = it; settle() }
    }

    /** Runs what is posted and lets animations end. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Runs what is posted, frame by frame, for a moment only: a longer animation is left running. */
    fun runFor(millis: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + millis
        // runOneTask moves the clock to each task's time, so the deadline is reached even while
        // tasks keep coming.
        while (!looper.isIdle && SystemClock.uptimeMillis() < end) looper.runOneTask()
    }

    fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        settle()
    }

    /** The visible texts of the screen, one a line. */
    fun screen(view: View): String = when {
        // A hidden view hides its whole subtree.
        view.visibility != View.VISIBLE -> ""
        // Empty texts add no line.
        view is TextView -> if (view.text.isNullOrEmpty()) "" else "${view.text}\n"
        view is ViewGroup -> (0 until view.childCount).joinToString("") { screen(view.getChildAt(it)) }
        else -> ""
    }

    /** The app's own latest dialog (Play services answers with a framework one of its own). */
    fun dialog(): AlertDialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()

    /**
     * The dialog must be showing, or it has no window.
     */
    fun dialogText(): String = screen(dialog().window!!.decorView)

    fun clickDialog(which: Int) {
        dialog().getButton(which).performClick()
        settle()
    }

    /** Starts the app on a saved level, as it reopens one; the first start downloads world 1. */
    fun openLevel(world: Int, level: String): View {
        launch()
        // World index 0 is world 1, which the first launch already fetched; any other world is
        // stored first.
        if (world != 0) downloadWorld(world)
        // The next launch reads these and opens straight into that level.
        prefs.edit().putInt("active_world", world).putString("active_level", level).commit()
        return launch().get().window.decorView
    }

    /** Stores a world's data through the landing screen's "download now" link. */
    fun downloadWorld(world: Int) {
        // The landing screen offers the world after current_world, so writing world - 1 makes
        // world the one offered.
        prefs.edit().putInt("current_world", world - 1).commit()
        val root = launch().get().window.decorView
        click(root, R.id.nextWorld)
        click(root, R.id.downloadNow)
    }

    /**
     * The level's first stored solution, cell by cell; throws if the world was never stored.
     */
    fun solution(world: Int, level: String): List<SolutionEntry> =
        Gson().fromJson(prefs.getString("world_${world}_level_${level}_data", null), Level::class.java)
            .solutions!![0].entries!!

    /** Presses the control that leads from one cell of a path to the next. */
    fun move(root: View, from: SolutionEntry, to: SolutionEntry, width: Int) = click(
        root, when (to.index!! - from.index!!) {
            // Index delta between cells: 0 changes layer in the same cell, ±width moves a row, +1
            // moves right; anything else presses Left. In a 5-wide maze, 7 to 12 presses Down.
            0 -> R.id.controlLayerButton
            -width -> R.id.controlUpButton
            width -> R.id.controlDownButton
            1 -> R.id.controlRightButton
            else -> R.id.controlLeftButton
        }
    )

    /**
     * width 5 suits world 1's 5 x 5 mazes; pass the width for larger worlds.
     */
    fun play(root: View, path: List<SolutionEntry>, width: Int = 5) =
        path.zipWithNext { from, to -> move(root, from, to, width) }

    /** The player's saved path of a level, as cell indices with p/s for the layer. */
    fun savedPath(world: Int, level: String): List<String> =
        Gson().fromJson(prefs.getString("world_${world}_level_${level}_content", null), Solution::class.java)
            .entries!!.map { "${it.layer!![0]}${it.index}" }
}
