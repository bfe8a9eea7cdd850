/*
 * Holds one enabled flag, which defaults to false rather than null.
 */
package com.solvotia.mazestories.model

data class StatisticSettings(var enabled: Boolean = false) {
}
