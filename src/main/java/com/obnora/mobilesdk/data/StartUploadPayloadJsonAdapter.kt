/*
 * Converts a StartUploadPayload to and from a JSON object whose only recognized key is "uploads".
 * The list itself is handled by a Moshi adapter for List<NetworkUploadPayload>, which is built
 * once in the constructor. When reading, keys are matched through a prebuilt options table and any
 * other key is skipped. A null or absent "uploads" value raises an error that names the field.
 */
package com.obnora.mobilesdk.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StartUploadPayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartUploadPayload>() {
  /**
   * selectName returns index 0 for "uploads" and -1 for any name not in this table.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uploads")

  private val listOfNetworkUploadPayloadAdapter: JsonAdapter<List<NetworkUploadPayload>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkUploadPayload::class.java),
      emptySet(), "uploads")

  @Suppress("DEPRECATION")
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("StartUploadPayload").append(')')
  }

  override fun fromJson(reader: JsonReader): StartUploadPayload {
    var uploads_: List<NetworkUploadPayload>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails right away, before the missing-property check that runs
        // after the loop.
        0 -> uploads_ = listOfNetworkUploadPayloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uploads", "uploads", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader positioned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For an input such as {} or {"other":1}, uploads_ is still null here, so the call fails.
    return StartUploadPayload(
        uploads = uploads_ ?: throw Util.missingProperty("uploads", "uploads", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StartUploadPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uploads")
    listOfNetworkUploadPayloadAdapter.toJson(writer, value_.uploads)
    writer.endObject()
  }
}
