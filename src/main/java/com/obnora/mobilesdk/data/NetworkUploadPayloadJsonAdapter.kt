/*
 * Converts NetworkUploadPayload to and from a JSON object with the required keys index and size.
 * Reading collects both values in nullable locals and ignores unknown keys. It builds the object
 * only after the closing brace. Writing emits index and then size. Neither field is optional, so
 * no default constructor or mask is involved.
 */
package com.obnora.mobilesdk.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkUploadPayloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkUploadPayload>() {

    private val options: JsonReader.Options = JsonReader.Options.of("index", "size")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "index")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "size")

    /**
     * 42 is the exact length: 21 + 20 + 1 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NetworkUploadPayload").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkUploadPayload {
        var index: Int? = null
        var size: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws here; a missing key throws only after endObject. A
                // repeated key keeps its last value.
                0 -> index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index", reader)
                1 -> size = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
            }
        }
        reader.endObject()
        return NetworkUploadPayload(
            index = index ?: throw Util.missingProperty("index", "index", reader),
            size = size ?: throw Util.missingProperty("size", "size", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkUploadPayload?) {
        // Null input throws; callers that need nullable values wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("index")
        intAdapter.toJson(writer, value.index)
        writer.name("size")
        longAdapter.toJson(writer, value.size)
        writer.endObject()
    }
}
