/*
 * Lists where an item lives: device, cloud, both, or queued for syncing.
 */
package com.obnora.mobilesdk.data.photos

enum class DevicePhotosItemStatus {
    DEVICE_ONLY,
    CLOUD_ONLY,
    DEVICE_AND_CLOUD,
    SCHEDULED_FOR_SYNC
}
