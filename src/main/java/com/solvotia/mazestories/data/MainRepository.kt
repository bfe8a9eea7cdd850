/*
 * Holds app-wide screen state as RxJava subjects that replay their latest value to new
 * subscribers, and counts usage statistics in Firestore. Creating the shared instance starts a
 * read of the statistics settings. Until that read completes, statsEnabled stays false and
 * incrementStat writes nothing.
 */
package com.solvotia.mazestories.data

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.solvotia.mazestories.model.CurrencyContext
import com.solvotia.mazestories.model.StatisticSettings
import io.reactivex.rxjava3.subjects.BehaviorSubject

class MainRepository {

    private val db = FirebaseFirestore.getInstance()
    var statsEnabled: Boolean = false

    var loading = BehaviorSubject.createDefault("")
    var worldIndex = BehaviorSubject.createDefault(0)
    var levelIndex = BehaviorSubject.createDefault("0")
    var buyCurrency = BehaviorSubject.createDefault(CurrencyContext(value = null))
    var title = BehaviorSubject.createDefault("World Selection")

    fun getInstance(): MainRepository {
        if (instance == null) {
            instance = MainRepository()
            // check statistics
            db.collection("statistics").document("settings").get()
                .addOnCompleteListener { snapshot ->
                    if (snapshot.isSuccessful) {
                        // A missing settings document or a failed read both leave statistics off.
                        val result = snapshot.result.toObject(StatisticSettings::class.java)
                        if (result != null) {
                            getInstance().statsEnabled = result.enabled
                        } else {
                            getInstance().statsEnabled = false
                        }
                    } else {
                        getInstance().statsEnabled = false
                    }
                }
        }
        return instance!!
    }

    fun incrementStat(value: String) {
        // value names the counter field. The update only changes an existing counts document, and
        // the increment is applied atomically on the server.
        if (statsEnabled) {
            db.collection("statistics").document("counts")
                .update(
                    value,
                    FieldValue.increment(1)
                )
        }
    }

    companion object {
        var instance: MainRepository? = null
    }
}
