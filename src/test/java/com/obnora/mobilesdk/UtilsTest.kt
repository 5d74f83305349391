/*
 * Checks under Robolectric that Time turns an OffsetDateTime into an ISO-8601 string and back, and
 * that the gallery read check passes only once video access is also granted.
 */
package com.obnora.mobilesdk

import android.Manifest
import com.obnora.mobilesdk.utils.PermissionsUtils
import com.obnora.mobilesdk.utils.Time
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeParseException

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    @Test
    fun timeRoundTripsAnOffsetDateTimeAndRefusesAStringWithoutOffset() {
        // Noon-free example: 10:30:15 at UTC+2 must print with its "+02:00" offset kept, not
        // converted to UTC.
        val takenAt = OffsetDateTime.of(2024, 7, 1, 10, 30, 15, 0, ZoneOffset.ofHours(2))
        assertEquals("2024-07-01T10:30:15+02:00", Time.toISOString(takenAt))
        assertEquals(takenAt, Time.fromISOString(Time.toISOString(takenAt)))
        // The LocalDateTime form drops the offset, so fromISOString must refuse it rather than
        // assume a zone.
        assertThrows(DateTimeParseException::class.java) {
            Time.fromISOString(Time.toISOString(takenAt.toLocalDateTime()))
        }
    }

    @Test
    fun readingTheGalleryNeedsBothMediaPermissionsOnSdk35() {
        val application = RuntimeEnvironment.getApplication()
        // Storage and image access alone still leave the check false.
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
        assertFalse(PermissionsUtils.hasReadGalleryPermissions(application))
        // Adding video access is what turns the result true.
        shadowOf(application).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        assertTrue(PermissionsUtils.hasReadGalleryPermissions(application))
    }
}
