/*
 * Tells whether the app holds the runtime permissions for reading the device gallery, choosing the
 * set by the running API level. On Android 13 (TIRAMISU) and above, both READ_MEDIA_IMAGES and
 * READ_MEDIA_VIDEO must be granted; below that, READ_EXTERNAL_STORAGE alone decides.
 */
package com.obnora.mobilesdk.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object PermissionsUtils {
    fun hasReadGalleryPermissions(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasReadGalleryPermissionsOnAndroid13OrAbove(context)
        } else {
            hasReadGalleryPermissionsOnAndroid12OrBelow(context)
        }
    }

    private fun hasReadGalleryPermissionsOnAndroid13OrAbove(context: Context): Boolean {
        val hasReadImagesPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_MEDIA_IMAGES
        ) == PackageManager.PERMISSION_GRANTED
        val hasReadVideoPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_MEDIA_VIDEO
        ) == PackageManager.PERMISSION_GRANTED

        // Both grants are required, so a user who allowed only images or only videos is reported
        // as lacking gallery access.
        return hasReadImagesPermission && hasReadVideoPermission
    }

    private fun hasReadGalleryPermissionsOnAndroid12OrBelow(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }
}
