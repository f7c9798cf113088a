/*
 * Persists a protobuf list of video records in a multi-process DataStore file and keeps the latest
 * value in memory for synchronous reads. The object is its own Serializer, so DataStore calls
 * readFrom and writeTo on it. The mutators store each new message in the cache from inside
 * updateData, and the data flow stores every value it emits. Until one of these runs, the cache
 * holds the empty default.
 */
package com.galdeza.data.local.datastore.proto

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.MultiProcessDataStoreFactory
import androidx.datastore.core.Serializer
import com.galdeza.data.local.datastore.LazyDataStore
import com.galdeza.data.local.datastore.LazyFlow
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.stream.Collectors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object VideoRecordListStore : Serializer<VideoRecordList> {

    private var recordList : VideoRecordList = defaultValue

    /**
     * The lambda receives the Context the property is read on and opens the store with this object
     * as its serializer. The multi-process factory lets separate processes share one file.
     */
    private val Context.videoRecordListStore: DataStore<VideoRecordList> by LazyDataStore { context: Context ->
        MultiProcessDataStoreFactory.create(serializer = VideoRecordListStore) {
            // Every process opens this fixed path under the app's private files directory, so all
            // of them see one stored list.
            File(context.filesDir.path + "/proto_VideoRecordList.preferences_pb")
        }
    }

    // Keeps the cached list in sync with every value the store emits
    private val Context.VideoRecordListFLow: Flow<VideoRecordList> by LazyFlow { context: Context ->
        context.videoRecordListStore.data.map {
            // The map body runs only while something collects the flow, so the cache updates only
            // during read, listen or another collector.
            recordList = it
            it
        }
    }

    /**
     * DataStore falls back to this empty message when the file does not exist yet.
     */
    override val defaultValue: VideoRecordList
        get() = VideoRecordList.getDefaultInstance()


    /**
     * Malformed bytes make parseFrom throw, and nothing here catches that error.
     */
    override suspend fun readFrom(input: InputStream): VideoRecordList {
        return VideoRecordList.parseFrom(input)
    }


    override suspend fun writeTo(t: VideoRecordList, output: OutputStream) = t.writeTo(output)

    /**
     * Reads the cache, not the disk, so it returns an empty list before anything has loaded.
     */
    val videoRecordList get() = recordList.recordListList

    /**
     * Rebuilding from the current message keeps any fields other than the record list.
     */
    suspend fun replaceAllVideoRecord(context: Context, allRecordList: List<VideoRecordList.VideoRecord>?) {
        context.videoRecordListStore.updateData {
            it.toBuilder().apply {

                clearRecordList()
                // A null or empty argument leaves the list cleared, the same result as
                // clearAllVideoRecord.
                if (!allRecordList.isNullOrEmpty()) {
                    addAllRecordList(allRecordList)
                }

                recordList = build()
            }.build()
        }
    }

    suspend fun clearAllVideoRecord(context: Context) {
        context.videoRecordListStore.updateData {
            it.toBuilder().apply {

                clearRecordList()

                recordList = build()
            }.build()
        }
    }


    /**
     * Only -1 versus any other index matters: -1 keeps a matched entry in place or appends a new
     * one, and any other value moves or inserts it at the front. With [A, B] where B has albumId
     * "7", adding albumId "7" with index 3 gives [new, A], and with index -1 it gives [A, new].
     */
    suspend fun addVideoRecord(context: Context,
                               index : Int = -1,
                               contentId: String,
                               activeId: String = "",
                               title: String = "",
                               time: String = "",
                               counts: String = "",
                               actor: String = "",
                               sid: String = "",
                               albumId: String = "",
                               albumName: String = "",
                               albumImg: String = "",
                               channelName: String = "",
                               schedule: String = "",
                               recent: String = "",
                               siteId: String = "",
                               modelId: String,
                               poster: String = "",
                               description: String = "",
                               shareUrl: String = "",
                               cmccActiveId: String = "") {
        context.videoRecordListStore.updateData {
            val videoRecord = VideoRecordList.VideoRecord.newBuilder().apply {

                // Empty arguments are skipped, leaving those fields at their defaults; the content
                // id is always set.
                setContentId(contentId)

                if (activeId.isNotEmpty()) {
                    setActiveId(activeId)
                }

                if (title.isNotEmpty()) {
                    setTitle(title)
                }

                if (time.isNotEmpty()) {
                    setTime(time)
                }

                if (counts.isNotEmpty()) {
                    setCounts(counts)
                }

                if (actor.isNotEmpty()) {
                    setActor(actor)
                }

                if (sid.isNotEmpty()) {
                    setSid(sid)
                }

                if (albumId.isNotEmpty()) {
                    setAlbumId(albumId)
                }

                if (albumName.isNotEmpty()) {
                    setAlbumName(albumName)
                }

                if (albumImg.isNotEmpty()) {
                    setAlbumImg(albumImg)
                }

                if (schedule.isNotEmpty()) {
                    setSchedule(schedule)
                }

                if (recent.isNotEmpty()) {
                    setRecent(recent)
                }

                if (shareUrl.isNotEmpty()) {
                    setShareUrl(shareUrl)
                }

                if (cmccActiveId.isNotEmpty()) {
                    setCmccActiveId(cmccActiveId)
                }

                if (channelName.isNotEmpty()) {
                    setChannelName(channelName)
                }

                if (siteId.isNotEmpty()) {
                    setSiteId(siteId)
                }

                if (modelId.isNotEmpty()) {
                    setModelId(modelId)
                }

                if (poster.isNotEmpty()) {
                    setPoster(poster)
                }

                if (description.isNotEmpty()) {
                    setDescription(description)
                }

            }.build()


            // indexOf compares messages by equality, so it finds the matched entry's position in
            // this copy.
            val recordList = it.toBuilder().recordListList.stream().collect(Collectors.toList())
            val targetAlbumId = albumId
            val targetContentId = contentId


            // An existing entry matches by album (when it has a real one) or by content id
            val record = recordList.stream().filter { record ->
                (record.albumId != "0" && record.albumId?.isNullOrEmpty() == false && record.albumId == targetAlbumId) || record.contentId == targetContentId
            }.findFirst().orElse(null)
            // Only the first match is replaced, and later matches stay. An existing albumId of "0"
            // or empty never matches by album, so such entries match only by content id.
            val updated = record?.let { videoRecord1 ->
                it.toBuilder()
                    .apply {
                        if (index == -1) {
                            setRecordList(
                                recordList.indexOf(videoRecord1),
                                videoRecord
                            )
                        } else {
                            // Removing before inserting keeps the index valid; inserting at the
                            // front first would shift it by one and remove the wrong entry.
                            removeRecordList(recordList.indexOf(videoRecord1))
                            addRecordList(0, videoRecord)
                        }
                    }
                    .build()
            } ?: it.toBuilder()
                .apply {
                    if (index == -1) {
                        addRecordList(videoRecord)
                    } else {
                        addRecordList(0, videoRecord)
                    }
                }
                .build()

            // The local recordList shadows the cache field, so the object name is needed to assign
            // the cache.
            VideoRecordListStore.recordList = updated
            updated
        }
    }

    /**
     * Collecting one value loads the stored list into the cache through the flow's map, and the
     * value itself is discarded.
     */
    suspend fun read(context: Context) {
        context.VideoRecordListFLow.first()
    }

    /**
     * Suspends for as long as the flow keeps emitting, and each value passes through the cache
     * before it reaches the collector.
     */
    suspend fun listen(context: Context, collector: FlowCollector<VideoRecordList>) = context.VideoRecordListFLow.collect(collector)

}
