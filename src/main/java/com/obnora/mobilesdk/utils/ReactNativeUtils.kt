/*
 * Delivers a named event, with an optional payload map, to JavaScript listeners through the
 * RCTDeviceEventEmitter module of the given React context.
 */
package com.obnora.mobilesdk.utils

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

object ReactNativeUtils {

    fun sendEventToJSLayer(reactContext: ReactContext, eventName: String, params: WritableMap?) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }

}
