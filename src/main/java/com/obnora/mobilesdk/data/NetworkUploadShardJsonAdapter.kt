/*
 * Converts NetworkUploadShard to and from a JSON object with the two required string keys uuid and
 * hash. Reading ignores unknown keys and fails if either key is missing or null. Writing emits
 * uuid and then hash through the same adapter.
 */
package com.obnora.mobilesdk.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkUploadShardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkUploadShard>() {

    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "hash")

    /**
     * Shared by both keys, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    /**
     * 40 is the exact length: 21 + 18 + 1 characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("NetworkUploadShard").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkUploadShard {
        var uuid: String? = null
        var hash: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                // A null hash throws here; missing keys throw after endObject, with uuid checked
                // before hash.
                1 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash", "hash", reader)
            }
        }
        reader.endObject()
        return NetworkUploadShard(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            hash = hash ?: throw Util.missingProperty("hash", "hash", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkUploadShard?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("hash")
        stringAdapter.toJson(writer, value.hash)
        writer.endObject()
    }
}
