/*
 * JSON body carrying an error message, read and written by Moshi.
 */
package com.obnora.mobilesdk.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadFailedResponse(
    val error: String
)
