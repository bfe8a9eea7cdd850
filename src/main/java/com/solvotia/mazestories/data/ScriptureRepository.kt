/*
 * Fetches the daily reading and the daily verse, two fixed documents in Firestore's daily
 * collection, through one shared repository instance created on first request.
 */
package com.solvotia.mazestories.data

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore

class ScriptureRepository {

    private val db = FirebaseFirestore.getInstance()

    fun getDailyReadings(): Task<DocumentSnapshot> =
        db.collection("daily").document("reading").get()

    fun getDailyVerse(): Task<DocumentSnapshot> =
        db.collection("daily").document("verse").get()

    /**
     * Later calls return the same companion instance instead of creating a new one.
     */
    fun getInstance(): ScriptureRepository {
        if (instance == null) {
            instance = ScriptureRepository()
        }
        return instance!!
    }

    companion object {
        var instance: ScriptureRepository? = null
    }
}
