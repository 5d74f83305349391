/*
 * Writes info messages to the Android log under one fixed tag.
 */
package com.obnora.mobilesdk.utils

import android.util.Log

object Logger {
    private const val TAG = "MobileSdk"

    fun info(message: String) {
        Log.i(TAG, message)
    }
}
