/*
 * Passes loading messages to the repository's loading stream; with no repository they are dropped.
 */
package com.solvotia.mazestories.fragments.support

import androidx.lifecycle.ViewModel
import com.solvotia.mazestories.data.MainRepository

class SupportViewModel(
    private var mainRepository: MainRepository? = null
) : ViewModel() {
    fun setLoading(message: String) {
        mainRepository?.loading?.onNext(message)
    }
}
