/*
 * Keeps an editable form state: a media grid with the video at slot 0 and photos after it, at most
 * nine items, plus text content. Each mutator copies the media list, edits it, publishes the
 * result through state and stores it under "data" in the SavedStateHandle so it can be restored;
 * subclasses supply initData.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.galdeza.providence.activity.MediaItem
import com.galdeza.providence.model.CurriculumVitaeRecordItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class CurriculumVitaeEditViewModel (
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Read once at construction; later changes to the handle are not reflected in these fields.
     */
    protected var vsid = savedStateHandle.getStateFlow("vsid", "").value
    protected var vitaeId = savedStateHandle.getStateFlow("vitaeId", "").value
    protected var id = savedStateHandle.getStateFlow("id", "").value
    protected var cacheData = savedStateHandle.getStateFlow<CurriculumVitaeRecordItem?>("cacheData", null).value
    protected val data = savedStateHandle.getStateFlow("data", CurriculumVitaeEditScreenState()).value
    /**
     * Seeded from the saved "data" entry so a restored instance resumes where it left off.
     */
    protected val _state = MutableStateFlow(data)
    val state: StateFlow<CurriculumVitaeEditScreenState> = _state

    fun addSelectImage(list: List<String>){
        val tempMedias = _state.value.medias.toMutableList()
        list.forEach {
            // Inserting at size - 1 keeps the final item last: [video, p1, slot] plus a, b gives
            // [video, p1, a, b, slot]; medias must be non-empty.
            tempMedias.add(tempMedias.size - 1 , MediaItem("photo", it))
        }
        if (tempMedias.size > 9) {
            tempMedias.removeAt(9)
        }
        _state.value = _state.value.copy(medias = tempMedias)
        savedStateHandle["data"] = _state.value
    }

    fun addSelectImageToEnd(list: List<String>){
        val tempMedias = _state.value.medias.toMutableList()
        list.forEach {
            tempMedias.add(MediaItem("photo", it))
        }
        if (tempMedias.size > 9) {
            tempMedias.removeAt(1)//九宫格坑位，第一个位置是视频
        }
        _state.value = _state.value.copy(medias = tempMedias)
        savedStateHandle["data"] = _state.value
    }

    fun setSelectVideo(list: List<String>){
        if (list.isEmpty()){
            return
        }
        val tempMedias = _state.value.medias.toMutableList()
        // Only the first path is used, and slot 0 is overwritten rather than inserted.
        tempMedias[0] = MediaItem("video", list[0])
        _state.value = _state.value.copy(medias = tempMedias)
        savedStateHandle["data"] = _state.value
    }

    fun delSelectImage(index: Int) {
        val tempMedias = _state.value.medias.toMutableList()
        tempMedias.removeAt(index)
        // When room remains and no empty-url photo exists, appends one; nine filled items minus
        // one gives eight, plus the slot, nine.
        if (tempMedias.size < 9 && tempMedias.find { it.type == "photo" && it.url == "" } == null) {
            tempMedias.add(MediaItem("photo"))
        }
        _state.value = _state.value.copy(medias = tempMedias)
        savedStateHandle["data"] = _state.value
    }

    fun delSelectImageOrVideo(index: Int) {
        val tempMedias = _state.value.medias.toMutableList()
        if (index == 0) {
            // Slot 0 is cleared instead of removed so the video keeps index 0.
            tempMedias[0] = MediaItem("video", "")
        } else {
            tempMedias.removeAt(index)
        }
        if (tempMedias.size < 9 && tempMedias.find { it.type == "photo" && it.url == "" } == null) {
            // Here the empty slot goes right after the video.
            tempMedias.add(1, MediaItem("photo"))
        }
        _state.value = _state.value.copy(medias = tempMedias)
        savedStateHandle["data"] = _state.value
    }

    fun setContent(value: String) {
        _state.value = _state.value.copy(content = value)
        savedStateHandle["data"] = _state.value
    }

    abstract fun initData()
}
