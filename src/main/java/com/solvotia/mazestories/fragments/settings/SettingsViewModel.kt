/*
 * Delegates coupon checks, coupon redemption and level requests to a communication repository, and
 * forwards loading messages to the main repository. Both come from the two-argument constructor.
 * With the no-argument constructor, every call except setLoading throws on the non-null assertion.
 */
package com.solvotia.mazestories.fragments.settings

import androidx.lifecycle.ViewModel

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.solvotia.mazestories.data.CommunicationRepository
import com.solvotia.mazestories.data.MainRepository

import java.util.Date

class SettingsViewModel: ViewModel {

    private var mainRepository: MainRepository? = null
    private var communicationRepository: CommunicationRepository? = null

    constructor() : super()

    constructor(mainRepository: MainRepository, communicationRepository: CommunicationRepository) : this() {
        this.mainRepository = mainRepository
        this.communicationRepository = communicationRepository
    }

    /**
     * Returns the task so the caller can inspect the coupon document before deciding whether to
     * redeem it.
     */
    fun checkCoupon(code: String) : Task<DocumentSnapshot> {
        return communicationRepository!!.checkCoupon(code)
    }

    /**
     * Returns nothing, so callers cannot observe when, or whether, the redemption completes.
     */
    fun redeemCoupon(code: String) {
        communicationRepository!!.couponRedeemed(code)
    }

    fun requestLevels(startDate: Date) {
        communicationRepository!!.requestLevels(startDate)
    }

    fun setLoading(message: String) {
        mainRepository?.loading?.onNext(message)
    }
}
