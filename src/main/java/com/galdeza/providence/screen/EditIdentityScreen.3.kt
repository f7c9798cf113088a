/*
 * Loads the identity details for type1Id, flattens them into one list of filled-in items, shows
 * each item in an editable list, and submits the edits. LaunchedEffect(type1Id) calls
 * viewModel.getInformationData and fills informationState, the title and contentState. Each new
 * contentState value re-runs the first effect, which adds already-uploaded files to the image or
 * video upload state. Those two upload states are shared by every row. The submit button runs
 * checkEditIdentityList, then viewModel.updateInformationData, and closes the screen on the
 * success message.
 */
package com.galdeza.providence.screen

import com.galdeza.core.util.DateTimeUtils
import com.galdeza.data.net.bean.InformationItem
import com.galdeza.providence.viewmodel.UpdateAuthInfoItem

/**
 * 编辑身份
 */
@Composable
fun EditIdentityScreen(navigator: ScreenNavigator, title: String, authState: Int, type1Id: String,authType:String?,authMode:String?) {
    val onBack = { navigator.pop() }
    val toastState = remember { ToastState() }
    val viewModel = viewModel<EditIdentityScreenViewModel>()
    val loadingState = remember { LoadingState() }
    // While this is null the screen shows loadingState.Loading() instead of the list.
    val informationState = remember { mutableStateOf<InformationData?>(null) }
    val dialogState = remember { DialogState() }
    // This holds the flattened, filtered item list. Once data has loaded, a null value shows
    // EmptyPage. Each new list reference restarts the effect keyed on it.
    val contentState = remember { mutableStateOf<ArrayList<InformationItem>?>(null) }
    // This starts as the title argument. After loading, it is replaced by the name of the root
    // group.
    val type1NameState = remember { mutableStateOf(title) }
    /**
     * 头像上传状态
     */
    val imageMultiUploadState = remember { UploadFileStateForMultiFile(maxCount = 5) }
    /**
     * 文件上传状态
     */
    val videoMultiUploadState = remember { UploadFileStateForMultiFile(maxCount = 5) }

    // Files are appended to the existing imageList contents with +=. Nothing in this effect clears
    // the lists before adding.
    LaunchedEffect(contentState.value) {
        var propertyName = "本人或监护人"
        var present: Boolean? = null
        contentState.value?.forEach {
            when(it.colPropertyName){
                "监护人姓名" -> propertyName = "监护人"
                "是否有影响歌手或文艺表演的身体缺陷或疾病" -> present = it.selectValue?.name != "无"
            }
        }
        contentState.value?.forEach {
            // Only items whose params carry a non-empty fileUploadAuthInfoId are treated as
            // uploaded files.
            if (it.params["fileUploadAuthInfoId"]?.isNotEmpty() == true){
                // The run label lets return@run skip just this item's own file while still
                // scanning its children below. The return@forEach at the fullImageUrl check skips
                // the children too. For example, values ["a"] with no fullImageUrl moves straight
                // to the next top-level item.
                run {
                    if (it.values?.isEmpty() == true) return@run
                    if (it.values?.get(0).isNullOrEmpty()) return@run
                    // This is true when fullImageUrl is missing (null) or empty.
                    if (it.params["fullImageUrl"]?.isEmpty() != false){
                        return@forEach
                    }
                    // The key is uploadKey, or else authInfoId as text, so a null authInfoId
                    // becomes "null". The first value is used as the file URL.
                    val multiFileUpload = UploadFileEntity(it.params["uploadKey"] ?: "${it.authInfoId}",it.params["fileType"] ?: "",fullUrl = it.values?.get(0))
                    // "web_app/upload/video", "resume" and "personalVideo" go to the video state.
                    // Every other type goes to the image state, including a missing or unknown
                    // one.
                    when (it.params["fileType"]) {
                        "web_app/upload/image" -> {
                            imageMultiUploadState.imageList += multiFileUpload
                        }
                        "web_app/upload/video" -> {
                            videoMultiUploadState.imageList += multiFileUpload
                        }
                        "resume" -> {
                            videoMultiUploadState.imageList += multiFileUpload
                        }
                        "health" -> {
                            imageMultiUploadState.imageList += multiFileUpload
                        }
                        "ID" -> {
                            imageMultiUploadState.imageList += multiFileUpload
                        }
                        "personalVideo" -> {
                            videoMultiUploadState.imageList += multiFileUpload
                        }
                        else -> {
                            imageMultiUploadState.imageList += multiFileUpload
                        }
                    }
                }
            }

            // Children already present in contentState by identity (===) are skipped. The
            // flattening at 121 puts each group's children into the list, so those children were
            // already handled by the outer loop and would otherwise be added twice.
            it.children?.filterNot { child -> contentState.value?.any { c -> c === child } == true }?.forEach { items2 ->
                run {
                    if (items2.params["fileUploadAuthInfoId"]?.isNotEmpty() == true){
                        if (items2.values?.isEmpty() == true) return@run
                        if (items2.values?.get(0).isNullOrEmpty()) return@run
                        // Nothing follows this check, so return@run simply moves on to the next
                        // child.
                        if (items2.params["fullImageUrl"]?.isEmpty() != false){
                            return@run
                        }
                        val multiFileUpload = UploadFileEntity(items2.params["uploadKey"] ?: "${items2.authInfoId}",items2.params["fileType"] ?: "",fullUrl = items2.values?.get(0))
                        // Same routing as the top-level items: video, resume and personalVideo
                        // types go to the video state, and everything else goes to the image
                        // state.
                        when (items2.params["fileType"]) {
                            "web_app/upload/image" -> {
                                imageMultiUploadState.imageList += multiFileUpload
                            }
                            "web_app/upload/video" -> {
                                videoMultiUploadState.imageList += multiFileUpload
                            }
                            "resume" -> {
                                videoMultiUploadState.imageList += multiFileUpload
                            }
                            "personalVideo" -> {
                                videoMultiUploadState.imageList += multiFileUpload
                            }
                            "health" -> {
                                imageMultiUploadState.imageList += multiFileUpload
                            }
                            "ID" -> {
                                imageMultiUploadState.imageList += multiFileUpload
                            }
                            else -> {
                                imageMultiUploadState.imageList += multiFileUpload
                            }
                        }

                    }
                }
            }
        }
    }

    // This effect is keyed on type1Id, so it fetches once per id rather than on every
    // recomposition.
    LaunchedEffect(type1Id) {
        viewModel.getInformationData(authState = authState, type1Id = type1Id) { data, msg ->
            if (data == null) {
                // An empty message falls back to "请稍后重试", and the screen then closes.
                toastState.show(msg.ifEmpty { "请稍后重试" })
                navigator.pop()
            } else {
                informationState.value = data
                // The group with no parentId names the screen. A null name keeps the title
                // argument.
                data.authGroupInfo.find { it.parentId == null }?.let { type1NameState.value = it.name ?: title }
                // Each non-root group is followed by its children, and then identityInfo and
                // collaborationInfo are appended. For example, group G with children c1 and c2
                // gives [G, c1, c2, identityInfo, collaborationInfo]. Items with no filled value
                // of any kind are then dropped: values, selectValues, a non-blank selectValue
                // name, or selectTimes.
                contentState.value = data.authGroupInfo.let { list ->
                    list.filter { it.parentId != null }.flatMap {
                        arrayListOf<InformationItem>().apply {
                            add(it)
                            addAll(it.children ?: arrayListOf())
                        }
                    }.plus(listOf(data.identityInfo, data.collaborationInfo))
                        .filter { !it.values?.toTypedArray().isNullOrEmptyString() || !it.selectValues.isNullOrEmpty() || !it.selectValue?.name?.trim().isNullOrEmpty() || !it.selectTimes.isNullOrEmpty() }
                        .let { arrayListOf<InformationItem>().apply { addAll(it) } }
                }
            }
        }
    }

    BaseScreen(toastState = toastState, background = Color.White) {
        Column(
            modifier = Modifier.fillMaxSize().background(colorWhiteF2F6FC),
        ) {
            // The toolbar title wraps the current type1NameState, so it changes once the root
            // group's name arrives.
            CustomPageToolbar(title = "编辑${type1NameState.value}信息", onClick = onBack)
            informationState.value?.let {
                it.authType ?: it.authInfoGroup?.find { it.parentId == null && it.name == "身份证号" }?.values?.joinToString("")
                // Every row receives the full list, the loaded data's shared maps, and the same
                // two upload states. Uploads made in any row therefore land in one shared place.
                contentState.value?.let { list ->
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        contentPadding = PaddingValues(bottom = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(15.dp)
                    ) {
                        // Rows are keyed by authInfoId, falling back to name and then to "", so two
                        // items that share both would clash as keys.
                        items(
                            list,
                            key = { it.authInfoId ?: it.name ?: "" },
                            contentType = { it.inputType to it.children?.size }) { fillInformationItem ->
                            InformationViewSelector(
                                list = list,
                                item = fillInformationItem,
                                indexDocumentState = it.indexDocumentState,
                                authInfo = it.authInfo,
                                imageMultiUploadState = imageMultiUploadState,
                                videoMultiUploadState = videoMultiUploadState,
                                selectTypeIdMap = it.selectTypeIdMap,
                                value = fillInformationItem.value,
                                selectValues = fillInformationItem.selectValues,
                                viewModel = viewModel,
                                values = fillInformationItem.values?.toTypedArray(),
                                enabled = true
                            )
                        }
                    }
                } ?: EmptyPage()
            } ?: loadingState.Loading()

            // updateItemId is true only when authType and authMode are each "3" or "4". For
            // example, authType "3" with authMode "1" gives false. A null contentState is passed
            // as an empty list. The first lambda toasts validation messages, and the trailing
            // lambda receives the checked lists and submits them.
            BaseRoundedCornerShapeButton(onClick = {
                checkEditIdentityList(
                    updateItemId = (authType == "3" || authType == "4") && (authMode == "3" || authMode == "4"),
                    list = contentState.value as? List<InformationItem>
                        ?: arrayListOf(),
                    { msg, _ ->
                        toastState.show(msg)
                    }) { updateAuthInfoList, uploadListItem ->
                    viewModel.updateInformationData(
                        authState = authState,
                        type1Id = type1Id,
                        updateAuthInfoList = updateAuthInfoList,
                        uploadListItem = uploadListItem
                    ) {
                        toastState.show(it)
                        // Only the exact text "提交成功" closes the screen. Any other reply is just
                        // shown as a toast.
                        if (it == "提交成功") navigator.pop()
                    }
                }
            }, "提交")
        }
    }

}
