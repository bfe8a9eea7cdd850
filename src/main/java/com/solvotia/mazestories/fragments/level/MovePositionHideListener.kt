/*
 * Animator listener that hides layer one with GONE as soon as its animation ends, regardless of
 * whether the button is held.
 */
package com.solvotia.mazestories.fragments.level

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class MovePositionHideListener(private val levelFragment: LevelFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        levelFragment.layerOne.visibility = View.GONE
    }

}
