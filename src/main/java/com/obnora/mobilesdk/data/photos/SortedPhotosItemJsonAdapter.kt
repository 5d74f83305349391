/*
 * Converts SortedPhotosItem to and from a JSON object with twenty fixed keys, using Moshi.
 * fromJson matches each key against the options table and reads its value into a local slot with
 * one of four shared type adapters. Unknown keys are skipped, and the item is built only after the
 * object closes, so a missing required key is reported once the whole object has been read. toJson
 * writes every key in one fixed order, so its output always holds all twenty keys.
 */
package com.obnora.mobilesdk.data.photos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SortedPhotosItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SortedPhotosItem>() {
    /**
     * A name's position in this list is the index selectName returns, and the when branches in
     * fromJson depend on it: "_id" is 0, "duration" is 15 and "networkBucketId" is 19. Inserting
     * or reordering a name here without renumbering those branches sends values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "name",
        "type", "itemType", "previewLink", "previewIndex", "status", "updatedAt",
        "createdAt", "takenAt", "fileId", "previewId", "deviceId", "userId", "hash",
        "duration", "width", "height", "size", "networkBucketId")

    /**
     * Shared by the sixteen non-null String fields; the "_id" argument only labels the lookup and
     * does not limit which fields use the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "_id")

    /**
     * Used only for duration, the one field that may be null or absent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "duration")

    /**
     * Reads and writes both width and height.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "width")

    /**
     * Used only for size, read as a Long so values beyond the Int range are kept.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "size")

    override fun toString(): String = "GeneratedJsonAdapter(SortedPhotosItem)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): SortedPhotosItem {
        // Each slot starts as null, meaning the key has not been seen yet; after the loop, these
        // nulls become either required-property failures or, for duration, a null value.
        var _id: String? = null
        var name: String? = null
        var type: String? = null
        var itemType: String? = null
        var previewLink: String? = null
        var previewIndex: String? = null
        var status: String? = null
        var updatedAt: String? = null
        var createdAt: String? = null
        var takenAt: String? = null
        var fileId: String? = null
        var previewId: String? = null
        var deviceId: String? = null
        var userId: String? = null
        var hash: String? = null
        var duration: String? = null
        var width: Int? = null
        var height: Int? = null
        var size: Long? = null
        var networkBucketId: String? = null
        reader.beginObject()
        // Keys may arrive in any order; if a key repeats, its later value overwrites the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a null value fails here at once, with a
                // JsonDataException naming the field, rather than reaching the missing-property
                // check below.
                0 -> _id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("_id", "_id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("type", "type", reader)
                3 -> itemType = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("itemType", "itemType", reader)
                4 -> previewLink = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("previewLink", "previewLink", reader)
                5 -> previewIndex = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("previewIndex", "previewIndex", reader)
                6 -> status = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("status", "status", reader)
                7 -> updatedAt = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("updatedAt", "updatedAt", reader)
                8 -> createdAt = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("createdAt", "createdAt", reader)
                9 -> takenAt = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("takenAt", "takenAt", reader)
                10 -> fileId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("fileId", "fileId", reader)
                11 -> previewId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("previewId", "previewId", reader)
                12 -> deviceId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("deviceId", "deviceId", reader)
                13 -> userId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userId", "userId", reader)
                14 -> hash = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("hash", "hash", reader)
                // There is no null check, so an explicit null and an absent key both leave
                // duration null.
                15 -> duration = nullableStringAdapter.fromJson(reader)
                16 -> width = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("width", "width", reader)
                17 -> height = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("height", "height", reader)
                18 -> size = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("size", "size", reader)
                19 -> networkBucketId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("networkBucketId", "networkBucketId", reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so the name must be skipped
                    // before the value; skipValue skips the whole value, including any nested
                    // object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closes the object before the result is built, so the reader is left past this item for
        // the caller.
        reader.endObject()
        // Any required key that never appeared throws here; the arguments are evaluated in order,
        // so if several keys are missing only the first is reported, for example an object lacking
        // both name and hash reports name.
        return SortedPhotosItem(
            _id = _id ?: throw Util.missingProperty("_id", "_id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            itemType = itemType ?: throw Util.missingProperty("itemType", "itemType", reader),
            previewLink = previewLink ?: throw Util.missingProperty("previewLink", "previewLink",
                reader),
            previewIndex = previewIndex ?: throw Util.missingProperty("previewIndex",
                "previewIndex", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            takenAt = takenAt ?: throw Util.missingProperty("takenAt", "takenAt", reader),
            fileId = fileId ?: throw Util.missingProperty("fileId", "fileId", reader),
            previewId = previewId ?: throw Util.missingProperty("previewId", "previewId", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
            duration = duration,
            width = width ?: throw Util.missingProperty("width", "width", reader),
            height = height ?: throw Util.missingProperty("height", "height", reader),
            size = size ?: throw Util.missingProperty("size", "size", reader),
            networkBucketId = networkBucketId ?: throw Util.missingProperty("networkBucketId",
                "networkBucketId",
                reader)
        )
    }

    /**
     * Writes keys in this fixed order, whatever order they were read in.
     */
    override fun toJson(writer: JsonWriter, value_: SortedPhotosItem?) {
        // A null item is rejected; a caller that needs null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value_._id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("itemType")
        stringAdapter.toJson(writer, value_.itemType)
        writer.name("previewLink")
        stringAdapter.toJson(writer, value_.previewLink)
        writer.name("previewIndex")
        stringAdapter.toJson(writer, value_.previewIndex)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("updatedAt")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("takenAt")
        stringAdapter.toJson(writer, value_.takenAt)
        writer.name("fileId")
        stringAdapter.toJson(writer, value_.fileId)
        writer.name("previewId")
        stringAdapter.toJson(writer, value_.previewId)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("hash")
        stringAdapter.toJson(writer, value_.hash)
        writer.name("duration")
        // duration is passed on without a check, so a null value reaches the nullable adapter
        // instead of failing.
        nullableStringAdapter.toJson(writer, value_.duration)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("size")
        longAdapter.toJson(writer, value_.size)
        writer.name("networkBucketId")
        stringAdapter.toJson(writer, value_.networkBucketId)
        writer.endObject()
    }
}
