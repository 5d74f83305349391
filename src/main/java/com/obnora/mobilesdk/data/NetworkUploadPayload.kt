/*
 * Holds an upload's index and byte-free size value as a JSON-mapped data class.
 */
package com.obnora.mobilesdk.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkUploadPayload(
    @Json val index: Int,
    @Json val size: Long
)
