/*
 * Plain value holder for a user's email, identifiers, root folder and bucket.
 */
package com.obnora.mobilesdk.data

data class MobileSdkObnoraUser(
    val email: String,
    val userId: String,
    val uuid: String,
    val rootFolderId: Int,
    val bucketId: String
)
