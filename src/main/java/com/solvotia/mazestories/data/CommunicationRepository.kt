/*
 * Talks to Firestore for coupons, news and level requests. Coupon lookups and redemption counts
 * share the coupon collection keyed by code, while level requests are appended as new documents.
 */
package com.solvotia.mazestories.data

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import java.util.Date

class CommunicationRepository {
    private val db = FirebaseFirestore.getInstance()

    fun checkCoupon(code: String): Task<DocumentSnapshot> =
        db.collection("coupon").document(code).get()

    /**
     * The increment is applied on the server, so concurrent redemptions all count. The update's
     * task is not returned, so callers cannot observe its outcome.
     */
    fun couponRedeemed(code: String) {
        db.collection("coupon").document(code).update("redemptions", FieldValue.increment(1))
    }

    fun getInstance(): CommunicationRepository {
        if (instance == null) {
            instance = CommunicationRepository()
        }
        return instance!!
    }

    fun getNews(): Task<QuerySnapshot> = db.collection("news").get()

    /**
     * Stores the caller's startDate together with the device's current time in a new document with
     * a generated id.
     */
    fun requestLevels(startDate: Date) {
        db.collection("requests").add(
            mapOf(
                "requestDate" to Date(),
                "startDate" to startDate
            )
        )
    }

    companion object {
        var instance: CommunicationRepository? = null
    }
}
