/*
 * Ties a node to a layer name and an index; all nullable.
 */
package com.solvotia.mazestories.model

data class SolutionEntry(var layer: String? = null, var index: Int? = null, var node: Node? = null) {
}
