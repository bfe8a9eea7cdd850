// Stand-in for Firebase Firestore (see FirebaseFirestore).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class CollectionReference internal constructor(
    private val db: FirebaseFirestore,
    private val path: String
) {
    /** An unknown collection is empty. */
    fun get(): Task<QuerySnapshot> = Tasks.forResult(
        QuerySnapshot(db.collections[path].orEmpty().map { (_, fields) -> DocumentSnapshot(fields.deepCopy()) })
    )

    fun document(id: String) = DocumentReference(db, path, id)

    /** Stores a new document under a generated id. */
    fun add(data: Map<String, Any?>): Task<DocumentReference> {
        // Ids are 20 hex characters, unlike Firestore's letters and digits.
        val id = UUID.randomUUID().toString().replace("-", "").take(20)
        db.collections.getOrPut(path) { linkedMapOf() }[id] =
            FirebaseFirestore.gson.toJsonTree(data).asJsonObject
        return Tasks.forResult(document(id))
    }
}
