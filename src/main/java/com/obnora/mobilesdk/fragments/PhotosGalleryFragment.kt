/*
 * Shows the device's images and videos in a three-column grid inside a React Native view, and
 * reports to JS through ReactNativeUtils. startPhotosProcessing checks gallery permission,
 * registers a charging receiver and starts a worker thread that queries the media store newest
 * first; each row becomes an item that is posted to the main thread, added to the adapter and
 * counted in a progress event. stopPhotosProcessing clears processingThread and unregisters the
 * receiver; the worker, and any posts it has queued, check that field and drop their work once it
 * no longer names them. Cell taps and charging broadcasts also become JS events.
 */
package com.obnora.mobilesdk.fragments

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.obnora.mobilesdk.data.MobileSdkJSEvents
import com.obnora.mobilesdk.data.photos.DevicePhotosItem
import com.obnora.mobilesdk.data.photos.DevicePhotosItemStatus
import com.obnora.mobilesdk.data.photos.DevicePhotosItemType
import com.obnora.mobilesdk.utils.Logger
import com.obnora.mobilesdk.utils.PermissionsUtils
import com.obnora.mobilesdk.utils.ReactNativeUtils
import com.obnora.mobilesdk.utils.Time
import com.obnora.mobilesdk.views.PhotosGallery.PhotosGalleryAdapter
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * The photos grid that the create command mounts in a React Native view.
 */
class PhotosGalleryFragment : Fragment() {
    companion object {
        /**
         * Number of columns in the grid, and also the divisor that makes the cells square.
         */
        private const val SPAN_COUNT = 3
        private val PROJECTION = arrayOf(
            FileColumns._ID,
            FileColumns.DISPLAY_NAME,
            FileColumns.DATE_TAKEN,
            FileColumns.MEDIA_TYPE,
        )
        /**
         * Keeps only images and videos: the two placeholders take SELECTION_ARGS in order, so rows
         * of any other media type never reach the grid or the total.
         */
        private const val SELECTION = "${FileColumns.MEDIA_TYPE} IN (?, ?)"
        private val SELECTION_ARGS = arrayOf(
            FileColumns.MEDIA_TYPE_IMAGE.toString(),
            FileColumns.MEDIA_TYPE_VIDEO.toString(),
        )
        /**
         * Newest first by date taken, which is also the order in which rows are posted to the
         * adapter.
         */
        private const val SORT_ORDER = "${FileColumns.DATE_TAKEN} DESC"
    }

    /**
     * Set from the container in onCreateView; sendEvent before that throws, because the lateinit
     * is still unset.
     */
    private lateinit var reactContext: ReactContext
    private lateinit var photosGalleryAdapter: PhotosGalleryAdapter

    /**
     * The thread of the processing under way, null when none runs. A processing thread that is no
     * longer this one hands on nothing more and ends.
     */
    @Volatile
    private var processingThread: Thread? = null

    /**
     * Registered only by startPhotosProcessing and unregistered only by stopPhotosProcessing, so
     * it reports charging changes from a successful start until stop, even after the worker has
     * finished reading.
     */
    private val chargingReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val params = Arguments.createMap()
            // Any other action the filter lets through, here only ACTION_POWER_DISCONNECTED, gives
            // false.
            params.putBoolean("isCharging", intent.action == Intent.ACTION_POWER_CONNECTED)
            sendEvent(MobileSdkJSEvents.BATTERY_CHARGING_STATUS_CHANGE, params)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container is the React Native view, made from a ThemedReactContext.
        reactContext = requireNotNull(container).context as ReactContext
        // Starts empty; items arrive from the worker through addOrUpdateItem, and each tap passes
        // its item to onPhotosItemClick.
        photosGalleryAdapter = PhotosGalleryAdapter(requireContext(), emptyArray(), ::onPhotosItemClick)

