/*
 * Builds a WorldViewModel from the MainRepository instance alone, ignoring modelClass and casting
 * unchecked.
 */
package com.solvotia.mazestories.fragments.world

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solvotia.mazestories.data.MainRepository

class WorldViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        WorldViewModel(MainRepository().getInstance()) as T
}
