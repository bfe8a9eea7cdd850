/*
 * Wraps a nullable list of readings, so null differs from empty.
 */
package com.solvotia.mazestories.model

data class CloudScriptureReadingContainer (
    var passages: List<CloudScriptureReading>? = null
)
