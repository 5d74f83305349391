/*
 * Represents one photo item read from JSON. Every field is required and non-null except duration.
 * Width and height are Int, and size is Long.
 */
package com.obnora.mobilesdk.data.photos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi code generation builds this class's JSON adapter from this annotation.
 */
@JsonClass(generateAdapter = true)
data class SortedPhotosItem(
    @Json val `_id`: String,
    @Json val name: String,
    @Json val type: String,
    @Json val itemType: String,
    @Json val previewLink: String,
    @Json val previewIndex: String,
    @Json val status: String,
    @Json val updatedAt: String,
    @Json val createdAt: String,
    @Json val takenAt: String,
    @Json val fileId: String,
    @Json val previewId: String,
    @Json val deviceId: String,
    @Json val userId: String,
    @Json val hash: String,
    @Json val duration: String?,
    @Json val width: Int,
    @Json val height: Int,
    @Json val size: Long,
    @Json val networkBucketId: String,
)
