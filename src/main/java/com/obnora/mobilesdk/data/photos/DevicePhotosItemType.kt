/*
 * Distinguishes the two kinds a media item can be: image or video.
 */
package com.obnora.mobilesdk.data.photos

enum class DevicePhotosItemType {
    IMAGE,
    VIDEO
}
