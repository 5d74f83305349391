/*
 * Groups a list of NetworkUploadPayload entries into one JSON-mapped object.
 */
package com.obnora.mobilesdk.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartUploadPayload (
    @Json val uploads: List<NetworkUploadPayload>
)
