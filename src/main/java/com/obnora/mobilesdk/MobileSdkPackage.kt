/*
 * Registers the SDK with a React Native app: it offers no native modules, and each call to
 * createViewManagers builds one new photos gallery view manager from the app's context.
 */
package com.obnora.mobilesdk

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.obnora.mobilesdk.views.PhotosGallery.PhotosGalleryViewManager

/**
 * The entry point that the React Native app adds to its packages.
 */
class MobileSdkPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        listOf(PhotosGalleryViewManager(reactContext))
}
