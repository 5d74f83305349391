/*
 * Reads and writes StartUploadResponse as a JSON object holding a single "uploads" array of
 * NetworkUpload items. The list adapter comes from the Moshi instance at construction, so each
 * nested item is handled by whatever adapter that instance resolves for NetworkUpload. Fields may
 * appear in any order, and unknown fields are skipped. The result is built only after endObject,
 * so if "uploads" appears twice, the last value wins.
 */
package com.obnora.mobilesdk.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StartUploadResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartUploadResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uploads")

  private val listOfNetworkUploadAdapter: JsonAdapter<List<NetworkUpload>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkUpload::class.java),
      emptySet(), "uploads")

  @Suppress("DEPRECATION")
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("StartUploadResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): StartUploadResponse {
    var uploads_: List<NetworkUpload>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> uploads_ = listOfNetworkUploadAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("uploads", "uploads", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both an explicit null and a missing key are rejected, so the response never holds a null
    // list. An empty array [] is accepted and yields an empty list.
    return StartUploadResponse(
        uploads = uploads_ ?: throw Util.missingProperty("uploads", "uploads", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StartUploadResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uploads")
    listOfNetworkUploadAdapter.toJson(writer, value_.uploads)
    writer.endObject()
  }
}
