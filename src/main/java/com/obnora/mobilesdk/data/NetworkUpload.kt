/*
 * Upload record keyed by index and uuid; url and urls default to null when not passed.
 */
package com.obnora.mobilesdk.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkUpload(
    val index: Int,
    val uuid: String,
    val url: String? = null,
    val urls: List<String>? = null,
    // Defaults to the string "[0]"
    val uploadId: String? = byteArrayOf(0).contentToString()
)
