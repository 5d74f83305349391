/*
 * Holds the id and bucket strings read from a JSON object.
 */
package com.obnora.mobilesdk.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FinishUploadResponse(
    val id: String,
    val bucket: String
)