        return RecyclerView(requireContext()).apply {
            layoutManager = object : GridLayoutManager(context, SPAN_COUNT) {
                // Square cells: each is as tall as its column is wide.
                override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                    // For example, a grid 300 wide with 3 spans gives cells 100 high; the height
                    // is written into each params object before the parent's check runs.
                    lp?.height = width / spanCount
                    return super.checkLayoutParams(lp)
                }
            }
            adapter = photosGalleryAdapter
        }
    }

    private fun onPhotosItemClick(item: DevicePhotosItem) {
        val params = Arguments.createMap()
        params.putString("displayName", item.displayName)
        params.putString("takenAt", Time.toISOString(item.takenAt))
        params.putString("uri", item.uri.toString())
        params.putString("type", item.type.name)
        params.putString("status", item.status.name)
        sendEvent(MobileSdkJSEvents.PHOTOS_ITEM_PRESS, params)
    }

    private fun sendEvent(event: MobileSdkJSEvents, params: WritableMap) {
        ReactNativeUtils.sendEventToJSLayer(reactContext, event.name, params)
    }

    fun startPhotosProcessing() {
        val context = requireContext()
        // Without permission nothing is registered or started, and a run already under way keeps
        // going.
        if (!PermissionsUtils.hasReadGalleryPermissions(context)) {
            Logger.info("Photos processing not started: no permission to read the gallery")
            return
        }
        // Retires any earlier run and its receiver registration first, so a second start leaves
        // one current thread and a single registration.
        stopPhotosProcessing()

        val chargingFilter = IntentFilter(Intent.ACTION_POWER_CONNECTED)
        chargingFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        context.registerReceiver(chargingReceiver, chargingFilter)

        // Read here on the main thread, so the worker never calls requireContext, which throws
        // once the fragment is detached.
        val resolver = context.contentResolver
        val thread = Thread { processDevicePhotos(resolver) }
        // Set before start: the worker's first loop check compares this field with its own thread,
        // and a thread started first could find it still null and read nothing.
        processingThread = thread
        thread.start()
    }

    fun stopPhotosProcessing() {
        // With no run, the receiver is not registered; returning here keeps unregisterReceiver,
        // which throws for an unregistered receiver, from being called.
        if (processingThread == null) {
            return
        }
        // The worker is not interrupted: a query in progress finishes, the loop check then fails
        // before the next row, and use closes the cursor.
        processingThread = null
        requireContext().unregisterReceiver(chargingReceiver)
    }

    private fun processDevicePhotos(resolver: ContentResolver) {
        val thread = Thread.currentThread()
        val mainHandler = Handler(Looper.getMainLooper())
        val uri = MediaStore.Files.getContentUri("external")
        // A null cursor from the resolver ends the run with no items and no events.
        resolver.query(uri, PROJECTION, SELECTION, SELECTION_ARGS, SORT_ORDER)?.use { cursor ->
            val total = cursor.count
            var read = 0
            // Checked again before each row, so stop ends the read between rows.
            while (processingThread === thread && cursor.moveToNext()) {
                val item = toDevicePhotosItem(cursor)
                // Captured per row so that each post reports its own count: with three rows the
                // events carry processed 1, 2 and 3, each with total 3.
                val processed = ++read
                // The adapter and JS are reached on the main thread, where stop runs too.
                mainHandler.post {
                    // Checked again on the main thread because stop may run after the post was
                    // queued; such posts add nothing and send nothing.
                    if (processingThread === thread) {
                        photosGalleryAdapter.addOrUpdateItem(item)
                        val params = Arguments.createMap()
                        params.putInt("processed", processed)
                        params.putInt("total", total)
                        sendEvent(MobileSdkJSEvents.PHOTOS_PROGRESS_UPDATE, params)
                    }
                }
            }
        }
    }

    private fun toDevicePhotosItem(cursor: Cursor): DevicePhotosItem {
        val id = cursor.getLong(cursor.getColumnIndexOrThrow(FileColumns._ID))
        // The media type picks both the content uri base and the item type; anything that is not a
        // video counts as an image, and the selection lets through only images besides videos.
        val isVideo = cursor.getInt(cursor.getColumnIndexOrThrow(FileColumns.MEDIA_TYPE)) == FileColumns.MEDIA_TYPE_VIDEO
        val contentUri = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Milliseconds since the epoch, converted below into the device's default zone.
        val takenAtMillis = cursor.getLong(cursor.getColumnIndexOrThrow(FileColumns.DATE_TAKEN))

        // Every item starts as DEVICE_ONLY; getColumnIndexOrThrow throws if the projection lacks a
        // column.
        return DevicePhotosItem(
            displayName = cursor.getString(cursor.getColumnIndexOrThrow(FileColumns.DISPLAY_NAME)),
            takenAt = OffsetDateTime.ofInstant(Instant.ofEpochMilli(takenAtMillis), ZoneId.systemDefault()),
            uri = ContentUris.withAppendedId(contentUri, id),
            type = if (isVideo) DevicePhotosItemType.VIDEO else DevicePhotosItemType.IMAGE,
            status = DevicePhotosItemStatus.DEVICE_ONLY,
        )
    }
}
