/*
 * Wraps the array of sorted photo items carried under the results key.
 */
package com.obnora.mobilesdk.data.photos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SortedPhotosResponse(
    @Json
    val results: Array<SortedPhotosItem>
)
