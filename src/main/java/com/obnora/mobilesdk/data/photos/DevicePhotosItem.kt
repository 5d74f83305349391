/*
 * Holds one media entry's display name, capture time, content Uri, kind and a status that can
 * change.
 */
package com.obnora.mobilesdk.data.photos

import android.net.Uri
import java.time.OffsetDateTime

data class DevicePhotosItem(
    val displayName: String,
    val takenAt: OffsetDateTime,
    val uri: Uri,
    val type: DevicePhotosItemType,
    var status: DevicePhotosItemStatus
)
