package com.obnora.mobilesdk.utils

import java.util.Date

/**
 * Measure elapsed time between two steps
 */
class TimeMeasurer {
    /**
     * Set at construction, so getMs works even if start() is never called.
     */
    private var start = Date()

    fun start() {
        start = Date()
    }

    fun getMs(): Long {
        // Wall-clock based, so a system clock change can skew or negate the result.
        return Date().time - start.time
    }
}
