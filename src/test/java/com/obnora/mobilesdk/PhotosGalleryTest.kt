/*
 * Drives the photos gallery through GalleryHost as React Native would: commands go to the view
 * manager, frames run only when a test lets time pass, and the events JS received are read back
 * from JSLayerStub. Tests either fill the adapter by hand or let start read a TrackedMediaStore.
 * In the second case they wait on the store's latches for the worker thread before running the
 * posts it left on the main thread.
 */
package com.obnora.mobilesdk

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore.Files.FileColumns
import android.view.View
import android.view.ViewGroup
import com.obnora.mobilesdk.data.MobileSdkJSEvents
import com.obnora.mobilesdk.data.photos.DevicePhotosItem
import com.obnora.mobilesdk.data.photos.DevicePhotosItemStatus
import com.obnora.mobilesdk.data.photos.DevicePhotosItemType
import com.obnora.mobilesdk.fragments.PhotosGalleryFragment
import com.obnora.mobilesdk.views.PhotosGallery.PhotosGalleryAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.ShadowArguments
import java.time.OffsetDateTime
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class])
class PhotosGalleryTest {
    /**
     * Rebuilt before each test, with a new activity and a view 300 wide and 900 high under tag 7.
     */
    private lateinit var host: GalleryHost

    @Before
    fun setUp() {
        host = GalleryHost()
    }

    /**
     * The uri is built from the display name, and the status is always DEVICE_ONLY.
     */
    private fun item(displayName: String, takenAt: String, type: DevicePhotosItemType = DevicePhotosItemType.IMAGE) =
        DevicePhotosItem(displayName, OffsetDateTime.parse(takenAt), Uri.parse("content://media/external/$displayName"), type, DevicePhotosItemStatus.DEVICE_ONLY)

    private fun PhotosGalleryAdapter.names() = data.map { it.displayName }

    @Test
    fun createMountsTheGridAndATapTellsJSWhichItem() {
        host.command("create")
        // The fragment is found under the host's view tag, 7, written as text.
        assertTrue(host.activity.supportFragmentManager.findFragmentByTag("7") is PhotosGalleryFragment)

        host.adapter.addOrUpdateItem(item("beach.jpg", "2024-07-01T10:00:00Z"))
        host.adapter.addOrUpdateItem(item("party.mp4", "2024-09-15T18:30:00+02:00", DevicePhotosItemType.VIDEO))
        host.letFramesPass()
        assertEquals(2, host.recyclerView.childCount)
        // A grid 300 wide split into 3 columns gives cells 100 high.
        assertEquals(100, host.recyclerView.getChildAt(0).height)

        // The first cell is the video, since the adapter orders items newest first and the video
        // was taken later.
        host.recyclerView.getChildAt(0).performClick()
        // takenAt is expected back with the +02:00 offset it was given.
        val press = mapOf(
            "displayName" to "party.mp4",
            "takenAt" to "2024-09-15T18:30:00+02:00",
            "uri" to "content://media/external/party.mp4",
            "type" to "VIDEO",
            "status" to "DEVICE_ONLY",
        )
        assertEquals(listOf(press), host.received(MobileSdkJSEvents.PHOTOS_ITEM_PRESS))
    }

    @Test
    fun updateDataOrdersNewestFirstAndTheGridShowsAllOfIt() {
        host.command("create")
        host.adapter.updateData(arrayOf(item("b", "2024-02-01T00:00:00Z"), item("c", "2024-03-01T00:00:00Z"), item("a", "2024-01-01T00:00:00Z")))
        host.letFramesPass()
        // updateData sorts the array it is given, newest first.
        assertEquals(listOf("c", "b", "a"), host.adapter.names())
        assertEquals(3, host.recyclerView.childCount)

        host.adapter.updateData(arrayOf(item("d", "2024-04-01T00:00:00Z")))
        host.letFramesPass()
        // Replacing the data with one item shrinks the grid to one cell.
        assertEquals(1, host.recyclerView.childCount)
    }

    @Test
    fun createLaysTheViewOutOnlyWhileItIsInTheWindow() {
        host.command("create")
        host.activity.setContentView(View(host.activity))
        // Laid out by hand while detached; no frame lays it out again, so the width stays 1.
        host.view.layout(0, 0, 1, 1)
        host.letFramesPass()
        assertEquals(1, host.view.width)

        host.activity.setContentView(host.view, ViewGroup.LayoutParams(300, 900))
        host.letFramesPass()
        // Once reattached, the frames that follow bring the width back to 300 after the manual
        // layout.
        host.view.layout(0, 0, 1, 1)
        host.letFramesPass()
        assertEquals(300, host.view.width)
    }

