/*
 * Reads a world's data from Firestore, where each world is stored in its own collection, and hands
 * out one shared repository instance.
 */
package com.solvotia.mazestories.data

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot

class AppDataRepository {
    private val db = FirebaseFirestore.getInstance()

    fun getInstance(): AppDataRepository {
        if (instance == null) {
            instance = AppDataRepository()
        }
        return instance!!
    }

    /**
     * Index 3 reads every document of collection world_3.
     */
    fun getWorldDataReference(worldIndex: Int): Task<QuerySnapshot> =
        db.collection("world_$worldIndex").get()

    companion object {
        var instance: AppDataRepository? = null
    }
}
