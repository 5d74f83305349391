/*
 * Reports the full display width in pixels from system-wide resources, needing no Context.
 */
package com.obnora.mobilesdk.utils

import android.content.res.Resources

class ScreenUtils {
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
