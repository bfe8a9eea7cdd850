/*
 * Holds one news item; every field is nullable and defaults to null.
 */
package com.solvotia.mazestories.model

data class News(var id: String? = null, var message: String? = null, var title: String? = null, var priority: Int? = null, var visible: Boolean? = null) {
}
