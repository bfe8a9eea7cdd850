/*
 * Numeric level fields are nullable Ints alongside solutions; each layer maps string keys to Node.
 */
package com.solvotia.mazestories.model

data class Level (
    var id: Int? = null,
    var world: Int? = null,
    var start: Int? = null,
    var end: Int? = null,
    var height: Int? = null,
    var width: Int? = null,
    var solutions: List<Solution>? = null,
    var layers: List<Map<String, Node>>? = null
)
