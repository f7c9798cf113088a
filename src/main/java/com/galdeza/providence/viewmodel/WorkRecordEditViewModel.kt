/*
 * Holds the form state for adding or editing one work record in a curriculum vitae, and validates
 * and submits it. `initData` either builds an empty form, when `id` is blank, or fills the rows
 * and media from `cacheData`. The two `setListValue` overloads change one row in `infoList` or
 * `infoBottomList`. `saveInfo` reads the rows back by their labels, checks them, runs
 * `prepareUpdateList` on the media and posts the result through `saveVitaeWork`. Every state
 * change is written to `savedStateHandle` under "data".
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galdeza.data.net.bean.SaveVitaeWorkParams
import com.galdeza.providence.activity.MediaItem
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.saveVitaeWork
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement

class WorkRecordEditViewModel(private val savedStateHandle: SavedStateHandle) : CurriculumVitaeEditViewModel(savedStateHandle) {
    init {
        initData()
    }

    override fun initData() {
        // Returns early when `data` already reports that init has finished, so the form is not
        // rebuilt over values that are already there.
        if (data.initFinish) return
        if (id.isBlank()) {
            _state.value = _state.value.copy(
                initFinish = true,
                contentState = ErrorContentState(type = ErrorType.NONE),
                title = "新增工作记录",
                infoList = listOf(
                    CurriculumVitaeEditInfoItem("职业类型"),
                    CurriculumVitaeEditInfoItem("岗位名称", input = true),
                    CurriculumVitaeEditInfoItem("开始时间"),
                    CurriculumVitaeEditInfoItem("结束时间"),
                ),
                infoBottomList = listOf(
                    CurriculumVitaeEditInfoItem("所在单位", input = true),
                    CurriculumVitaeEditInfoItem("工作地点")
                ),
                medias = arrayListOf(MediaItem("video"), MediaItem("photo")),
            )
            // Stores the blank form right away, and returns before the coroutine branch, which
            // only runs for an existing record.
            savedStateHandle["data"] = _state.value
            return
        }
        viewModelScope.launch {
            val d = cacheData
            // `subTitle1` is split on " | " and then " - ". For example, "Engineer | 2020.01 -
            // 2021.06" gives "Engineer", "2020-01" and "2021-06". Any missing part becomes "".
            val infoList = listOf(
                CurriculumVitaeEditInfoItem("职业类型", value = d?.title ?: ""),
                CurriculumVitaeEditInfoItem(
                    "岗位名称",
                    value = d?.subTitle1?.split(" | ")?.getOrNull(0) ?: "",
                    input = true
                ),
                CurriculumVitaeEditInfoItem(
                    "开始时间",
                    value = d?.subTitle1?.split(" | ")?.getOrNull(1)?.split(" - ")?.getOrNull(0)
                        ?.replace(".", "-") ?: ""
                ),
                CurriculumVitaeEditInfoItem(
                    "结束时间",
                    value = d?.subTitle1?.split(" | ")?.getOrNull(1)?.split(" - ")?.getOrNull(1)
                        ?.replace(".", "-") ?: ""
                ),
            )
            val content = d?.content ?: ""
            // A URL that contains "vitae_video_" becomes a video item, and any other URL becomes a
            // photo item. A null media list gives an empty list.
            val medias =
                d?.medias?.map { MediaItem(if (it.contains("vitae_video_")) "video" else "photo", it) }
                    ?: emptyList()
            val medias2 = medias.toMutableList()
            // A video item built from its type alone is put at index 0 when the first item is not
            // a video.
            if (medias2.getOrNull(0)?.type != "video") {
                medias2.add(0, MediaItem("video"))
            }
            // Only one item is dropped, so the list is at most 9 long only when it was 10 at this
            // point.
            if (medias2.size > 9) {
                medias2.removeAt(medias2.size - 1)
            }
            // A photo item built from its type alone goes in at index 1. For example, two photo
            // URLs become [video, photo slot, p1, p2]. A list already at 9 gets no photo slot.
            if (medias2.size < 9) {
                medias2.add(1, MediaItem("photo"))
            }
            val infoBottomList = listOf(
                CurriculumVitaeEditInfoItem(
                    "所在单位",
                    value = d?.subTitle2 ?: "",
                    input = true,
                ),
                CurriculumVitaeEditInfoItem("工作地点", value = d?.local ?: "")
            )
            _state.value = _state.value.copy(
                initFinish = true,
                contentState = ErrorContentState(type = ErrorType.NONE),
                title = "编辑工作记录",
                medias = medias2,
                content = content,
                infoList = infoList,
                infoBottomList = infoBottomList,
            )
            savedStateHandle["data"] = _state.value
        }
    }

    /**
     * A `group` of 1 targets `infoBottomList`, and any other value targets `infoList`. An index of
     * -1 changes nothing but still saves the state. An out-of-range index throws.
     */
    fun setListValue(group: Int = 0, index: Int, value: String) {
        val list = if (group == 1) {
            _state.value.infoBottomList.toMutableList()
        } else {
            _state.value.infoList.toMutableList()
        }
        if (index != -1) {
            list[index] = list[index].copy(value = value)
        }
        if (group == 1) {
            _state.value = _state.value.copy(
                infoBottomList = list
            )
        } else {
            _state.value = _state.value.copy(
                infoList = list
            )
        }
        savedStateHandle["data"] = _state.value
    }

    /**
     * Same as the index overload, but finds the first row with a matching `name`. An unknown name
     * leaves the list unchanged.
     */
    fun setListValue(group: Int = 0, name: String, value: String) {
        val list = if (group == 1) {
            _state.value.infoBottomList.toMutableList()
        } else {
            _state.value.infoList.toMutableList()
        }
        val id = list.indexOfFirst { it.name == name }
        if (id != -1) {
            list[id] = list[id].copy(value = value)
        }
        if (group == 1) {
            _state.value = _state.value.copy(
                infoBottomList = list
            )
        } else {
            _state.value = _state.value.copy(
                infoList = list
            )
        }
        savedStateHandle["data"] = _state.value
    }

    fun saveInfo(
        onFinish: (SaveVitaeWorkParams) -> Unit,
        onToast: (String) -> Unit,
        prepareUpdateList: suspend (medias: List<MediaItem>) -> Unit = updateRecordEditMediaList(
            viewModelScope
        ),
    ) {
        viewModelScope.launch {
            // `first` throws if a label is missing, so these labels must match the ones `initData`
            // builds.
            val jobType = _state.value.infoList.first { it.name == "职业类型" }.value
            val jobName = _state.value.infoList.first { it.name == "岗位名称" }.value
            val startTime = _state.value.infoList.first { it.name == "开始时间" }.value
            val endTime = _state.value.infoList.first { it.name == "结束时间" }.value
            val content = _state.value.content
            // Only media with a non-blank `url` are checked, uploaded and submitted.
            val medias = _state.value.medias.filter { it.url.isNotBlank() }
            val local = _state.value.infoBottomList.first { it.name == "工作地点" }.value
            val subTitle2 = _state.value.infoBottomList.first { it.name == "所在单位" }.value

            // The checks run in order, and only the first blank field is reported. An empty string
            // means the input is valid.
            val toast = when {
                jobType.isBlank() -> {
                    "请选择职业类型"
                }

                jobName.isBlank() -> {
                    "请填写岗位名称"
                }

                startTime.isBlank() -> {
                    "请选择开始时间"
                }

                endTime.isBlank() -> {
                    "请选择结束时间"
                }

                content.isBlank() -> {
                    "请填写经历描述"
                }

                medias.isEmpty() -> {
                    "至少提交一张凭证照片"
                }

                else -> {
                    ""
                }
            }
            if (toast.isNotBlank()) {
                onToast(toast)
                return@launch
            }
            // Loading is shown only after validation passes.
            _state.value = _state.value.copy(updateState = ErrorContentState(ErrorType.LOADING))

            // If the upload throws, loading is cleared and the save is skipped.
            try {
                prepareUpdateList(medias)
            } catch (e: Exception) {
                onToast("凭证上传失败")
                _state.value = _state.value.copy(updateState = ErrorContentState(ErrorType.NONE))
                return@launch
            }

            // The URLs are read after `prepareUpdateList` returns and are joined with commas.
            val mediaUrls = medias.joinToString(",") { it.url }
            // The arguments are positional, so their order must match the constructor of
            // `SaveVitaeWorkParams`.
            val saveVitaeWorkParams = SaveVitaeWorkParams(
                local,
                subTitle2,
                endTime,
                id,
                content,
                jobName,
                jobType,
                startTime,
                mediaUrls,
                vitaeId,
                vsid
            )
            val jsonBody = Json.encodeToJsonElement(saveVitaeWorkParams)
            val r = saveVitaeWork(jsonBody)
            // Loading is cleared before any outcome is handled, so every result path leaves
            // `updateState` at NONE.
            _state.value = _state.value.copy(updateState = ErrorContentState(ErrorType.NONE))
            if (r.state == RepositoryState.SUCCESS) {
                val id = r.data?.toIntOrNull()
                // An existing record finishes with the params it sent. A new record takes its id
                // from `r.data`: "42" gives id "42", while text that is not a number gives the
                // failure toast.
                if (!saveVitaeWorkParams.id.isNullOrBlank()) {
                    onFinish(saveVitaeWorkParams)
                } else {
                    if (id != null) {
                        onFinish(saveVitaeWorkParams.copy(id = id.toString()))
                    } else {
                        onToast("信息发布失败, 请联系客服")
                    }
                }
            } else if (r.state is RepositoryState.FAILURE) {
                // The `net` flag picks a message about no connection or a general failure. States
                // other than SUCCESS and FAILURE call no callback.
                if ((r.state as RepositoryState.FAILURE).net) {
                    onToast("网络未连接")
                } else {
                    onToast("信息发布失败")
                }
            }
        }
    }
}
