// Stand-in for Firebase Firestore (see FirebaseFirestore).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonPrimitive

class DocumentReference internal constructor(
    private val db: FirebaseFirestore,
    private val collection: String,
    private val id: String
) {
    /** An unknown document does not exist. */
    fun get(): Task<DocumentSnapshot> =
        Tasks.forResult(DocumentSnapshot(db.collections[collection]?.get(id)?.deepCopy()))

    /** Changes one field of an existing document; an increment adds to the number it holds. */
    fun update(field: String, value: Any): Task<Void> {
        val fields = db.collections[collection]?.get(id)
            ?: return Tasks.forException(IllegalStateException("NOT_FOUND: $collection/$id"))
        // Dotted names stay one key; Firestore reads them as nested paths.
        fields.add(
            field,
            if (value is FieldValue) JsonPrimitive((fields.get(field)?.asLong ?: 0L) + value.amount)
            else FirebaseFirestore.gson.toJsonTree(value)
        )
        return Tasks.forResult(null)
    }
}
