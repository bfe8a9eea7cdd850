package com.solvotia.mazestories.model

/**
 * Every field defaults to null, so any field missing from the source data stays null.
 */
data class CloudScriptureReading (
    var copyright: String? = null,
    var passage: String? = null,
    var verses: List<Any>? = null,
    var version: String? = null
)
