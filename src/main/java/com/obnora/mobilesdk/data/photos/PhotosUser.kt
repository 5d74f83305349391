/*
 * Holds optional user, bucket and device identifiers, each of which may be null.
 */
package com.obnora.mobilesdk.data.photos

data class PhotosUser(
    val photosUserId: String?,
    val photosBucketId: String?,
    val photosDeviceId: String?
)
