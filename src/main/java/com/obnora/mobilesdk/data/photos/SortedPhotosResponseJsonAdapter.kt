/*
 * Reads and writes SortedPhotosResponse as a JSON object holding one required results array,
 * passing each element to the adapter Moshi resolves for SortedPhotosItem. Other keys are skipped,
 * and a missing or null results key throws.
 */
package com.obnora.mobilesdk.data.photos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SortedPhotosResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SortedPhotosResponse>() {
    /**
     * Index 0 is the only matched branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    /**
     * Built from Types.arrayOf, so Moshi supplies an array adapter that sends each element through
     * the item adapter.
     */
    private val arrayOfSortedPhotosItemAdapter: JsonAdapter<Array<SortedPhotosItem>> =
        moshi.adapter(Types.arrayOf(SortedPhotosItem::class.java),
            emptySet(), "results")

    override fun toString(): String = "GeneratedJsonAdapter(SortedPhotosResponse)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): SortedPhotosResponse {
        var results: Array<SortedPhotosItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If results appears twice, the later array replaces the earlier one.
                0 -> results = arrayOfSortedPhotosItemAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("results", "results", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array is accepted; only a missing results key fails here.
        return SortedPhotosResponse(
            results = results ?: throw Util.missingProperty("results", "results", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SortedPhotosResponse?) {
        // A null response is rejected; wrap the adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        arrayOfSortedPhotosItemAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
