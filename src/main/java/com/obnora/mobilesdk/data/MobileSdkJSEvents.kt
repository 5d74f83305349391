package com.obnora.mobilesdk.data

/**
 * Lists three event kinds: photo progress, photo item press, and battery charging change.
 */
enum class MobileSdkJSEvents {
    PHOTOS_PROGRESS_UPDATE,
    PHOTOS_ITEM_PRESS,
    BATTERY_CHARGING_STATUS_CHANGE
}
