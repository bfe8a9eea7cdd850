/*
 * Wraps an Android Context in a mutable holder that defaults to null.
 */
package com.solvotia.mazestories.model

import android.content.Context

data class CurrencyContext(
    var value: Context? = null
)
