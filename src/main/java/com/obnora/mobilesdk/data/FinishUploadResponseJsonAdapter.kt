/*
 * Reads and writes FinishUploadResponse as a JSON object with the keys id and bucket, using one
 * String adapter from the supplied Moshi for both. fromJson loops over names in any order, skips
 * unknown keys, and builds the result only after endObject.
 */
package com.obnora.mobilesdk.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FinishUploadResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FinishUploadResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "bucket")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("FinishUploadResponse").append(')') }

    override fun fromJson(reader: JsonReader): FinishUploadResponse {
        var id: String? = null
        var bucket: String? = null
        reader.beginObject()
        // The when is the loop's only body, so each iteration consumes exactly one name and its
        // value.
        while (reader.hasNext())
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)

                1 -> bucket = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bucket",
                        "bucket", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        reader.endObject()
        // For example, {"id":"a"} fails here with a missing bucket, whereas {"bucket":null} fails
        // earlier, inside the loop.
        return FinishUploadResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        bucket = bucket ?: throw Util.missingProperty("bucket", "bucket", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FinishUploadResponse?) {
        // Writing a null value throws instead of emitting JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("bucket")
        stringAdapter.toJson(writer, value_.bucket)
        writer.endObject()
    }
}
