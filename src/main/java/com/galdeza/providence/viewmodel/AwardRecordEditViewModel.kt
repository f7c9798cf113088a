/*
 * Holds the state of an award-record edit form in `_state` and copies it into `savedStateHandle`
 * under "data" after every change. `initData` runs at construction. For a blank `id` it fills
 * empty fields at once; otherwise it starts a coroutine that fills them from `cacheData`. The
 * `setListValue` overloads edit one field, by position or by label. `saveInfo` validates the
 * fields, runs the media step, then submits through `saveVitaeAwards` and reports through the
 * caller's callbacks.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galdeza.data.net.bean.SaveVitaeAwardsParams
import com.galdeza.providence.activity.MediaItem
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.saveVitaeAwards
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

//获奖信息编辑viewModel
class AwardRecordEditViewModel(private val savedStateHandle: SavedStateHandle) :
    CurriculumVitaeEditViewModel(savedStateHandle) {

    /**
     * `initData` itself checks `data.initFinish` and returns early when it is set, so construction
     * does not always rebuild the fields.
     */
    init {
        initData()
    }

    /**
     * 设置输入框内容
     */
    fun setListValue(index: Int, value: String) {
        // An index of -1 leaves the list unchanged, but the state is still reassigned and saved.
        // Any other out-of-range index throws.
        val list = _state.value.infoList.toMutableList()
        if (index != -1) list[index] = list[index].copy(value = value)
        _state.value = _state.value.copy(infoList = list)
        savedStateHandle.set("data", _state.value)
    }

    fun setListValue(name: String, value: String) {
        val list = _state.value.infoList.toMutableList()
        // A label not in the list gives -1, so nothing changes.
        val index = list.indexOfFirst { it.name == name }
        if (index != -1) list[index] = list[index].copy(value = value)
        _state.value = _state.value.copy(infoList = list)
        savedStateHandle.set("data", _state.value)
    }

    /**
     * 保存编辑结果
     * @param onFinish 保存成功后给调用者返回数据
     * @param onToast 提示信息的显示
     * @param prepareUpdateList 提交前处理媒体列表
     */
    fun saveInfo(
        onFinish: (SaveVitaeAwardsParams) -> Unit,
        onToast: (String) -> Unit,
        prepareUpdateList: suspend (List<MediaItem>) -> Unit = updateRecordEditMediaList(viewModelScope)
    ) {
        // The work is tied to `viewModelScope`, so it is cancelled if the view model is cleared
        // mid-save.
        viewModelScope.launch {
            //检查输入是否完整
            val title = _state.value.infoList.first { it.name == "获奖名称" }.value
            // `first` throws if a label is missing, so these labels must match the ones `initData`
            // creates.
            val time = _state.value.infoList.first { it.name == "获奖时间" }.value
            val subTitle = _state.value.infoList.first { it.name == "颁发单位" }.value
            val content = _state.value.content
            // Keeps only items whose url is not null or blank, so the empty add-photo placeholder
            // never counts as a proof photo.
            val isMediaValid =
                _state.value.medias.filter { it.url.isNullOrBlank().not() }
            val errMsg =
                when {
                    // The first failing check wins. For example, a blank title and a blank time
                    // show only the title message. The issuing-unit field is never checked,
                    // matching its `nullable` flag.
                    title.isBlank() -> "请填写获奖名称"
                    time.isBlank() -> "请填写获奖时间"
                    content.isBlank() -> "请填写获奖经历描述"
                    isMediaValid.isEmpty() -> "至少提交一张凭证照片"
                    else -> ""
                }
            if (errMsg.isNotBlank()) {
                onToast(errMsg)
                return@launch
            }
            //准备提交网络
            _state.value = _state.value.copy(updateState = ErrorContentState(ErrorType.LOADING))
            //处理媒体列表，失败时提示并结束
            try {
                // The default media step is evaluated on each call. If it throws, loading is reset
                // to NONE and nothing is submitted.
                prepareUpdateList(isMediaValid)
            } catch (e: Exception) {
                onToast("凭证上传失败")
                _state.value =
                    _state.value.copy(updateState = ErrorContentState(ErrorType.NONE))
                return@launch
            }
            //拼接媒体url
            val photos = isMediaValid.joinToString(",") { it.url }
            // The urls are joined with commas, so urls a and b become "a,b". The constructor
            // arguments are positional: subTitle, content, id, time, title, photos.
            val params =
                SaveVitaeAwardsParams(
                    subTitle,
                    content,
                    id,
                    time,
                    title,
                    photos,
                    vitaeId = vitaeId,
                    vsid = vsid,
                )
            val requestList = Json.encodeToJsonElement(SaveVitaeAwardsParams.serializer(), params)
            val result = saveVitaeAwards(requestList)
            // Loading is cleared before the result is checked, so it ends on both success and
            // failure.
            _state.value = _state.value.copy(updateState = ErrorContentState(ErrorType.NONE))
            if (result.state == RepositoryState.SUCCESS) {
                val newId = result.data?.toIntOrNull()
                // A blank `id` means a new record, and the server's `data` must parse as an Int.
                // For example, "42" calls `onFinish` with id "42", while null or "abc" shows the
                // failure toast instead.
                if (id.isBlank()) {
                    if (newId != null) {
                        onFinish(params.copy(id = newId.toString()))
                    } else {
                        onToast("信息发布失败, 请联系客服")
                    }
                } else {
                    onFinish(params)
                }
            } else if (result.state is RepositoryState.FAILURE) {
                val err = result.state as RepositoryState.FAILURE
                // The `net` flag picks the no-network message over the general one. Any state
                // other than SUCCESS or FAILURE gives no callback at all.
                if (err.net) onToast("网络未连接")
                else onToast("信息发布失败")
            }
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // This guard stops the fields from being rebuilt on top of state that is already
        // initialised.
        if (data.initFinish) return
        //判断是新添加还是编辑
        if (id.isBlank()) {
            //此时为新增
            _state.value =
                _state.value.copy(
                    initFinish = true,
                    contentState = ErrorContentState(ErrorType.NONE),
                    title = "新增获奖情况",
                    infoList =
                    listOf(
                        CurriculumVitaeEditInfoItem("获奖名称", input = true),
                        CurriculumVitaeEditInfoItem("获奖时间"),
                        CurriculumVitaeEditInfoItem("颁发单位", input = true, nullable = true),
                    ),
                    medias = listOf(MediaItem("photo"))
                )
            // A new record is built synchronously, with a single empty photo item as its only
            // media.
            savedStateHandle.set("data", _state.value)
            return
        }
        //此时为编辑
        viewModelScope.launch {
            val cache = cacheData
            val title = cache?.title ?: ""
            // Dots in the cached date become dashes, so "2020.05" becomes "2020-05".
            val subTitle1 = cache?.subTitle1?.replace(".", "-") ?: ""
            val subTitle2 = cache?.subTitle2 ?: ""
            val content = cache?.content ?: ""
            val medias = cache?.medias?.map { MediaItem("photo", it) } ?: emptyList()
            // With fewer than 9 cached photos an empty placeholder is added. For example, 3 photos
            // give 4 items, while 9 photos get no placeholder.
            val mutableMedias = medias.toMutableList()
            // 未满9张时追加一个添加图片的占位项
            if (mutableMedias.size < 9) {
                mutableMedias.add(MediaItem("photo"))
            }
            _state.value =
                _state.value.copy(
                    initFinish = true,
                    contentState = ErrorContentState(ErrorType.NONE),
                    title = "编辑获奖情况",
                    infoList =
                    listOf(
                        CurriculumVitaeEditInfoItem("获奖名称", value = title, input = true),
                        CurriculumVitaeEditInfoItem("获奖时间", value = subTitle1),
                        CurriculumVitaeEditInfoItem(
                            "颁发单位",
                            value = subTitle2,
                            input = true,
                            nullable = true
                        )
                    ),
                    content = content,
                    medias = mutableMedias,
                )
            // Runs only after the coroutine finishes, so there is a short time when the edit
            // fields are not yet filled.
            savedStateHandle.set("data", _state.value)
        }
    }
}
