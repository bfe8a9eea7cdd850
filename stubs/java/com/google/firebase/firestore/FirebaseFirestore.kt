// Stand-in for Firebase Firestore, which no registry reachable here serves (see README): an
// in-memory document store, seeded on first use from firestore-seed.json beside it in stubs/.
// Reads answer from what it holds, update and add change it; results are play-services Tasks,
// whose listeners run on the main looper as with the real client.
package com.google.firebase.firestore

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.Instant
import java.util.Date

class FirebaseFirestore private constructor() {

    /** collection name -> document id -> fields */
    internal val collections = mutableMapOf<String, MutableMap<String, JsonObject>>()

    init {
        val seed = FirebaseFirestore::class.java.getResourceAsStream("/firestore-seed.json")!!
        val root = seed.reader().use { JsonParser.parseReader(it).asJsonObject }
        for ((name, documents) in root.entrySet()) {
            collections[name] = documents.asJsonObject.entrySet()
                .associateTo(linkedMapOf()) { (id, fields) -> id to fields.asJsonObject }
        }
    }

    fun collection(path: String) = CollectionReference(this, path)

    /** Timestamps are kept as ISO-8601 strings, and read back into Date fields. */
    private object DateAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {
        override fun serialize(src: Date, type: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(src.toInstant().toString())

        override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): Date =
            Date.from(Instant.parse(json.asString))
    }

    companion object {
        internal val gson: Gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateAdapter).create()

        private var instance: FirebaseFirestore? = null

        /**
         * Unlike the real client, this never needs an initialised FirebaseApp and never throws
         * here.
         */
        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance ?: FirebaseFirestore().also { instance = it }
    }
}
