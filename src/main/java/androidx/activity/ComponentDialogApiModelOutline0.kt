/*
 * Gives Java callers plain static methods for building platform objects (job work items, media
 * sessions, shortcut and slice builders, slice specs), casting to a back callback, reading a
 * dialog's back dispatcher and setting a configuration's color mode; no state is kept, and each
 * call returns the platform result directly.
 */
package androidx.activity

import android.app.job.JobWorkItem
import android.app.slice.Slice
import android.app.slice.SliceSpec
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.res.Configuration
import android.media.session.MediaSession
import android.net.Uri
import android.os.Bundle
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

/**
 * Static helpers that each wrap a single newer-API platform call.
 */
object ComponentDialogApiModelOutline0 {
  @JvmStatic
  fun noOp() {
  }

  @JvmStatic
  fun noOpSecond() {
  }

  @JvmStatic
  fun createJobWorkItem(intent: Intent): JobWorkItem {
      return JobWorkItem(intent)
  }

  @JvmStatic
  fun createMediaSession(context: Context, tag: String, sessionInfo: Bundle): MediaSession {
      return MediaSession(context, tag, sessionInfo)
  }

  @JvmStatic
  fun createShortcutInfoBuilder(context: Context, id: String): ShortcutInfo.Builder {
      return ShortcutInfo.Builder(context, id)
  }

  /**
   * Returns a fresh builder constructed from the given one, not the same instance.
   */
  @JvmStatic
  fun createSliceBuilder(builder: Slice.Builder): Slice.Builder {
      return Slice.Builder(builder)
  }

  @JvmStatic
  fun createSliceBuilderForUri(uri: Uri, spec: SliceSpec): Slice.Builder {
      return Slice.Builder(uri, spec)
  }

  @JvmStatic
  fun createSliceSpec(type: String, revision: Int): SliceSpec {
      return SliceSpec(type, revision)
  }

  @JvmStatic
  fun castOnBackInvokedCallback(callback: Any?): OnBackInvokedCallback? {
      // A null argument passes through as null, while any non-null value of another type throws
      // ClassCastException.
      return callback as OnBackInvokedCallback?
  }

  @JvmStatic
  fun getOnBackInvokedDispatcher(dialog: ComponentDialog): OnBackInvokedDispatcher {
      return dialog.onBackInvokedDispatcher
  }

  @JvmStatic
  fun setColorMode(configuration: Configuration, colorMode: Int) {
      // Mutates the caller's Configuration in place, and the value is stored without any range
      // check.
      configuration.colorMode = colorMode
  }
}
