/*
 * Passes the world screen's requests to MainRepository: it reads the current world index value and
 * sends level index, title and loading messages through onNext. Every call does nothing when no
 * repository was given.
 */
package com.solvotia.mazestories.fragments.world

import androidx.lifecycle.ViewModel
import com.solvotia.mazestories.data.MainRepository

class WorldViewModel(mainRepository: MainRepository? = null) : ViewModel() {
    private var mainRepository: MainRepository? = mainRepository

    fun getWorldIndex(): Int? {
        return mainRepository?.worldIndex?.value
    }

    fun setLevelIndex(index: String) {
        mainRepository?.levelIndex?.onNext(index)
    }

    fun setTitle(title: String) {
        mainRepository?.title?.onNext(title)
    }

    fun setLoading(message: String) {
        mainRepository?.loading?.onNext(message)
    }
}
