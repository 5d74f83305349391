/*
 * Converts a CreatePhotoPayload to and from a JSON object using Moshi. The constructor fetches one
 * delegate adapter per value type from the given Moshi instance, and every call to fromJson and
 * toJson reuses those delegates. fromJson matches each key against the options table, reads the
 * value with the matching delegate into a local variable, and builds the payload only after the
 * whole object has been consumed. toJson writes all fifteen properties back in the same order as
 * the options table.
 */
package com.obnora.mobilesdk.data.photos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CreatePhotoPayloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreatePhotoPayload>() {
    /**
     * The position of each name here is the index that selectName returns, and the branches in
     * fromJson depend on it. For example, "width" is at index 3 and goes to intAdapter. Reordering
     * or inserting a name without renumbering those branches would send values to the wrong
     * fields. Any name not in the table yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "type",
        "size",
        "width",
        "height",
        "fileId",
        "previewId",
        "previews",
        "deviceId",
        "userId",
        "hash",
        "itemType",
        "takenAt",
        "networkBucketId",
        "duration")

    /**
     * All eleven String properties share this adapter. The trailing "name" only labels the lookup
     * and has no effect on which properties it reads.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "name")

    /**
     * A primitive long is requested here because size can never be null. The duration property
     * uses a separate boxed adapter instead.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
        emptySet(), "size")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "width")

    private val listOfPhotoPreviewAdapter: JsonAdapter<List<PhotoPreview>> =
        moshi.adapter<List<PhotoPreview>>(Types.newParameterizedType(List::class.java,
            PhotoPreview::class.java), emptySet(), "previews")

    /**
     * Requesting the boxed Long type gives an adapter that reads and writes JSON null. That is
     * what lets duration stay optional.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
        emptySet(), "duration")

    /**
     * 40 is only an initial capacity hint for the builder. The result is always
     * "GeneratedJsonAdapter(CreatePhotoPayload)".
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CreatePhotoPayload").append(')')
    }

    /**
     * Each property starts as null, so "never seen" can be told apart from "seen". If a key
     * appears twice, the later value overwrites the earlier one. An explicit JSON null for a
     * required property fails immediately with unexpectedNull. A required property that is absent
     * fails only after the object ends, with missingProperty.
     */
    override fun fromJson(reader: JsonReader): CreatePhotoPayload {
        var name: String? = null
        var type: String? = null
        var size: Long? = null
        var width: Int? = null
        var height: Int? = null
        var fileId: String? = null
        var previewId: String? = null
        var previews: List<PhotoPreview>? = null
        var deviceId: String? = null
        var userId: String? = null
        var hash: String? = null
        var itemType: String? = null
        var takenAt: String? = null
        var networkBucketId: String? = null
        var duration: Long? = null
        // beginObject requires the next token to be an object, and the loop runs until its closing
        // brace.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // Without this check, a literal null would be indistinguishable from a missing
                    // key and would be reported as missingProperty.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    size = longAdapter.fromJson(reader)
                    if (size == null) {
                        throw Util.unexpectedNull("size", "size", reader)
                    }
                }
                3 -> {
                    width = intAdapter.fromJson(reader)
                    if (width == null) {
                        throw Util.unexpectedNull("width", "width", reader)
                    }
                }
                4 -> {
                    height = intAdapter.fromJson(reader)
                    if (height == null) {
                        throw Util.unexpectedNull("height", "height", reader)
                    }
                }
                5 -> {
                    fileId = stringAdapter.fromJson(reader)
                    if (fileId == null) {
                        throw Util.unexpectedNull("fileId", "fileId", reader)
                    }
                }
                6 -> {
                    previewId = stringAdapter.fromJson(reader)
                    if (previewId == null) {
                        throw Util.unexpectedNull("previewId", "previewId", reader)
                    }
                }
                7 -> {
                    previews = listOfPhotoPreviewAdapter.fromJson(reader)
                    if (previews == null) {
                        throw Util.unexpectedNull("previews", "previews", reader)
                    }
                }
                8 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    if (deviceId == null) {
                        throw Util.unexpectedNull("deviceId", "deviceId", reader)
                    }
                }
                9 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "userId", reader)
                    }
                }
                10 -> {
                    hash = stringAdapter.fromJson(reader)
                    if (hash == null) {
                        throw Util.unexpectedNull("hash", "hash", reader)
                    }
                }
                11 -> {
                    itemType = stringAdapter.fromJson(reader)
                    if (itemType == null) {
                        throw Util.unexpectedNull("itemType", "itemType", reader)
                    }
                }
                12 -> {
                    takenAt = stringAdapter.fromJson(reader)
                    if (takenAt == null) {
                        throw Util.unexpectedNull("takenAt", "takenAt", reader)
                    }
                }
                13 -> {
                    networkBucketId = stringAdapter.fromJson(reader)
                    if (networkBucketId == null) {
                        throw Util.unexpectedNull("networkBucketId", "networkBucketId", reader)
                    }
                }
                14 -> {
                    // duration has no null check. A JSON null and an absent key both leave it
                    // null, and either one is accepted.
                    duration = nullableLongAdapter.fromJson(reader)
                }
                -1 -> {
                    // Both the name and its value must be skipped. Skipping only the name would
                    // make the next selectName read a value as if it were a key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before construction, so the reader ends positioned just
        // after this object even though the constructor arguments may throw.
        reader.endObject()
        // The thirteen non-null parameters each fall back to missingProperty when their key never
        // appeared. For example, a payload without "hash" fails here naming hash. duration is
        // passed through as is, possibly null.
        return CreatePhotoPayload(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            size = size ?: throw Util.missingProperty("size", "size", reader),
            width = width ?: throw Util.missingProperty("width", "width", reader),
            height = height ?: throw Util.missingProperty("height", "height", reader),
            fileId = fileId ?: throw Util.missingProperty("fileId", "fileId", reader),
            previewId = previewId ?: throw Util.missingProperty("previewId", "previewId", reader),
            previews = previews ?: throw Util.missingProperty("previews", "previews", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
            itemType = itemType ?: throw Util.missingProperty("itemType", "itemType", reader),
            takenAt = takenAt ?: throw Util.missingProperty("takenAt", "takenAt", reader),
            networkBucketId = networkBucketId ?: throw Util.missingProperty("networkBucketId",
                    "networkBucketId", reader),
            duration = duration,
        )
    }

    /**
     * A null payload is rejected here rather than written as JSON null. Callers that need null
     * support must wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: CreatePhotoPayload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are written in a fixed order, and every one is written, including a null
        // duration. Whether that null appears in the output depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("size")
        longAdapter.toJson(writer, value.size)
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.name("fileId")
        stringAdapter.toJson(writer, value.fileId)
        writer.name("previewId")
        stringAdapter.toJson(writer, value.previewId)
        writer.name("previews")
        listOfPhotoPreviewAdapter.toJson(writer, value.previews)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("hash")
        stringAdapter.toJson(writer, value.hash)
        writer.name("itemType")
        stringAdapter.toJson(writer, value.itemType)
        writer.name("takenAt")
        stringAdapter.toJson(writer, value.takenAt)
        writer.name("networkBucketId")
        stringAdapter.toJson(writer, value.networkBucketId)
        writer.name("duration")
        nullableLongAdapter.toJson(writer, value.duration)
        writer.endObject()
    }
}
