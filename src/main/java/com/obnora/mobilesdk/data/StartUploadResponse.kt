/*
 * Wraps the uploads list that StartUploadResponseJsonAdapter reads and writes.
 */
package com.obnora.mobilesdk.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartUploadResponse (
  val uploads: List<NetworkUpload>
)
