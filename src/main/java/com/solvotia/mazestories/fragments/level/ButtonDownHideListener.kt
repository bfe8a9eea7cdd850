package com.solvotia.mazestories.fragments.level

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Hides layer one once the animation ends, if the button is still held down.
 */

class ButtonDownHideListener(val levelFragment: LevelFragment) : AnimatorListenerAdapter() {
    /**
     * Checks buttonDown at the end, not the start, so a release during the animation cancels the
     * hide.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (levelFragment.buttonDown) {
            levelFragment.layerOne.visibility = View.GONE
        }
    }
}
