/*
 * One verse located by book, chapter and number, carrying plain and formatted text.
 */
package com.solvotia.mazestories.model

data class CloudScriptureVerse (
    var book: String? = null,
    var chapter: Int? = null,
    var copyright: String? = null,
    var formatted: String? = null,
    var text: String? = null,
    var verse: Int? = null,
    var version: String? = null
)
