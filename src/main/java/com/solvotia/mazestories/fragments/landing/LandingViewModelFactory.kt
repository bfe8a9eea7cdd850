/*
 * Hands the landing screen a LandingViewModel built from the MainRepository and AppDataRepository
 * instances. It ignores modelClass and casts unchecked.
 */
package com.solvotia.mazestories.fragments.landing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solvotia.mazestories.data.AppDataRepository
import com.solvotia.mazestories.data.MainRepository

class LandingViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        LandingViewModel(MainRepository().getInstance(), AppDataRepository().getInstance()) as T
}
