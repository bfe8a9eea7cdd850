// Stand-in for Firebase Firestore (see FirebaseFirestore).
package com.google.firebase.firestore

import com.google.gson.JsonObject

class DocumentSnapshot internal constructor(private val fields: JsonObject?) {
    fun exists() = fields != null

    /** Fills the class's fields of the same names; null when the document does not exist. */
    fun <T> toObject(valueType: Class<T>): T? = fields?.let { FirebaseFirestore.gson.fromJson(it, valueType) }
}