    @Test
    fun addOrUpdateItemInsertsInOrderAndReplacesTheSameDisplayName() {
        // Built directly with a click callback that does nothing, so no fragment or command is
        // needed.
        val adapter = PhotosGalleryAdapter(host.activity, emptyArray()) {}
        adapter.updateData(arrayOf(item("a", "2024-01-01T00:00:00Z"), item("c", "2024-03-01T00:00:00Z")))
        adapter.addOrUpdateItem(item("b", "2024-02-01T00:00:00Z"))
        adapter.addOrUpdateItem(item("d", "2024-04-01T00:00:00Z"))
        // Dated before every other item, so it goes to the end.
        adapter.addOrUpdateItem(item("old", "2023-01-01T00:00:00Z"))
        assertEquals(listOf("d", "c", "b", "a", "old"), adapter.names())

        // A known name, in any case, replaces its entry where it stands, whatever its date.
        adapter.addOrUpdateItem(item("B", "2025-01-01T00:00:00Z", DevicePhotosItemType.VIDEO))
        // "B" matches "b" ignoring case and keeps index 2 despite its later date, and the
        // replacement also brings its new type.
        assertEquals(listOf("d", "c", "B", "a", "old"), adapter.names())
        assertEquals(DevicePhotosItemType.VIDEO, adapter.data[2].type)
    }

    @Test
    fun startShowsTheDevicePhotosNewestFirstAndTellsJSTheProgress() {
        // Four rows, but notes.txt has media type NONE, so the selection leaves three and the
        // total is 3.
        val store = host.mediaStore(
            Triple("beach.jpg", "2024-07-01T10:00:00Z", FileColumns.MEDIA_TYPE_IMAGE),
            Triple("party.mp4", "2024-09-15T18:30:00Z", FileColumns.MEDIA_TYPE_VIDEO),
            Triple("notes.txt", "2024-12-01T08:00:00Z", FileColumns.MEDIA_TYPE_NONE),
            Triple("snow.jpg", "2024-01-20T08:00:00Z", FileColumns.MEDIA_TYPE_IMAGE),
        )
        host.grantGalleryPermissions()
        host.command("create")
        host.command("start")
        // The cursor closes only after the worker's loop ends, so every post is queued by then,
        // and the frames that follow run them.
        assertTrue(store.closed.await(10, TimeUnit.SECONDS))
        host.letFramesPass()

        assertEquals(listOf("party.mp4", "beach.jpg", "snow.jpg"), host.adapter.names())
        assertEquals(3, host.recyclerView.childCount)
        val video = host.adapter.data[0]
        assertEquals(DevicePhotosItemType.VIDEO, video.type)
        // The video base uri with the row's id appended.
        assertEquals("content://media/external/video/media/2", video.uri.toString())
        // Compared as instants, because the fragment converts takenAt into the system default
        // zone.
        assertEquals(OffsetDateTime.parse("2024-09-15T18:30:00Z").toInstant(), video.takenAt.toInstant())
        assertEquals(DevicePhotosItemType.IMAGE, host.adapter.data[1].type)
        // processed counts 1, 2 and 3 against a total of 3, since the text row never enters the
        // count.
        assertEquals(
            listOf(1, 2, 3).map { mapOf("processed" to it.toDouble(), "total" to 3.0) },
            host.received(MobileSdkJSEvents.PHOTOS_PROGRESS_UPDATE),
        )
    }

    @Test
    fun startWithoutGalleryPermissionReadsNothing() {
        val store = host.mediaStore(Triple("beach.jpg", "2024-07-01T10:00:00Z", FileColumns.MEDIA_TYPE_IMAGE))
        host.command("create")
        host.command("start")
        // Without permission the query never runs, so 300 ms pass with the latch still closed.
        assertFalse(store.queried.await(300, TimeUnit.MILLISECONDS))
        host.letFramesPass()
        assertEquals(0, host.adapter.itemCount)
        assertEquals(emptyList<Map<String, Any?>>(), host.received(MobileSdkJSEvents.PHOTOS_PROGRESS_UPDATE))
    }

    @Test
    fun stopEndsProcessingUnderWay() {
        val store = host.mediaStore(Triple("beach.jpg", "2024-07-01T10:00:00Z", FileColumns.MEDIA_TYPE_IMAGE))
        // A closed gate holds the worker inside query until the test opens it after stop.
        store.gate = CountDownLatch(1)
        host.grantGalleryPermissions()
        host.command("create")
        host.command("start")
        assertTrue(store.queried.await(10, TimeUnit.SECONDS))

        // Stop runs while the worker is still blocked in the query.
        host.command("stop")
        store.gate.countDown()
        // When the query returns, the loop check fails at once and the cursor is closed with no
        // rows read.
        assertTrue(store.closed.await(10, TimeUnit.SECONDS))
        host.letFramesPass()
        assertEquals(0, host.adapter.itemCount)
        assertEquals(emptyList<Map<String, Any?>>(), host.received(MobileSdkJSEvents.PHOTOS_PROGRESS_UPDATE))
    }

    @Test
    fun chargingChangesReachJSWhileProcessingRuns() {
        // An empty store makes the worker finish at once, but the receiver stays registered, since
        // only stop clears processingThread.
        val store = host.mediaStore()
        host.grantGalleryPermissions()
        host.command("create")
        host.command("start")
        assertTrue(store.closed.await(10, TimeUnit.SECONDS))

        host.activity.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        host.activity.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        host.letFramesPass()
        host.command("stop")
        // Stop has unregistered the receiver, so this broadcast adds no third event.
        host.activity.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        host.letFramesPass()

        assertEquals(
            listOf(mapOf("isCharging" to true), mapOf("isCharging" to false)),
            host.received(MobileSdkJSEvents.BATTERY_CHARGING_STATUS_CHANGE),
        )
    }
}
