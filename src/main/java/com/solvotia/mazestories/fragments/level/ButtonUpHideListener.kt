package com.solvotia.mazestories.fragments.level

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Hides layer one once the animation ends, if the button has been released.
 */

class ButtonUpHideListener(private val levelFragment: LevelFragment) : AnimatorListenerAdapter() {

    /**
     * Reads buttonDown at animation end, so pressing again mid-animation keeps layer one visible.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (!levelFragment.buttonDown) {
            levelFragment.layerOne.visibility = View.GONE
        }
    }

}
