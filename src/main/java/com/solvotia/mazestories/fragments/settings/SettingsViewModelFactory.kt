/*
 * Builds a SettingsViewModel from the MainRepository and CommunicationRepository instances,
 * whatever modelClass asks for; the unchecked cast types the result.
 */
package com.solvotia.mazestories.fragments.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solvotia.mazestories.data.CommunicationRepository
import com.solvotia.mazestories.data.MainRepository

class SettingsViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SettingsViewModel(MainRepository().getInstance(), CommunicationRepository().getInstance()) as T
}
