/*
 * Converts java.time date-times to and from ISO-8601 text with DateTimeFormatter.ISO_DATE_TIME;
 * each method needs API 26 (O).
 */
package com.obnora.mobilesdk.utils

import android.os.Build
import androidx.annotation.RequiresApi
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

object Time {
    @RequiresApi(Build.VERSION_CODES.O)
    fun toISOString(dateTime: LocalDateTime): String {
        return dateTime.format(DateTimeFormatter.ISO_DATE_TIME)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun toISOString(offsetDateTime: OffsetDateTime): String {
        return offsetDateTime.format(DateTimeFormatter.ISO_DATE_TIME)
    }

    /**
     * Reverse function for [toISOString]
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun fromISOString(isoDateString: String): OffsetDateTime {
        // The text must include an offset, as the OffsetDateTime overload writes; output of the
        // LocalDateTime overload has none and makes parse throw DateTimeParseException.
        return OffsetDateTime.parse(isoDateString, DateTimeFormatter.ISO_DATE_TIME)
    }
}
