/*
 * Converts NetworkUpload to and from a JSON object with keys index, uuid, url, urls and UploadId,
 * using Moshi adapters fetched once in the constructor. While reading, a bitmask records which
 * optional keys appeared. If all three appeared, the object is built directly. Otherwise the
 * Kotlin default-arguments constructor is found by reflection, cached, and called so that absent
 * keys get their declared defaults. Writing always emits all five names in a fixed order.
 */
package com.obnora.mobilesdk.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkUploadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkUpload>() {

    /**
     * selectName below returns the positions in this list; "UploadId" is matched case-sensitively
     * and differs in case from the property uploadId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("index", "uuid", "url",
        "urls", "UploadId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "index")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "urls")

    /**
     * Looked up on the first read that lacks an optional key; racing threads may each look it up,
     * and either result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<NetworkUpload>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("NetworkUpload").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkUpload {
        reader.beginObject()
        // All bits start set; bits 4, 8 and 16 are cleared when url, urls and UploadId are read,
        // so a set bit means that key was absent.
        var mask0 = -1
        var index: Int? = null
        var uuid: String? = null
        var url: String? = null
        var urls: List<String>? = null
        var uploadId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for index or uuid fails here, while a missing key fails only
                // after the object closes.
                0 -> index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index", reader)
                1 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                2 -> {
                    // An explicit null still clears the bit, so null is passed on rather than
                    // replaced by a default.
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    urls = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    uploadId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 4, 8 and 16 cleared is -29, meaning all three optional keys were present.
        if (mask0 == -29) {
            return NetworkUpload(
                index = index ?: throw Util.missingProperty("index", "index", reader),
                uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                url = url,
                urls = urls,
                uploadId = uploadId
            )
        } else {
            val localConstructor = this.constructorRef ?:
            NetworkUpload::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
                String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: without "urls" the mask is -1 & ~4 & ~16 = -21, and bit 8 stays set, so the
            // constructor uses urls' declared default.
            return localConstructor.newInstance(
                index ?: throw Util.missingProperty("index", "index", reader),
                uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                url,
                urls,
                uploadId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NetworkUpload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("index")
        intAdapter.toJson(writer, value.index)
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("urls")
        nullableListOfStringAdapter.toJson(writer, value.urls)
        writer.name("UploadId")
        nullableStringAdapter.toJson(writer, value.uploadId)
        writer.endObject()
    }
}
