/*
 * Converts FinishUploadPayload to and from a JSON object with Moshi. The index goes through a
 * String adapter and the shards through a List<NetworkUploadShard> adapter, both taken from the
 * supplied Moshi at construction. Reading matches names against a prebuilt options table, so
 * fields may arrive in any order and unknown keys are skipped. Writing always emits index first,
 * then shards.
 */
package com.obnora.mobilesdk.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FinishUploadPayloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FinishUploadPayload>() {
    /**
     * The position in this table is what selectName returns: 0 for index, 1 for shards, and -1 for
     * any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("index",
            "shards")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "index")

    private val listOfNetworkUploadShardAdapter:
            JsonAdapter<List<NetworkUploadShard>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            NetworkUploadShard::class.java), emptySet(), "shards")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("FinishUploadPayload").append(')') }

    override fun fromJson(reader: JsonReader): FinishUploadPayload {
        var index: String? = null
        var shards: List<NetworkUploadShard>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while a key that never appears is caught only
                // after the object ends.
                0 -> index = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("index", "index", reader)

                1 -> shards = listOfNetworkUploadShardAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("shards", "shards", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FinishUploadPayload(
            index = index ?: throw Util.missingProperty("index", "index", reader),
            shards = shards ?: throw Util.missingProperty("shards", "shards", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FinishUploadPayload?) {
        // Null is rejected rather than written, so callers that need JSON null must use the
        // nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("index")
        stringAdapter.toJson(writer, value_.index)
        writer.name("shards")
        listOfNetworkUploadShardAdapter.toJson(writer, value_.shards)
        writer.endObject()
    }
}
