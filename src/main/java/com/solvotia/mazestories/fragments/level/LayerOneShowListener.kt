/*
 * Animator listener that sets the fragment's layer one to VISIBLE whenever its animation finishes,
 * whatever the button state is.
 */
package com.solvotia.mazestories.fragments.level

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class LayerOneShowListener(private val levelFragment: LevelFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        levelFragment.layerOne.visibility = View.VISIBLE
    }

}
