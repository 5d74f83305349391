/*
 * Converts SyncedPhoto objects to and from JSON objects through Moshi. Reading walks the object's
 * keys once, matches each against a fixed name table and keeps each value in a local nullable
 * slot. The SyncedPhoto is built only after the closing brace, so key order in the input does not
 * matter. Writing emits every property in one fixed order under the same names. Delegate adapters
 * are looked up once from the Moshi instance at construction and reused by every call.
 */
package com.obnora.mobilesdk.data.photos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SyncedPhotoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SyncedPhoto>() {
    /**
     * selectName returns a name's position in this list, and the when branches in fromJson are
     * keyed on those positions. Inserting a name in the middle shifts every later branch; for
     * example "previews" is index 8 and "duration" is 18.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
            "type", "size", "width", "height", "fileId", "previewId", "previews",
            "deviceId", "userId", "hash", "itemType", "takenAt", "createdAt",
            "updatedAt", "status", "networkBucketId", "duration")

    /**
     * This single String adapter reads and writes every string property, not only id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Long::class.java is the primitive long type, so this adapter serves the required size field.
     * Nullable duration gets its own adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "size")

    /**
     * Serves both width and height.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "width")

    /**
     * The parameterized type List<PhotoPreview> makes Moshi resolve an element adapter for
     * PhotoPreview, so each list entry is decoded by that adapter.
     */
    private val listOfPhotoPreviewAdapter: JsonAdapter<List<PhotoPreview>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PhotoPreview::class.java),
            emptySet(), "previews")

    /**
     * javaObjectType yields the boxed java.lang.Long. Unlike the primitive adapter, its adapter
     * accepts JSON null, which lets duration be null or absent.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "duration")

    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("SyncedPhoto").append(')')
    }

    /**
     * Duplicate keys are allowed, and the last value read for a name wins because each branch
     * simply overwrites its slot.
     */
    public override fun fromJson(reader: JsonReader): SyncedPhoto {
        var id: String? = null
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
        var createdAt: String? = null
        var updatedAt: String? = null
        var status: String? = null
        var networkBucketId: String? = null
        var duration: Long? = null
        // Fails if the next token is not an object start, so a top-level JSON null or array is
        // rejected here.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares against the prebuilt options, and -1 means the key is not in the
            // table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader positioned on the
                    // next key. This holds even when the unknown value is a nested object or
                    // array.
                    reader.skipValue()
                }
                // unexpectedNull fires when the key is present with a JSON null value. A key that
                // is absent altogether is reported later by missingProperty instead.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                3 -> size = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size",
                        "size", reader)
                4 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
                        "width", reader)
                5 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                        "height", reader)
                6 -> fileId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileId",
                        "fileId", reader)
                7 -> previewId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("previewId",
                        "previewId", reader)
                8 -> previews = listOfPhotoPreviewAdapter.fromJson(reader) ?: throw Util.unexpectedNull("previews",
                        "previews", reader)
                9 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                        "deviceId", reader)
                10 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "userId", reader)
                11 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash",
                        "hash", reader)
                12 -> itemType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemType",
                        "itemType", reader)
                13 -> takenAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("takenAt",
                        "takenAt", reader)
                14 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
                        "createdAt", reader)
                15 -> updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
                        "updatedAt", reader)
                16 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                17 -> networkBucketId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("networkBucketId", "networkBucketId",
                        reader)
                // Neither a null value nor a missing key throws here, so duration stays null in
                // both cases.
                18 -> duration = nullableLongAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace, so a caller reading a stream of objects continues from the
        // next token.
        reader.endObject()
        // Each required slot that is still null after the whole object means its key never
        // appeared, and missingProperty reports it. For example, an object lacking "hash" fails at
        // that argument even if every other field is valid.
        return SyncedPhoto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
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
            itemType = itemType ?: throw Util.missingProperty("itemType", "itemType",
                    reader),
            takenAt = takenAt ?: throw Util.missingProperty("takenAt", "takenAt", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt",
                    reader),
            updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt",
                    reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            networkBucketId = networkBucketId ?: throw Util.missingProperty("networkBucketId",
                    "networkBucketId", reader),
            duration = duration
        )
    }

    /**
     * The value is non-null by contract here; passing null throws rather than writing a JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: SyncedPhoto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as the options table, though readers do not depend
        // on that order.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("size")
        longAdapter.toJson(writer, value_.size)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("fileId")
        stringAdapter.toJson(writer, value_.fileId)
        writer.name("previewId")
        stringAdapter.toJson(writer, value_.previewId)
        writer.name("previews")
        listOfPhotoPreviewAdapter.toJson(writer, value_.previews)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("hash")
        stringAdapter.toJson(writer, value_.hash)
        writer.name("itemType")
        stringAdapter.toJson(writer, value_.itemType)
        writer.name("takenAt")
        stringAdapter.toJson(writer, value_.takenAt)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("updatedAt")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("networkBucketId")
        stringAdapter.toJson(writer, value_.networkBucketId)
        writer.name("duration")
        // A null duration is written as a JSON null under the "duration" name. Moshi's JsonWriter
        // drops that name and value unless serializeNulls is enabled, so output may omit the key
        // entirely.
        nullableLongAdapter.toJson(writer, value_.duration)
        writer.endObject()
    }
}
