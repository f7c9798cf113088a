/*
 * Holds the editable state of a goods edit screen, seeded from a GoodsDetail stored in the
 * SavedStateHandle: specification rows, banner media and detail media. Each of the three lists
 * exists twice, as a SnapshotStateList the UI observes and as the mutable list held by a
 * saved-state flow, and every add, remove or set method changes both the same way so they stay
 * aligned by index. checkToUpdate validates form values the screen passes in and, when no message
 * is raised, flattens them into strings and image lists for its toUpdate callback.
 * updateGoodsInfo, getGoodsGroupData, getShopGroupData and delGoods all share loadingState: each
 * sets LOADING, launches in viewModelScope, hides loading and then invokes the success or failure
 * callback.
 */
package com.galdeza.providence.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.GoodsClassify
import com.galdeza.data.net.bean.GoodsDetail
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.ShopClassify
import com.galdeza.providence.activity.EditItem
import com.galdeza.providence.activity.MediaItem
import com.galdeza.providence.activity.UpdateEditImageItem
import com.galdeza.providence.activity.UpdateEditOtherItem
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.delGoods
import com.galdeza.providence.repository.doOnFail
import com.galdeza.providence.repository.doOnSuccess
import com.galdeza.providence.repository.getGoodsGroup
import com.galdeza.providence.repository.getShopGroup
import com.galdeza.providence.repository.updateGoodsInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The handle is read under the keys "goodsDetail", "defList", "mediaList" and "detailMediaList";
 * when "goodsDetail" is absent a default GoodsDetail() is used instead.
 */
class EditShopViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val _goodsDetail =
        savedStateHandle.getStateFlow("goodsDetail", GoodsDetail())
    /**
     * Read once from the flow's current value at construction; a later assignment after a
     * successful save changes only this field, not the value held by the handle.
     */
    var goodsDetail = _goodsDetail.value
    /**
     * A getter, so it is re-evaluated against the current goodsDetail: after a save replaces
     * goodsDetail with the server result, later saves and deletes use the returned id.
     */
    val isCreate get() = goodsDetail.id.isNullOrBlank()
    /**
     * Built only at construction and used only when the handle has no "defList" yet. In create
     * mode, or when storage_arr is null or empty, seven default rows are used; the last three are
     * marked noEmpty, which checkToUpdate treats as required.
     */
    private val defList = if (isCreate || (goodsDetail.storage_arr?.size ?: 0) == 0) {
        mutableListOf(
            EditItem(title = "品名"),
            EditItem(title = "规格"),
            EditItem(title = "寄送区域", subtitle = "(请填写不配送**地区、仅配送**地区或全国包邮)"),
            EditItem(title = "发货时效"),
            EditItem(title = "口味", noEmpty = true),
            EditItem(title = "产地", noEmpty = true),
            EditItem(title = "存储方式", noEmpty = true)
        )
    } else {
        // In both branches below, the first four rows are always 品名, 规格, 寄送区域 and 发货时效 in that
        // order, and every row after them is built with noEmpty = true.
        val newList = mutableListOf<EditItem>()
        // The four fixed specifications are expected in the first four slots
        if (
            goodsDetail.storage_arr?.getOrNull(0)?.k == "品名"
            && goodsDetail.storage_arr?.getOrNull(1)?.k == "规格"
            && goodsDetail.storage_arr?.getOrNull(2)?.k == "寄送区域"
            && goodsDetail.storage_arr?.getOrNull(3)?.k == "发货时效"
        ) {
            // The key checks above guarantee slots 0 to 3 exist, so each let adds exactly one row,
            // and a null value becomes "".
            goodsDetail.storage_arr?.getOrNull(0)?.let {
                newList.add(EditItem(title = "品名", value = it.v ?: ""))
            }
            goodsDetail.storage_arr?.getOrNull(1)?.let {
                newList.add(EditItem(title = "规格", value = it.v ?: ""))
            }
            goodsDetail.storage_arr?.getOrNull(2)?.let {
                newList.add(
                    EditItem(
                        title = "寄送区域",
                        subtitle = "(请填写不配送**地区、仅配送**地区或全国包邮)",
                        value = it.v ?: ""
                    )
                )
            }
            goodsDetail.storage_arr?.getOrNull(3)?.let {
                newList.add(EditItem(title = "发货时效", value = it.v ?: ""))
            }
            // Everything after the fixed slots is kept in stored order, with null keys giving
            // blank titles; for example [品名:A, 规格:B, 寄送区域:C, 发货时效:D, 口味:E] yields five rows, the
            // last being 口味 with value E.
            goodsDetail.storage_arr?.drop(4)?.forEach {
                newList.add(EditItem(title = it.k ?: "", value = it.v ?: "", noEmpty = true))
            }
            newList
        } else {
            // Otherwise look the fixed specifications up by key and keep the rest as custom items
            newList.add(
                EditItem(
                    title = "品名",
                    value = goodsDetail.storage_arr?.firstOrNull { it.k == "品名" }?.v ?: ""
                )
            )
            newList.add(
                EditItem(
                    title = "规格",
                    value = goodsDetail.storage_arr?.firstOrNull { it.k == "规格" }?.v ?: ""
                )
            )
            newList.add(
                EditItem(
                    title = "寄送区域",
                    subtitle = "(请填写不配送**地区、仅配送**地区或全国包邮)",
                    value = goodsDetail.storage_arr?.firstOrNull { it.k == "寄送区域" }?.v
                        ?: ""
                )
            )
            newList.add(
                EditItem(
                    title = "发货时效",
                    value = goodsDetail.storage_arr?.firstOrNull { it.k == "发货时效" }?.v
                        ?: ""
                )
            )
            // The filter drops every entry carrying a fixed key, including duplicates, while
            // firstOrNull above took only the first match; two 规格 entries therefore yield one row
            // holding the first value.
            goodsDetail.storage_arr?.filter {
                !(it.k == "品名"
                        || it.k == "规格"
                        || it.k == "寄送区域"
                        || it.k == "发货时效")
            }?.forEach {
                newList.add(
                    EditItem(
                        title = it.k ?: "",
                        subtitle = if (it.k == "寄送区域") {
                            "(请填写不配送**地区、仅配送**地区或全国包邮)"
                        } else {
                            ""
                        },
                        value = it.v ?: "",
                        noEmpty = true
                    )
                )
            }
            newList
        }
    }
    /**
     * Returns the list already saved under "defList" if present, otherwise defList; the edit
     * methods below mutate this list in place rather than assigning a new value.
     */
    private val _editList = savedStateHandle.getStateFlow("defList", defList)
    /**
     * toMutableStateList copies into a new list, so editList and _editList.value are separate
     * objects that every edit must change together.
     */
    var editList: SnapshotStateList<EditItem> = _editList.value.toMutableStateList()
    /**
     * Index 0 is a photo placeholder and index 1 the video slot, which setSelectImage with id "2"
     * overwrites; existing banner images follow, and entries with a null simg are skipped.
     */
    private val defMediaList = if (isCreate) {
        mutableListOf(MediaItem("photo"), MediaItem("video"))
    } else {
        mutableListOf(MediaItem("photo"), MediaItem("video", goodsDetail.video?.video_url ?: "")).apply {
            goodsDetail.image?.map{it.simg}?.forEach { if (it != null) this.add(MediaItem("photo", it)) }
        }
    }
    private val _mediaList = savedStateHandle.getStateFlow("mediaList", defMediaList)
    var mediaList: SnapshotStateList<MediaItem> = _mediaList.value.toMutableStateList()
    /**
     * A leading photo placeholder followed by the existing detail images, again skipping null simg
     * values.
     */
    private val defDetailMediaList = if (isCreate) {
        mutableListOf(MediaItem("photo"))
    } else {
        mutableListOf(MediaItem("photo")).apply {
            goodsDetail.detail_img?.map{it.simg}?.forEach { if (it != null) this.add(MediaItem("photo", it)) }
        }
    }
    private val _detailMediaList = savedStateHandle.getStateFlow("detailMediaList", defDetailMediaList)
    var detailMediaList: SnapshotStateList<MediaItem> = _detailMediaList.value.toMutableStateList()

    /**
     * Starts IDLE and is shared by all four network methods below.
     */
    val loadingState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    /**
     * Removes the first item equal to the argument from each list independently.
     */
    fun removeEditItem(item: EditItem) {
        editList.remove(item)
        _editList.value.remove(item)
    }

    fun addEditItem(item: EditItem) {
        editList.add(item)
        _editList.value.add(item)
    }

    fun removeMediaItem(item: MediaItem) {
        mediaList.remove(item)
        _mediaList.value.remove(item)
    }

    fun addMediaItems(items: List<MediaItem>) {
        mediaList.addAll(items)
        _mediaList.value.addAll(items)
    }

    /**
     * Only the urls are exchanged; each slot keeps its own type and other fields. Both copies are
     * built before any write, so the second still reads the original url: swapping index 2 (url a)
     * and 3 (url b) leaves 2 with b and 3 with a.
     */
    fun switchMediaItem(index1: Int, index2: Int) {
        val tmp1 = mediaList[index1].copy(url = mediaList[index2].url)
        val tmp2 = mediaList[index2].copy(url = mediaList[index1].url)
        mediaList[index1] = tmp1
        mediaList[index2] = tmp2
        _mediaList.value[index1] = tmp1
        _mediaList.value[index2] = tmp2
    }

    /**
     * The index must be valid in both lists, as both are written directly.
     */
    fun setMediaItem(index: Int, item: MediaItem) {
        mediaList[index] = item
        _mediaList.value[index] = item
    }

    fun removeDetailMediaItem(item: MediaItem) {
        detailMediaList.remove(item)
        _detailMediaList.value.remove(item)
    }

    fun addDetailMediaItems(items: List<MediaItem>) {
        detailMediaList.addAll(items)
        _detailMediaList.value.addAll(items)
    }

    /**
     * Id "1" appends banner photos, "2" replaces the video slot at index 1 with the first path, so
     * pathList must not be empty then, and "3" appends detail photos; any other id is ignored.
     */
    fun setSelectImage(id: String, pathList: List<String>) {
        when (id) {
            "1" -> addMediaItems(pathList.map { MediaItem("photo", it) })
            "2" -> setMediaItem(1, MediaItem("video", pathList[0]))
            "3" -> addDetailMediaItems(pathList.map { MediaItem("photo", it) })
        }
    }

    /**
     * The default request runs prepareUpdateList on the banner and then the info images before
     * sending; others becomes a map, so a later duplicate key overwrites an earlier one, and an
     * empty id is sent while creating.
     */
    fun updateGoodsInfo(
        state: String,
        title: String,
        ads: String,
        price: String,
        prices: String,
        kg: String,
        yunfei: String,
        unit: String,
        min_buy_num: String,
        bannerItems: List<UpdateEditImageItem>,
        infoImages: List<UpdateEditImageItem>,
        others: List<UpdateEditOtherItem>,
        category_id: String,
        is_refund: String,
        groupid3: String,
        successCallback: () -> Unit = {},
        failCallback: suspend (isReLogin: Boolean, msg: String?, e: Exception?) -> Unit = { _, _, _ -> },
        prepareUpdateList: suspend (List<UpdateEditImageItem>) -> Unit = { },
        request: suspend () -> RepositoryResult<GoodsDetail> = {
            prepareUpdateList(bannerItems)
            prepareUpdateList(infoImages)
            val others = others.associate { it.k to it.v }
            updateGoodsInfo(
                if (isCreate) "" else goodsDetail.id ?: "",
                state,
                title,
                ads,
                price,
                prices,
                kg,
                yunfei,
                unit,
                min_buy_num,
                bannerItems,
                infoImages,
                others,
                category_id,
                is_refund,
                groupid3
            )
        },
    ) {
        // The loading state is set synchronously, before the coroutine starts.
        loadingState.setState(UiState.LOADING())
        viewModelScope.launch {
            // A failed image upload throws out of the request and is reported like a failed save.
            val result = try {
                request()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other exception is wrapped as a FAILURE result, so doOnFail below handles it
                // with the exception's message.
                RepositoryResult<GoodsDetail>(RepositoryState.FAILURE(e.message, exception = e))
            }
            result.doOnSuccess {
                // Storing the server result changes isCreate and the id that delGoods and later
                // saves use.
                goodsDetail = it
                loadingState.setState(UiState.HIDE_LOADING)
                successCallback()
            }.doOnFail { isReLogin, msg, e ->
                loadingState.setState(UiState.HIDE_LOADING)
                failCallback(isReLogin, msg, e)
            }
        }
    }

    /**
     * The default request waits 400 ms before fetching. Unlike updateGoodsInfo, exceptions thrown
     * by request are not caught here, so only failures returned as a result reach failCallback.
     */
    fun getGoodsGroupData(
        successCallback: (ListData<GoodsClassify>) -> Unit = {},
        failCallback: suspend (isReLogin: Boolean, msg: String?, e: Exception?) -> Unit = { _, _, _ -> },
        request: suspend () -> RepositoryResult<ListData<GoodsClassify>> = {
            delay(400)
            getGoodsGroup("")
        },
    ) {
        loadingState.setState(UiState.LOADING())
        viewModelScope.launch {
            request().doOnSuccess {
                loadingState.setState(UiState.HIDE_LOADING)
                successCallback(it)
            }.doOnFail { isReLogin, msg, e ->
                loadingState.setState(UiState.HIDE_LOADING)
                failCallback(isReLogin, msg, e)
            }
        }
    }

    /**
     * Same flow as getGoodsGroupData, fetching the groups for UserInfoStore.shop_id after the same
     * 400 ms wait.
     */
    fun getShopGroupData(
        successCallback: (ListData<ShopClassify>) -> Unit = {},
        failCallback: suspend (isReLogin: Boolean, msg: String?, e: Exception?) -> Unit = { _, _, _ -> },
        request: suspend () -> RepositoryResult<ListData<ShopClassify>> = {
            delay(400)
            getShopGroup(UserInfoStore.shop_id)
        },
    ) {
        loadingState.setState(UiState.LOADING())
        viewModelScope.launch {
            request().doOnSuccess {
                loadingState.setState(UiState.HIDE_LOADING)
                successCallback(it)
            }.doOnFail { isReLogin, msg, e ->
                loadingState.setState(UiState.HIDE_LOADING)
                failCallback(isReLogin, msg, e)
            }
        }
    }

    /**
     * The caller must clear toastMsg before calling: a message left over from an earlier call
     * suppresses toUpdate even when every check passes.
     */
    fun checkToUpdate(
        item_1: String,
        item_2: String,
        item_3: SnapshotStateList<MediaItem>,
        item_4: MutableState<String>,
        item_5: MutableState<String>,
        item_6: MutableState<String>,
        item_7: MutableState<String>,
        item_8: MutableState<String>,
        item_9: MutableState<Boolean>,
        item_10: MutableState<Int>,
        item_11: MutableState<Boolean>,
        item_12: SnapshotStateList<MediaItem>,
        item_13: MutableState<String>,
        item_14: MutableState<String>,
        item_15: MutableState<Boolean>,
        item_1_ScrollY: Int,
        item_2_ScrollY: Int,
        item_3_ScrollY: Int,
        item_4_ScrollY: Int,
        item_6_ScrollY: Int,
        item_12_ScrollY: Int,
        item_13_ScrollY: Int,
        item_4_focus: FocusRequester,
        item_6_focus: FocusRequester,
        item_13_focus: FocusRequester,
        item_1_id: String,
        item_2_id: String,
        toastMsg: MutableState<String>,
        focusRequestList: SnapshotStateList<FocusRequester>,
        scrollTo: (Float) -> Unit,
        toUpdate: (
            String,
            String,
            String,
            String,
            String,
            String,
            String,
            String,
            String,
            String,
            String,
            List<UpdateEditImageItem>,
            List<UpdateEditImageItem>,
            List<UpdateEditOtherItem>,
            String,
            String,
            String
        ) -> Unit
    ) {
        // Both lists use the same predicate over editList, so their first elements refer to the
        // same row, provided focusRequestList is index-aligned with editList and no longer than
        // it, since editList[index] is read for each requester.
        val needFocusList = editList.filter { it.noEmpty && it.value.isBlank() }
        val updateFocusList = focusRequestList.filterIndexed { index, _ ->
            editList[index].noEmpty && editList[index].value.isBlank()
        }
        // The checks run in a fixed order and only the first failure sets a message, scrolls and,
        // where a requester is given, takes focus.
        if (item_1.isBlank()) {
            toastMsg.value = "请选择商品分类"
            scrollTo(item_1_ScrollY.toFloat())
        } else if (item_2.isBlank()) {
            toastMsg.value = "请选择店铺分类"
            scrollTo(item_2_ScrollY.toFloat())
        } else if (item_3.find { it.type == "photo" && it.url.isNotBlank() } == null) {
            toastMsg.value = "请选择商品轮播图片, 商品至少提交 1 张轮播图片"
            scrollTo(item_3_ScrollY.toFloat())
        } else if (item_4.value.isBlank()) {
            toastMsg.value = "请输入商品名称"
            scrollTo(item_4_ScrollY.toFloat())
            item_4_focus.requestFocus()
        } else if (item_6.value.isBlank()) {
            toastMsg.value = "请输入商品售价"
            scrollTo(item_6_ScrollY.toFloat())
            item_6_focus.requestFocus()
        } else if (item_12.find { it.type == "photo" && it.url.isNotBlank() } == null) {
            toastMsg.value = "请选择商品详情图片, 商品至少提交 1 张详情图片"
            scrollTo(item_12_ScrollY.toFloat())
        } else if (item_13.value.isBlank() || item_13.value.removeSuffix(".").toDoubleOrNull() == null) {
            toastMsg.value = "请输入运费"
            scrollTo(item_13_ScrollY.toFloat())
            item_13_focus.requestFocus()
        } else if (needFocusList.isNotEmpty()) {
            toastMsg.value = "请输入${needFocusList[0].title}"
            scrollTo(needFocusList[0].scrollY.toFloat())
            // The first failing noEmpty row's own scrollY is used, together with its aligned focus
            // requester.
            updateFocusList[0].requestFocus()
        }
        if (toastMsg.value.isBlank()) {
            // Blank-url placeholders are skipped before numbering, so positions are renumbered:
            // [photo "", video v, photo a] gives v index "0" marked as video and a index "1".
            val update1 = item_3.filter { it.url.isNotBlank() }.mapIndexed { index, it ->
                UpdateEditImageItem(it.url, index.toString(), it.type == "video")
            }
            // A minimum purchase quantity is sent only when item_9 is on; otherwise an empty
            // string.
            val min_buy_num = if (item_9.value) item_10.value.toString() else ""
            val title = item_4.value
            val ads = item_5.value
            val price = item_6.value
            val prices = item_7.value
            val kg = item_8.value
            val unit = item_14.value
            // On maps to "2" and off to "1"; is_refund below is inverted, on giving "0".
            val state = if (item_11.value) "2" else "1"
            // Rows with blank values are omitted, including optional fixed rows left empty.
            val update4 = editList.filter { it.value.isNotBlank() }
                .map { UpdateEditOtherItem(it.title, it.value) }
            val update2 = item_12.filter { it.url.isNotBlank() }.mapIndexed { index, it ->
                UpdateEditImageItem(it.url, index.toString())
            }
            // A trailing decimal point is dropped before parsing the freight
            val yunfei =
                (if (item_13.value.lastIndexOf(".") == item_13.value.length - 1) item_13.value.substring(
                    0,
                    item_13.value.length - 1
                ) else item_13.value).toDouble().toString()
            val is_refund = if (item_15.value) "0" else "1"
            // The first non-video and the video url among the uploaded banner items, or "" when
            // there is none.
            val update3 = update1.find { !it.isVideo }?.img ?: ""
            val update5 = update1.find { it.isVideo }?.img ?: ""
            // Arguments follow the callback's positional order: item_2_id goes in the fifteenth
            // slot and item_1_id last.
            toUpdate(
                state,
                title,
                ads,
                price,
                prices,
                kg,
                yunfei,
                unit,
                min_buy_num,
                update3,
                update5,
                update1,
                update2,
                update4,
                item_2_id,
                is_refund,
                item_1_id
            )
        }
    }

    /**
     * The default request deletes by the current goodsDetail id, so after a create-save it targets
     * the returned id; with no id it sends "".
     */
    fun delGoods(
        successCallback: () -> Unit = {},
        failCallback: suspend (isReLogin: Boolean, msg: String?, e: Exception?) -> Unit = { _, _, _ -> },
        request: suspend () -> RepositoryResult<Unit> = {
            delGoods(goodsDetail.id ?: "")
        },
    ) {
        loadingState.setState(UiState.LOADING())
        viewModelScope.launch {
            request().doOnSuccess {
                loadingState.setState(UiState.HIDE_LOADING)
                successCallback()
            }.doOnFail { isReLogin, msg, e ->
                loadingState.setState(UiState.HIDE_LOADING)
                failCallback(isReLogin, msg, e)
            }
        }
    }
}
