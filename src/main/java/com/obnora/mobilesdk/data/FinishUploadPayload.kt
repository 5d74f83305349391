/*
 * Carries an index string and a shard list, serialized under the JSON keys "index" and "shards".
 */
package com.obnora.mobilesdk.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FinishUploadPayload (
    @Json(name = "index") val index: String,
    @Json(name = "shards") val shards: List<NetworkUploadShard>
)
