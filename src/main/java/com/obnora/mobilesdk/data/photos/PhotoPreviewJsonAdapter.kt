/*
 * Converts a PhotoPreview to and from a JSON object with the keys width, height, size, fileId and
 * type, using Moshi. fromJson accepts the keys in any order and matches each one by its index in
 * options. It hands each value to the shared Int, Long or String adapter and skips any unknown
 * key. A key that is absent or set to null fails the parse. toJson writes all five keys in a fixed
 * order.
 */
package com.obnora.mobilesdk.data.photos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PhotoPreviewJsonAdapter(moshi: Moshi) : JsonAdapter<PhotoPreview>() {
    /**
     * selectName returns an index into this list, so the cases 0 to 4 in fromJson must follow this
     * exact order.
     */
    private val options = JsonReader.Options.of("width", "height", "size", "fileId", "type")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "width")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.java, emptySet(), "size")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "fileId")

    override fun toString(): String {
        return "GeneratedJsonAdapter(PhotoPreview)"
    }

    override fun fromJson(reader: JsonReader): PhotoPreview {
        // Every local starts as null, so a null after the loop means the key never appeared; a
        // repeated key overwrites the earlier value.
        var width: Int? = null
        var height: Int? = null
        var size: Long? = null
        var fileId: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any name not in options gives -1.
            when (reader.selectName(options)) {
                0 -> {
                    width = intAdapter.fromJson(reader)
                    if (width == null) {
                        // An explicit null fails here with unexpectedNull, while a key that never
                        // appears fails after the loop with missingProperty.
                        throw Util.unexpectedNull("width", "width", reader)
                    }
                }
                1 -> {
                    height = intAdapter.fromJson(reader)
                    if (height == null) {
                        throw Util.unexpectedNull("height", "height", reader)
                    }
                }
                2 -> {
                    size = longAdapter.fromJson(reader)
                    if (size == null) {
                        throw Util.unexpectedNull("size", "size", reader)
                    }
                }
                3 -> {
                    fileId = stringAdapter.fromJson(reader)
                    if (fileId == null) {
                        throw Util.unexpectedNull("fileId", "fileId", reader)
                    }
                }
                4 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, so a nested object or array under an
                    // unknown key is skipped in full.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in field order, so input missing both height and type reports height.
        if (width == null) {
            throw Util.missingProperty("width", "width", reader)
        }
        if (height == null) {
            throw Util.missingProperty("height", "height", reader)
        }
        if (size == null) {
            throw Util.missingProperty("size", "size", reader)
        }
        if (fileId == null) {
            throw Util.missingProperty("fileId", "fileId", reader)
        }
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        // Each local is smart-cast to non-null by the throws above.
        return PhotoPreview(
            width = width,
            height = height,
            size = size,
            fileId = fileId,
            type = type,
        )
    }

    override fun toJson(writer: JsonWriter, value_: PhotoPreview?) {
        // Only non-null values can be written; nullable use goes through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Unknown keys skipped while reading are not kept, so a round trip drops them.
        writer.beginObject()
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("size")
        longAdapter.toJson(writer, value_.size)
        writer.name("fileId")
        stringAdapter.toJson(writer, value_.fileId)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
