/*
 * Maps UploadFailedResponse to and from a JSON object carrying one required string under "error".
 * It uses the String adapter that Moshi supplies at construction. Reading matches "error" at index
 * 0, skips anything else, and requires a non-null value once the object closes.
 */
package com.obnora.mobilesdk.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadFailedResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UploadFailedResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "error")

  @Suppress("DEPRECATION")
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("UploadFailedResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): UploadFailedResponse {
    var error_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> error_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"error":"x","code":5} yields error "x", while {"code":5} fails with a
    // missing-property error.
    return UploadFailedResponse(
        error = error_ ?: throw Util.missingProperty("error", "error", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UploadFailedResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writing emits only the "error" key, so unknown keys accepted during reading are not written
    // back.
    writer.beginObject()
    writer.name("error")
    stringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
