/*
 * Animator listener that makes layer one visible when its animation ends, but only if the fragment
 * reports the button as already released.
 */
package com.solvotia.mazestories.fragments.level

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ButtonUpShowListener(private val levelFragment: LevelFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (!levelFragment.buttonDown) {
            levelFragment.layerOne.visibility = View.VISIBLE
        }
    }

}
