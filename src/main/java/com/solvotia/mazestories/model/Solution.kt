/*
 * Pairs a list of solution entries with a nullable validity flag.
 */
package com.solvotia.mazestories.model

data class Solution(var entries: List<SolutionEntry>? = null, var valid: Boolean? = null) {
}
