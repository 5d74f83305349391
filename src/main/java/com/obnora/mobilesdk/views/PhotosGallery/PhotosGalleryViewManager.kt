/*
 * Exposes a FrameLayout to React Native and embeds a PhotosGalleryFragment in the child view whose
 * id arrives with the "create" command. After create, a Choreographer callback measures and lays
 * out that child every frame at the width and height style props, which must therefore arrive
 * before that first frame. The manager holds one fragment reference, which each create replaces;
 * "start" and "stop" reach only the latest fragment and do nothing before any create.
 */
package com.obnora.mobilesdk.views.PhotosGallery

import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactPropGroup
import com.obnora.mobilesdk.fragments.PhotosGalleryFragment

class PhotosGalleryViewManager(private val reactContext: ReactApplicationContext): ViewGroupManager<FrameLayout>() {
    companion object {
        private const val REACT_CLASS = "PhotosGalleryViewManager"
        private const val COMMAND_CREATE = 1
        private const val COMMAND_START_PHOTOS = 2
        private const val COMMAND_STOP_PHOTOS = 3
    }

    /**
     * These values are held on the manager rather than per view, so every view it manages shares
     * the last values received.
     */
    private var propWidth: Int? = null
    private var propHeight: Int? = null
    private var photosGalleryFragment: PhotosGalleryFragment? = null

    override fun getName(): String = REACT_CLASS

    override fun createViewInstance(reactContext: ThemedReactContext): FrameLayout = FrameLayout(reactContext)

    override fun getCommandsMap(): MutableMap<String, Int> = mutableMapOf(
        "create" to COMMAND_CREATE,
        "start" to COMMAND_START_PHOTOS,
        "stop" to COMMAND_STOP_PHOTOS,
    )

    /**
     * Every command, not only create, needs args with a view id at index 0, and commandId must
     * parse as an integer or a NumberFormatException is thrown.
     */
    override fun receiveCommand(root: FrameLayout, commandId: String, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
        val reactNativeViewId = requireNotNull(args).getInt(0)

        when (commandId.toInt()) {
            COMMAND_CREATE -> createFragment(root, reactNativeViewId)
            COMMAND_START_PHOTOS -> startPhotosProcessing()
            COMMAND_STOP_PHOTOS -> stopPhotosProcessing()
        }
    }

    @ReactPropGroup(names = ["width", "height"], customType = "Style")
    fun setStyle(view: FrameLayout, index: Int, value: Int) {
        if (index == 0) {
            propWidth = value
        }
        if (index ==1) {
            propHeight = value
        }
    }

    private fun setupLayout(view: View) {
        // The callback re-posts itself, so it runs on every frame while the view is in a window.
        val frameCallback = object: Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                manuallyLayoutChildren(view)
                // Notifies global-layout listeners, since this manual measure and layout bypass
                // the normal layout request.
                view.viewTreeObserver.dispatchOnGlobalLayout()
                Choreographer.getInstance().postFrameCallback(this)
            }
        }
        Choreographer.getInstance().postFrameCallback(frameCallback)
        // Detaching stops the per-frame work; reattaching removes the callback first, so it is
        // never posted twice.
        view.addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                Choreographer.getInstance().removeFrameCallback(frameCallback)
                Choreographer.getInstance().postFrameCallback(frameCallback)
            }

            override fun onViewDetachedFromWindow(v: View) {
                Choreographer.getInstance().removeFrameCallback(frameCallback)
            }
        })
    }

    private fun manuallyLayoutChildren(view: View) {
        // Throws IllegalArgumentException if either style prop has not been received yet.
        val width = requireNotNull(propWidth)
        val height = requireNotNull(propHeight)

        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
        )
        view.layout(0, 0, width, height)
    }

    private fun createFragment(root: FrameLayout, reactNativeViewId: Int) {
        val parentView = root.findViewById<ViewGroup>(reactNativeViewId)

        setupLayout(parentView)

        val photosGalleryFragment = PhotosGalleryFragment()
        this.photosGalleryFragment = photosGalleryFragment

        // Get react context main activity
        val activity = reactContext.currentActivity as FragmentActivity

        // Places the fragment in the container with the React view id, tagged with that id as
        // text; commit runs asynchronously.
        activity.supportFragmentManager.beginTransaction()
            .replace(
                reactNativeViewId,
                photosGalleryFragment,
                reactNativeViewId.toString()
            )
            .commit()
    }

    private fun startPhotosProcessing() {
        photosGalleryFragment?.startPhotosProcessing()
    }

    private fun stopPhotosProcessing() {
        photosGalleryFragment?.stopPhotosProcessing()
    }
}
