/*
 * Pairs a shard's uuid with its hash, mapped by NetworkUploadShardJsonAdapter.
 */
package com.obnora.mobilesdk.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkUploadShard (
    @Json val uuid: String,
    @Json val hash: String
)
