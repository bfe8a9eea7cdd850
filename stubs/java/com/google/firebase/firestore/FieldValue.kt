// Stand-in for Firebase Firestore (see FirebaseFirestore).
package com.google.firebase.firestore

/**
 * The real class also offers delete, serverTimestamp and array operations; this stub has only
 * increment.
 */
class FieldValue private constructor(internal val amount: Long) {
    companion object {
        @JvmStatic
        fun increment(l: Long) = FieldValue(l)
    }
}
