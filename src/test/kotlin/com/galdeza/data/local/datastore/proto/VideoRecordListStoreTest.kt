package com.galdeza.data.local.datastore.proto

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoRecordListStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aRecordOfTheSameAlbumOrContentIsReplacedInPlaceOrMovedToTheTop() = runBlocking {
        val store = VideoRecordListStore
        store.clearAllVideoRecord(context)
        store.addVideoRecord(context, contentId = "c1", albumId = "A", modelId = "m")
        store.addVideoRecord(context, contentId = "c2", albumId = "0", modelId = "m")
        store.addVideoRecord(context, contentId = "c3", albumId = "0", modelId = "m")
        store.addVideoRecord(context, contentId = "c4", albumId = "A", modelId = "m")
        assertEquals(listOf("c4", "c2", "c3"), store.videoRecordList.map { it.contentId })

        store.addVideoRecord(context, index = 0, contentId = "c3", title = "again", modelId = "m")
        assertEquals(listOf("c3", "c4", "c2"), store.videoRecordList.map { it.contentId })
        assertEquals("again", store.videoRecordList.first().title)
    }
}
