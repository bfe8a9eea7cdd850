package com.solvotia.mazestories

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The app's start on its host here: `mvn -B -q test -Dtest=Start#launcher` starts the launcher
 * activity as Android does and prints what its screen shows; `-Dtest=Start#tutorial` does the same
 * for TutorialActivity. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun launcher() {
        val context = RuntimeEnvironment.getApplication()
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity;
        // the !! then fails the run here.
        show(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
    }

    @Test
    fun tutorial() {
        show(Intent(RuntimeEnvironment.getApplication(), TutorialActivity::class.java))
    }

    private fun show(start: Intent) {
        var intent: Intent? = start
        var activity: Activity? = null
        while (intent != null) { // follow an activity that hands on to another, as Android would
            // setup() takes the activity through create, start and resume and makes it visible, so
            // its views are laid out before they are printed.
            activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            // Runs what the activity posted, so a finish() and its startActivity have happened
            // before isFinishing is read.
            ShadowLooper.idleMainLooper()
            intent = if (activity.isFinishing) shadowOf(activity).nextStartedActivity else null
        }
        println("== ${activity!!.javaClass.simpleName}")
        print(activity.window.decorView, "")
    }

    private fun print(view: View, indent: String) {
        // A hidden view's children are skipped with it, so only what shows is printed.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("$indent${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), indent)
    }
}
