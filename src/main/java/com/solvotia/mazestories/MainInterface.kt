/*
 * The hosting activity implements this contract. Fragments read four Play Billing SkuDetails, each
 * nullable, so callers must handle a missing one. All eight commands return Unit, so none hands a
 * result back to the caller.
 */
package com.solvotia.mazestories

import com.android.billingclient.api.SkuDetails

/**
 * What the game's fragments ask of the activity that hosts them.
 */
interface MainInterface {
    val isTestDevice: Boolean
    val smallPurchaseSku: SkuDetails?
    val mediumPurchaseSku: SkuDetails?
    val largePurchaseSku: SkuDetails?
    val removeAdsSku: SkuDetails?

    fun resetBillingConnection()
    fun updateCurrency(amount: Int)
    fun incrementStat(stat: String)
    fun purchase(type: String)
    fun refreshStatState()
    fun setActiveWorldLocally(world: Int?)
    fun setActiveLevelLocally(level: String?)
    fun launchReview()
}
