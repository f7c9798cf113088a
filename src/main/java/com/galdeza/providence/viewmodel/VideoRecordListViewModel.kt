/*
 * Holds the play-record list for the UI as a state flow and fills it from the local record store,
 * either by reading it once (getVideoRecord) or by collecting every store update (listen). Both
 * paths convert each stored record with localRecord2NetRecord and publish the result through
 * setVideoRecordList. clearVideoRecord wipes the local records and, when logged in, also asks the
 * server to delete the user's records.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.local.datastore.proto.VideoRecordList
import com.galdeza.data.local.datastore.proto.VideoRecordListStore
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.PlayVodRecordData
import com.galdeza.providence.repository.deleteRecords
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class VideoRecordListViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Starts as an empty ListData, and each update replaces the whole value, so collectors see a
     * new object every time.
     */
    var videoRecordList: MutableStateFlow<ListData<PlayVodRecordData>> =
        MutableStateFlow(ListData())

    fun setVideoRecordList(list: List<PlayVodRecordData>) {
        // Only the list is set; any other ListData fields keep their defaults.
        val data = ListData<PlayVodRecordData>(list = list)
        videoRecordList.value = data
    }

    fun getVideoRecord() {
        val list = VideoRecordListStore.videoRecordList.map {
            localRecord2NetRecord(it)
        }
        setVideoRecordList(list)
    }

    fun listen(context: Context) {
        viewModelScope.launch {
            // Collection runs in viewModelScope and stops when the ViewModel is cleared; each call
            // to listen starts one more collector.
            VideoRecordListStore.listen(context, object : FlowCollector<VideoRecordList> {
                override suspend fun emit(list: VideoRecordList) {
                    val list = list.toBuilder().recordListList.map {
                        localRecord2NetRecord(it)
                    }
                    setVideoRecordList(list)
                }
            })
        }
    }

    fun clearVideoRecord(context: Context) {
        viewModelScope.launch {
            // The local records are cleared first; the server delete runs afterwards, and only
            // while logged in.
            VideoRecordListStore.clearAllVideoRecord(context)
            //如果登录了，请求删除服务器的
            if (AppInfoStore.login) {
                val userId = UserInfoStore.id
                deleteRecords(userId, "yszg")
            }
        }
    }
}
