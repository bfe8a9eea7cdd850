/*
 * Forwards scripture fetches to a scripture repository and loading messages to a shared main
 * repository. After the no-argument constructor both are null, so the fetch methods throw on the
 * non-null assertion while setLoading quietly does nothing.
 */
package com.solvotia.mazestories.fragments.scripture

import androidx.lifecycle.ViewModel

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.solvotia.mazestories.data.MainRepository
import com.solvotia.mazestories.data.ScriptureRepository

class ScriptureViewModel: ViewModel {

    private var mainRepository: MainRepository? = null
    private var scriptureRepository: ScriptureRepository? = null

    constructor() : super()

    constructor(mainRepository: MainRepository, scriptureRepository: ScriptureRepository) : this() {
        this.mainRepository = mainRepository
        this.scriptureRepository = scriptureRepository
    }

    /**
     * The caller attaches its own completion listener to the returned task.
     */
    fun getDailyVerse() : Task<DocumentSnapshot> = scriptureRepository!!.getDailyVerse()
    fun getDailyReading() : Task<DocumentSnapshot> = scriptureRepository!!.getDailyReadings()
    fun setLoading(message: String) {
        mainRepository?.loading?.onNext(message)
    }
}
