/*
 * Wraps two repositories for the main screen. The three Sub fields pass MainRepository's streams
 * on as they are. The three var properties turn streams into plain values: a get reads the
 * stream's current value, falling back to 0 or "0" when it has none, and a set pushes a new value
 * with onNext, which every subscriber sees.
 */
package com.solvotia.mazestories

import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.solvotia.mazestories.data.CommunicationRepository
import com.solvotia.mazestories.data.MainRepository
import com.solvotia.mazestories.model.CurrencyContext

class MainViewModel(
    private val mainRepository: MainRepository,
    private val communicationRepository: CommunicationRepository
) : ViewModel() {

    val loadingSub = mainRepository.loading
    val titleSub = mainRepository.title
    val buyCurrencySub = mainRepository.buyCurrency

    /**
     * This is a getter, not a stored value, so each read calls getNews again.
     */
    val news: Task<QuerySnapshot>
        get() = communicationRepository.getNews()

    var worldIndex: Int
        get() = mainRepository.worldIndex.value ?: 0
        set(value) = mainRepository.worldIndex.onNext(value)

    var levelIndex: String
        get() = mainRepository.levelIndex.value ?: "0"
        set(value) = mainRepository.levelIndex.onNext(value)

    /**
     * The Context travels wrapped in a CurrencyContext; a read unwraps it, and setting null still
     * pushes a wrapper.
     */
    var buyCurrency: Context?
        get() = mainRepository.buyCurrency.value?.value
        set(value) = mainRepository.buyCurrency.onNext(CurrencyContext(value))

    fun incrementStat(stat: String) {
        mainRepository.incrementStat(stat)
    }
}
