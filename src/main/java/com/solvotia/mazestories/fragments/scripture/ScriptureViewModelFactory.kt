/*
 * Builds a ScriptureViewModel from the MainRepository and ScriptureRepository instances, whatever
 * modelClass asks for; the unchecked cast types the result.
 */
package com.solvotia.mazestories.fragments.scripture

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solvotia.mazestories.data.MainRepository
import com.solvotia.mazestories.data.ScriptureRepository

class ScriptureViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ScriptureViewModel(MainRepository().getInstance(), ScriptureRepository().getInstance()) as T
}
