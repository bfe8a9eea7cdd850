/*
 * Thin view model that reads the current level and world indexes from MainRepository and forwards
 * level requests to CommunicationRepository. It also pushes buy-currency events onto the main
 * repository's stream. Both repositories may be null, and then the getters return null and the buy
 * call does nothing.
 */
package com.solvotia.mazestories.fragments.level

import android.content.Context
import androidx.lifecycle.ViewModel
import com.solvotia.mazestories.data.CommunicationRepository
import com.solvotia.mazestories.data.MainRepository
import com.solvotia.mazestories.model.CurrencyContext
import java.util.Date

class LevelViewModel : ViewModel {

    private var mainRepository: MainRepository? = null
    private var communicationRepository: CommunicationRepository? = null

    constructor() : super()

    constructor(mainRepository: MainRepository?, communicationRepository: CommunicationRepository?) : this() {
        this.mainRepository = mainRepository
        this.communicationRepository = communicationRepository
    }

    fun getLevelIndex() = mainRepository?.levelIndex?.value

    fun getWorldIndex() = mainRepository?.worldIndex?.value

    /**
     * Needs a non-null communication repository, so calling it on a model built with the
     * no-argument constructor throws.
     */
    fun requestLevels(startDate: Date) {
        communicationRepository!!.requestLevels(startDate)
    }

    fun setBuyCurrency(context: Context?) {
        mainRepository?.buyCurrency?.onNext(CurrencyContext(context))
    }

}
