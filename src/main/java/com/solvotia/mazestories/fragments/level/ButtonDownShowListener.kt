/*
 * Animator listener that makes layer one visible when its animation ends, but only while the
 * fragment still reports the button as held down.
 */
package com.solvotia.mazestories.fragments.level

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ButtonDownShowListener(private val levelFragment: LevelFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (levelFragment.buttonDown) {
            levelFragment.layerOne.visibility = View.VISIBLE
        }
    }

}
