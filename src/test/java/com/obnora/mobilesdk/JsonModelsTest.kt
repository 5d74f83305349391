/*
 * Checks the Moshi JSON models. Each model is read from a string, written back and compared with
 * that string, so key names, key order and number types must match the classes exactly. Other
 * tests cover defaults for absent keys, errors for missing or null required keys, and durations
 * that are null or absent.
 */
package com.obnora.mobilesdk

import com.obnora.mobilesdk.data.FinishUploadPayload
import com.obnora.mobilesdk.data.FinishUploadResponse
import com.obnora.mobilesdk.data.NetworkUpload
import com.obnora.mobilesdk.data.StartUploadPayload
import com.obnora.mobilesdk.data.StartUploadResponse
import com.obnora.mobilesdk.data.UploadFailedResponse
import com.obnora.mobilesdk.data.photos.CreatePhotoPayload
import com.obnora.mobilesdk.data.photos.SortedPhotosItem
import com.obnora.mobilesdk.data.photos.SortedPhotosResponse
import com.obnora.mobilesdk.data.photos.SyncedPhoto
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class JsonModelsTest {
    /**
     * No adapters are added, so each model is handled by whatever adapter Moshi finds for its
     * class.
     */
    private val moshi = Moshi.Builder().build()

    /**
     * Nested inside the three photo strings below as their single preview.
     */
    private val preview = """{"width":180,"height":120,"size":2048,"fileId":"f-p","type":"PREVIEW"}"""
    private val createPhoto = """{"name":"beach","type":"jpg","size":4096,"width":1800,"height":1200,""" +
        """"fileId":"f1","previewId":"p1","previews":[$preview],"deviceId":"d1","userId":"user1","hash":"h1",""" +
        """"itemType":"PHOTO","takenAt":"2024-07-01T10:00:00Z","networkBucketId":"nb1","duration":12}"""
    private val syncedPhoto = """{"id":"s1","name":"beach","type":"jpg","size":4096,"width":1800,"height":1200,""" +
        """"fileId":"f1","previewId":"p1","previews":[$preview],"deviceId":"d1","userId":"user1","hash":"h1",""" +
        """"itemType":"PHOTO","takenAt":"2024-07-01T10:00:00Z","createdAt":"2024-07-02T09:00:00Z",""" +
        """"updatedAt":"2024-07-03T09:00:00Z","status":"EXISTS","networkBucketId":"nb1","duration":12}"""
    /**
     * Uses the key _id and gives previewIndex and duration as strings, unlike the synced photo.
     */
    private val sortedPhoto = """{"_id":"s1","name":"beach","type":"jpg","itemType":"PHOTO","previewLink":"https://p/1",""" +
        """"previewIndex":"0","status":"EXISTS","updatedAt":"2024-07-03T09:00:00Z","createdAt":"2024-07-02T09:00:00Z",""" +
        """"takenAt":"2024-07-01T10:00:00Z","fileId":"f1","previewId":"p1","deviceId":"d1","userId":"user1","hash":"h1",""" +
        """"duration":"12","width":1800,"height":1200,"size":4096,"networkBucketId":"nb1"}"""

    /** Reads the JSON through the adapter that Moshi finds, writes it back unchanged, and gives what was read. */
    private fun <T> readAndWrite(type: Class<T>, json: String): T {
        val adapter = moshi.adapter(type)
        // The !! throws if the text is the JSON literal null.
        val value = adapter.fromJson(json)!!
        // toJson writes compact JSON in property order and skips nulls, so this equality holds
        // only when the input has no spaces, lists keys in field order and has no null values.
        assertEquals(json, adapter.toJson(value))
        return value
    }

    @Test
    fun uploadModelsReadAndWrite() {
        readAndWrite(StartUploadPayload::class.java, """{"uploads":[{"index":0,"size":1048576}]}""")
        val response = readAndWrite(StartUploadResponse::class.java,
            """{"uploads":[{"index":0,"uuid":"u1","url":"https://up/0","urls":["https://up/0a"],"UploadId":"up-1"}]}""")
        // The key UploadId is read into the fifth constructor argument.
        assertEquals(NetworkUpload(0, "u1", "https://up/0", listOf("https://up/0a"), "up-1"), response.uploads.single())
        readAndWrite(FinishUploadPayload::class.java, """{"index":"i1","shards":[{"uuid":"u1","hash":"h1"}]}""")
        assertEquals(FinishUploadResponse("file-1", "b1"), readAndWrite(FinishUploadResponse::class.java, """{"id":"file-1","bucket":"b1"}"""))
        assertEquals(UploadFailedResponse("quota"), readAndWrite(UploadFailedResponse::class.java, """{"error":"quota"}"""))
    }

    @Test
    fun networkUploadTakesItsDefaultsForAbsentKeys() {
        val upload = moshi.adapter(NetworkUpload::class.java).fromJson("""{"index":2,"uuid":"u2"}""")!!
        assertNull(upload.url)
        assertNull(upload.urls)
        // An absent url or urls reads as null, while an absent UploadId takes the default "[0]".
        assertEquals("[0]", upload.uploadId)
    }

    @Test
    fun photoModelsReadAndWrite() {
        val payload = readAndWrite(CreatePhotoPayload::class.java, createPhoto)
        assertEquals(4096L, payload.size)
        assertEquals("f-p", payload.previews.single().fileId)
        assertEquals(12L, readAndWrite(SyncedPhoto::class.java, syncedPhoto).duration)
        val response = readAndWrite(SortedPhotosResponse::class.java, """{"results":[$sortedPhoto]}""")
        assertEquals("https://p/1", response.results.single().previewLink)
        // A video of more than 2 GB.
        val bigVideo = readAndWrite(SortedPhotosItem::class.java, sortedPhoto.replace(""""size":4096""", """"size":3000000000"""))
        assertEquals(3_000_000_000L, bigVideo.size)
    }

    @Test
    fun requiredKeysMustBePresentAndNotNull() {
        val missing = assertThrows(JsonDataException::class.java) {
            // Removing the key together with its trailing comma keeps the JSON valid, so the only
            // failure left is the missing required value, reported at the root path $.
            moshi.adapter(CreatePhotoPayload::class.java).fromJson(createPhoto.replace(""""hash":"h1",""", ""))
        }
        assertEquals("Required value 'hash' missing at $", missing.message)
        val nullId = assertThrows(JsonDataException::class.java) {
            moshi.adapter(SyncedPhoto::class.java).fromJson(syncedPhoto.replace(""""id":"s1"""", """"id":null"""))
        }
        // A present key that is null is reported at its own path, here $.id.
        assertEquals("Non-null value 'id' was null at $.id", nullId.message)
        // Without uuid, NetworkUpload cannot be built, so reading fails.
        assertThrows(JsonDataException::class.java) {
            moshi.adapter(NetworkUpload::class.java).fromJson("""{"index":2}""")
        }
    }

    @Test
    fun nullDurationIsReadAsNull() {
        // Not round-tripped, because writing would drop the null and the text would no longer
        // match.
        assertNull(moshi.adapter(CreatePhotoPayload::class.java).fromJson(createPhoto.replace(""""duration":12""", """"duration":null"""))!!.duration)
        // The leading comma is removed with the key so that the JSON stays valid.
        assertNull(moshi.adapter(SyncedPhoto::class.java).fromJson(syncedPhoto.replace(""","duration":12""", ""))!!.duration)
        assertNull(moshi.adapter(SortedPhotosItem::class.java).fromJson(sortedPhoto.replace(""""duration":"12"""", """"duration":null"""))!!.duration)
    }
}
