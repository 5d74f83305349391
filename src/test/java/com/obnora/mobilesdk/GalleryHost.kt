package com.obnora.mobilesdk

import android.Manifest
import android.content.ContentValues
import android.database.Cursor
import android.database.CursorWrapper
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.obnora.mobilesdk.data.MobileSdkJSEvents
import com.obnora.mobilesdk.views.PhotosGallery.PhotosGalleryAdapter
import com.obnora.mobilesdk.views.PhotosGallery.PhotosGalleryViewManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubs.JSLayerStub
import stubs.MediaStoreStub
import java.time.Duration
import java.time.OffsetDateTime
import java.util.concurrent.CountDownLatch

/**
 * The React Native app's part for the tests: an activity, its ReactApplicationContext with the JS
 * side stood in, and the gallery view made as RN makes it, 300 wide and 900 high.
 */
class GalleryHost {
    private val viewTag = 7

    init {
        // The create command's frame callback posts itself again on every frame: frames run only
        // when a test lets time pass.
        ShadowChoreographer.setPaused(true)
    }

    val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val reactContext = ReactApplicationContext(activity).also {
        JSLayerStub.attach(it)
        it.onHostResume(activity)
    }
    private val manager = MobileSdkPackage().createViewManagers(reactContext).single() as PhotosGalleryViewManager
    val view: FrameLayout = manager.createView(
        viewTag,
        ThemedReactContext(reactContext, activity),
        ReactStylesDiffMap(JavaOnlyMap.of("width", 300.0, "height", 900.0)),
        null,
        JSResponderHandler(),
    ).also { activity.setContentView(it, ViewGroup.LayoutParams(300, 900)) }

    val recyclerView get() = view.getChildAt(0) as RecyclerView
    val adapter get() = recyclerView.adapter as PhotosGalleryAdapter

    fun command(name: String) {
        manager.receiveCommand(view, manager.commandsMap.getValue(name).toString(), JavaOnlyArray.of(viewTag))
        letFramesPass()
    }

    fun letFramesPass() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    fun grantGalleryPermissions() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    /** The params of each event of this name that JS received, oldest first. */
    fun received(event: MobileSdkJSEvents): List<Map<String, Any?>> =
        JSLayerStub.events.filter { it.first == event.name }.map { (it.second as JavaOnlyMap).toHashMap() }

    /** The media store stand-in holding these (name, takenAt, media type) rows. */
    fun mediaStore(vararg rows: Triple<String, String, Int>): TrackedMediaStore {
        val store = Robolectric.setupContentProvider(TrackedMediaStore::class.java, MediaStore.AUTHORITY)
        for ((name, takenAt, mediaType) in rows) {
            val row = ContentValues()
            row.put(FileColumns.DISPLAY_NAME, name)
            row.put(FileColumns.DATE_TAKEN, OffsetDateTime.parse(takenAt).toInstant().toEpochMilli())
            row.put(FileColumns.MEDIA_TYPE, mediaType)
            store.insert(MediaStore.Files.getContentUri("external"), row)
        }
        return store
    }
}

/**
 * The media store stand-in, telling when it is queried and when the cursor it gave is closed, and
 * holding the query until [gate] opens.
 */
class TrackedMediaStore : MediaStoreStub() {
    val queried = CountDownLatch(1)
    var gate = CountDownLatch(0)
    val closed = CountDownLatch(1)

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        queried.countDown()
        gate.await()
        return object : CursorWrapper(super.query(uri, projection, selection, selectionArgs, sortOrder)) {
            override fun close() {
                super.close()
                closed.countDown()
            }
        }
    }
}
