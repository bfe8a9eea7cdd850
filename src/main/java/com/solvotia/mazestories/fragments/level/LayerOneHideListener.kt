/*
 * Animator listener that sets the fragment's layer one to GONE whenever its animation finishes,
 * with no check of the button state.
 */
package com.solvotia.mazestories.fragments.level

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class LayerOneHideListener(private val levelFragment: LevelFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        levelFragment.layerOne.visibility = View.GONE
    }

}
