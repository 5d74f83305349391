// The React Native app's part, run under Robolectric: an activity, a ReactApplicationContext with
// that activity resumed, the package's view manager, the view as RN makes it, then the commands
// create, start and stop and a tap on a photo. It prints what JS received.
// Run it with: mvn -q test -Dtest=GalleryExample
package example

import android.Manifest
import android.content.ContentValues
import android.content.Intent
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
import com.obnora.mobilesdk.MobileSdkPackage
import com.obnora.mobilesdk.views.PhotosGallery.PhotosGalleryAdapter
import com.obnora.mobilesdk.views.PhotosGallery.PhotosGalleryViewManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubs.JSLayerStub
import stubs.MediaStoreStub
import stubs.ShadowArguments
import java.time.Duration
import java.time.OffsetDateTime

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class])
class GalleryExample {
    private val viewTag = 11

    @Test
    fun run() {
        // The frame callback of the create command posts itself again on every frame: frames run
        // here only when the example lets time pass.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val reactContext = ReactApplicationContext(activity)
        JSLayerStub.attach(reactContext)
        reactContext.onHostResume(activity)

        // The device: three photos and a video, and the user's leave to read them.
        Robolectric.setupContentProvider(MediaStoreStub::class.java, MediaStore.AUTHORITY)
        listOf(
            Triple("beach.jpg", "2024-07-01T10:00:00Z", FileColumns.MEDIA_TYPE_IMAGE),
            Triple("birthday.mp4", "2024-09-15T18:30:00Z", FileColumns.MEDIA_TYPE_VIDEO),
            Triple("snow.jpg", "2024-01-20T08:00:00Z", FileColumns.MEDIA_TYPE_IMAGE),
            Triple("harbour.jpg", "2024-11-03T12:00:00Z", FileColumns.MEDIA_TYPE_IMAGE),
        ).forEach { (name, takenAt, mediaType) ->
            val row = ContentValues()
            row.put(FileColumns.DISPLAY_NAME, name)
            row.put(FileColumns.DATE_TAKEN, OffsetDateTime.parse(takenAt).toInstant().toEpochMilli())
            row.put(FileColumns.MEDIA_TYPE, mediaType)
            activity.contentResolver.insert(MediaStore.Files.getContentUri("external"), row)
        }
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

        // React Native makes the view with its tag and style props, then sends the commands.
        val manager = MobileSdkPackage().createViewManagers(reactContext).single() as PhotosGalleryViewManager
        val props = ReactStylesDiffMap(JavaOnlyMap.of("width", 720.0, "height", 1280.0))
        val view = manager.createView(viewTag, ThemedReactContext(reactContext, activity), props, null, JSResponderHandler())
        activity.setContentView(view, ViewGroup.LayoutParams(720, 1280))

        send(manager, view, "create")
        val recyclerView = view.getChildAt(0) as RecyclerView
        println("create: ${recyclerView.javaClass.simpleName} mounted in the view ${view.id}")

        send(manager, view, "start")
        val adapter = recyclerView.adapter as PhotosGalleryAdapter
        // The photos are read off the main thread and handed to the grid on it, between frames.
        val deadline = System.currentTimeMillis() + 10_000
        while (adapter.itemCount < 4 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            letFramesPass()
        }
        letFramesPass()
        println("start: the grid shows ${recyclerView.childCount} cells: ${adapter.data.joinToString { it.displayName }}")

        activity.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        letFramesPass()

        recyclerView.getChildAt(1).performClick()

        val receivedBeforeStop = JSLayerStub.events.size
        send(manager, view, "stop")
        activity.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        letFramesPass()
        println("stop: events that reached JS after it, a charging change among them: ${JSLayerStub.events.size - receivedBeforeStop}")

        println("JS received:")
        JSLayerStub.events.forEach { (name, params) -> println("  $name $params") }
    }

    private fun send(manager: PhotosGalleryViewManager, view: FrameLayout, command: String) {
        manager.receiveCommand(view, manager.commandsMap.getValue(command).toString(), JavaOnlyArray.of(viewTag))
        letFramesPass()
    }

    private fun letFramesPass() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
