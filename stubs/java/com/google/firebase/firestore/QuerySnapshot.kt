// Stand-in for Firebase Firestore (see FirebaseFirestore).
package com.google.firebase.firestore

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    val isEmpty: Boolean
        get() = documents.isEmpty()

    fun size() = documents.size
}
