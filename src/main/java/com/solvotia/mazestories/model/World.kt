/*
 * Holds a world's size, layer count and levels keyed by nullable strings.
 */
package com.solvotia.mazestories.model

data class World(var id: Int? = null, var width: Int? = null,
                 var height: Int? = null, var layers: Int? = null,
                 var levels: Map<String?, Level>? = null) {

}
