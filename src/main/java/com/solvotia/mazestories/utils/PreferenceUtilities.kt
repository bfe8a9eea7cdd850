/*
 * Builds the names used to look up world images and stored progress entries. Resource names add
 * one to the world index, while storage keys embed the index unchanged.
 */
package com.solvotia.mazestories.utils

fun worldResource(worldIndex: Int?): String {
    // A null index renders as "maze_world_null", because the safe call yields null and the
    // template prints it; index 0 gives "maze_world_1".
    return "maze_world_${worldIndex?.plus(1)}"
}

fun worldResourceLocked(worldIndex: Int?): String {
    return "maze_world_${worldIndex?.plus(1)}_locked"
}

// Core world and level data
fun worldDataKey(worldIndex: Int?): String {
    // Index 0 stays 0 here, giving "world_0_data".
    return "world_${worldIndex}_data"
}

fun levelDataKey(worldIndex: Int?, levelIndex: String): String {
    return "world_${worldIndex}_level_${levelIndex}_data"
}

fun levelContentKey(worldIndex: Int?, levelIndex: String): String {
    return "world_${worldIndex}_level_${levelIndex}_content"
}

// Unlock status keys
fun worldUnlockedKey(worldIndex: Int?): String {
    return "world_${worldIndex}_unlocked"
}

fun levelUnlockedKey(worldIndex: Int?, levelIndex: String): String {
    return "world_${worldIndex}_level_${levelIndex}_unlocked"
}

// Completion status keys
fun levelCompleteKey(worldIndex: Int?, levelIndex: String): String {
    return "world_${worldIndex}_level_${levelIndex}_complete"
}

fun worldCompleteKey(worldIndex: Int?): String {
    return "world_${worldIndex}_complete"
}
