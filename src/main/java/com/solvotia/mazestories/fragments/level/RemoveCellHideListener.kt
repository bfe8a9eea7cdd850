/*
 * Animator listener that unconditionally sets the fragment's layer one to GONE once the animation
 * it listens to has ended.
 */
package com.solvotia.mazestories.fragments.level

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class RemoveCellHideListener(private val levelFragment: LevelFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        levelFragment.layerOne.visibility = View.GONE
    }

}
