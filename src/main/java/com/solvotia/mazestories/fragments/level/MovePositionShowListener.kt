/*
 * Animator listener that shows layer one with VISIBLE as soon as its animation ends, regardless of
 * whether the button is held.
 */
package com.solvotia.mazestories.fragments.level

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class MovePositionShowListener(private val levelFragment: LevelFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        levelFragment.layerOne.visibility = View.VISIBLE
    }

}
