/*
 * Lets the landing screen fetch a world's data and push loading text, title and world index into
 * the shared main repository's subjects, so that other observers of that repository receive them.
 */
package com.solvotia.mazestories.fragments.landing

import androidx.lifecycle.ViewModel
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.solvotia.mazestories.data.AppDataRepository
import com.solvotia.mazestories.data.MainRepository

class LandingViewModel : ViewModel {

    private var mainRepository: MainRepository? = null
    private var appDataRepository: AppDataRepository? = null

    /**
     * With this constructor both repositories stay null, so the setters do nothing and
     * getAppDataTask returns null.
     */
    constructor()

    constructor(mainRepository: MainRepository?, appDataRepository: AppDataRepository?) : this() {
        this.mainRepository = mainRepository
        this.appDataRepository = appDataRepository
    }

    fun getAppDataTask(worldIndex: Int): Task<QuerySnapshot>? =
        appDataRepository?.getWorldDataReference(worldIndex)

    fun setLoading(message: String) {
        mainRepository?.loading?.onNext(message)
    }

    fun setTitle(title: String) {
        mainRepository?.title?.onNext(title)
    }

    fun setWorldIndex(value: Int) {
        mainRepository?.worldIndex?.onNext(value)
    }
}
