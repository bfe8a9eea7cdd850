package com.solvotia.mazestories

/**
 * What the tutorial's fragments ask of the activity that hosts them.
 */
interface TutorialInterface {
    fun updateTitle(title: String)
    fun updateSubTitle(subTitle: String)
    fun updateCurrency(amount: Int)
    /**
     * skipped is true from the skip button; either way the tutorial is marked finished.
     */
    fun finishTutorial(skipped: Boolean)
}
