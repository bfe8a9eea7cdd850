/*
 * Returns a MainViewModel built from both repositories' getInstance results. It ignores
 * modelClass, so the unchecked cast is all that types the result.
 */
package com.solvotia.mazestories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solvotia.mazestories.data.CommunicationRepository
import com.solvotia.mazestories.data.MainRepository

class MainViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MainViewModel(MainRepository().getInstance(), CommunicationRepository().getInstance()) as T
}
