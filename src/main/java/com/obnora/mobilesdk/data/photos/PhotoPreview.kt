/*
 * Holds one preview's width, height, size, file id and type. Moshi builds its JSON adapter from
 * the annotation.
 */
package com.obnora.mobilesdk.data.photos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhotoPreview(
    @Json val width: Int,
    @Json val height: Int,
    @Json val size: Long,
    @Json val fileId: String,
    @Json val type: String
)
