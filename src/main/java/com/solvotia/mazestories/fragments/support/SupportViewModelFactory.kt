/*
 * Builds a SupportViewModel from the MainRepository instance alone, ignoring modelClass and
 * casting unchecked.
 */
package com.solvotia.mazestories.fragments.support

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solvotia.mazestories.data.MainRepository

class SupportViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SupportViewModel(MainRepository().getInstance()) as T
}
