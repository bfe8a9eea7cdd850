/*
 * Describes one maze cell by boolean flags, all nullable and null by default.
 */
package com.solvotia.mazestories.model

data class Node(var top: Boolean? = null,var bottom: Boolean? = null,var left: Boolean? = null,
                var right: Boolean? = null, var hole: Boolean? = null,  var start: Boolean? = null, var end: Boolean? = null) {

}
