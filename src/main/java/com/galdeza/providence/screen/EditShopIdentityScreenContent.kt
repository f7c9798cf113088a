/*
 * Renders a three-page shop identity form and drives its next and submit flow. The page shown is
 * chosen by pageIndex (1 to 3), and each page lists its own InformationItem list with a matching
 * list of focus requesters. The bottom button calls onNextClicked, which validates only the
 * current page through checkEditIdentityList. A passing page stores its info and image items in
 * state and advances pageIndex. A failing page puts the error text in toastMsg and, one second
 * later, hands the item index to infoCheckError. On page 3, submitIdentity requires the agreement
 * checkbox and then joins all three pages' items for the view model's updateInfo, while a LOADING
 * updateState shows a dialog and blocks button presses.
 */
package com.galdeza.providence.screen

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.core.activity.start
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.InformationItem
import com.galdeza.providence.R
import com.galdeza.providence.viewmodel.EditIdentityViewModel
import com.galdeza.providence.viewmodel.MviState
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.providence.viewmodel.UpdateAuthInfoItem
import com.galdeza.webview.WebAct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Body of the shop identity editing screen: three form pages, the agreement row and the next/submit button.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun EditShopIdentityScreenContent(
    topOffset: MutableState<Float>,
    dp20: Float,
    scrollState: ScrollState,
    pageIndex: MutableState<Int>,
    list1: MutableList<InformationItem>,
    focusRequestList1: MutableList<FocusRequester>,
    selectState: ErrorMessage<Unit>?,
    list2: MutableList<InformationItem>,
    focusRequestList2: MutableList<FocusRequester>,
    list3: MutableList<InformationItem>,
    focusRequestList3: MutableList<FocusRequester>,
    isAgree: MutableState<Boolean>,
    context: Context,
    updateState: State<MviState<UiState>>,
    coroutineScope: CoroutineScope,
    upInfoList1: MutableState<MutableList<UpdateAuthInfoItem>>,
    upImageList1: MutableState<MutableList<UpdateAuthInfoItem>>,
    upInfoList2: MutableState<MutableList<UpdateAuthInfoItem>>,
    upImageList2: MutableState<MutableList<UpdateAuthInfoItem>>,
    identityId: String?,
    viewModel: EditIdentityViewModel,
    successCallback: (String, String) -> Unit,
    toastMsg: MutableState<String>
) {
    // The outer Box fills the screen so the agreement row and the button can be pinned to its
    // bottom, over the scrolling column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned {
                // Stores the root-space y of a point dp20 below this Box's top, and every
                // EditShopIdentityList reads it through topOffset. For example, a Box at root y
                // 100 with dp20 of 52 gives 152.
                topOffset.value = it.localToRoot(Offset(0f, dp20)).y
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The bottom padding keeps the last fields clear of the overlaid controls: 80.dp for the
        // button alone, and 120.dp on page 3, where the agreement row sits 68.dp above the bottom.
        Column(
            modifier = Modifier
                .padding(start = 15.dp, end = 15.dp, bottom = if (pageIndex.value == 3) 120.dp else 80.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the current page's list is composed. Any pageIndex outside 1 to 3 leaves the
            // column empty.
            when (pageIndex.value) {
                1 -> {
                    // The header image is shown on page 1 only.
                    GlideImage(
                        model = R.mipmap.edit_identity_top_shop,
                        contentDescription = null,
                        modifier = Modifier.padding(vertical = 5.dp)
                    )
                    // Each page passes its item list together with its own focus requester list,
                    // and all three pages share the same selectState.
                    UserInfoCardView(
                        modifier = Modifier.padding(vertical = 12.dp),
                        content = { EditShopIdentityList(list1, topOffset, focusRequestList1, selectState) }
                    )
                }

                2 -> {
                    UserInfoCardView(
                        modifier = Modifier.padding(vertical = 12.dp),
                        content = { EditShopIdentityList(list2, topOffset, focusRequestList2, selectState) }
                    )
                }

                3 -> {
                    UserInfoCardView(
                        modifier = Modifier.padding(vertical = 12.dp),
                        content = { EditShopIdentityList(list3, topOffset, focusRequestList3, selectState) }
                    )
                }
            }
        }
        // The agreement row exists only on page 3, which is also the only page whose button path
        // reaches the isAgree check in submitIdentity.
        if (pageIndex.value == 3) {
            val agreementProtocolTitle = "内容安全协议"
            // Only the second span carries an annotation, so only that part of the text reacts to
            // taps.
            val string = buildAnnotatedString {
                withStyle(style = SpanStyle(color = Color(0xFF999999))) {
                    append("我同意并已阅读")
                }
                withStyle(style = SpanStyle(color = Color(0xFF609AFF))) {
                    // The annotation tag is agreementProtocolTitle, the same value the click
                    // handler looks up. Changing one without the other makes taps find nothing.
                    pushStringAnnotation(agreementProtocolTitle, "星河+内容安全协议")
                    append("《星河+内容安全协议》")
                }
            }
            Row(
                modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp, bottom = 68.dp)
                    .align(Alignment.BottomCenter),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The checkbox writes straight into isAgree, which submitIdentity reads when the
                // user submits.
                Checkbox(
                    isAgree.value,
                    { isAgree.value = it },
                    modifier = Modifier.scale(0.75f),
                    colors = CheckboxDefaults.colors(Color(0xFFF5A623))
                )
                // The handler receives the tapped character offset. getStringAnnotations with
                // start and end both equal to that offset returns only annotations covering that
                // character, so taps on the prefix do nothing.
                ClickableText(
                    style = TextStyle(fontSize = 13.sp, textAlign = TextAlign.Left),
                    text = string
                ) { offSet ->
                    string.getStringAnnotations(agreementProtocolTitle, offSet, offSet).firstOrNull()
                        ?.apply {
                            // Requires context to be an Activity; with any other Context the cast
                            // throws.
                            start<WebAct>(context as Activity) {
                                // The web screen receives the agreement address under the "url"
                                // extra.
                                it.putExtra(
                                    "url",
                                    "https://mall.example/api/web/contentFields/table/concat_base/field/b_open_service"
                                )
                            }
                        }
                }
            }
        }

        // A second full-size Box aligns the button to the bottom edge, below the agreement row's
        // 68.dp offset.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The button is always enabled; presses during loading are ignored inside
            // onNextClicked instead.
            RightButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                name = when (pageIndex.value) {
                    // The label shows the step count on pages 1 and 2 and the submit text on page
                    // 3.
                    1 -> "下一步(1/3)"

                    2 -> "下一步(2/3)"

                    3 -> "提交"

                    else -> "下一步"
                },
                enabled = true
            ) {
                // Every piece of state is passed in, so the handler can change the page, the
                // stored lists and the toast without holding any state of its own.
                onNextClicked(
                    list1, list2, list3, updateState, pageIndex, coroutineScope, focusRequestList1,
                    scrollState, upInfoList1, upImageList1, upInfoList2, upImageList2, focusRequestList2,
                    focusRequestList3, identityId, viewModel, successCallback, isAgree, toastMsg
                )
            }
        }

        // The dialog is composed last, so it is drawn above the form and the button.
        if (updateState.value.state is UiState.LOADING) {
            LoadDialog()
        }
    }

}

/**
 * 资料填写页面点击下一步时触发事件
 */
private fun onNextClicked(
    list1: MutableList<InformationItem>,
    list2: MutableList<InformationItem>,
    list3: MutableList<InformationItem>,
    updateState: State<MviState<UiState>>,
    pageIndex: MutableState<Int>,
    coroutineScope: CoroutineScope,
    focusRequestList1: MutableList<FocusRequester>,
    scrollState: ScrollState,
    upInfoList1: MutableState<MutableList<UpdateAuthInfoItem>>,
    upImageList1: MutableState<MutableList<UpdateAuthInfoItem>>,
    upInfoList2: MutableState<MutableList<UpdateAuthInfoItem>>,
    upImageList2: MutableState<MutableList<UpdateAuthInfoItem>>,
    focusRequestList2: MutableList<FocusRequester>,
    focusRequestList3: MutableList<FocusRequester>,
    identityId: String?,
    viewModel: EditIdentityViewModel,
    successCallback: (String, String) -> Unit,
    isAgree: MutableState<Boolean>,
    toastMsg: MutableState<String>
) {
    // Ignores presses while an update is loading, so a second tap cannot start a second
    // submission.
    if (updateState.value.state is UiState.LOADING) {
        return
    }
    when (pageIndex.value) {
        1 -> {
            // Pages 1 and 2 pass null as the first argument and page 3 passes true. The error
            // callback receives a message and the failing item's index. The success callback
            // receives the page's info items and image items.
            checkEditIdentityList(null, list1, { errorMsg, index ->
                coroutineScope.showInfoError1(errorMsg, list1, index, focusRequestList1, toastMsg, scrollState)
            }, { infoList, imageList ->
                upInfoList1.value = infoList.toMutableList()
                // toMutableList stores new lists rather than the ones the check handed back.
                upImageList1.value = imageList.toMutableList()
                // The page advances only after both lists are stored, so submission on page 3 sees
                // page 1's results.
                pageIndex.value = 2
            })
        }

        2 -> {
            checkEditIdentityList(null, list2, { errorMsg, index ->
                coroutineScope.showInfoError2(errorMsg, list2, index, focusRequestList2, toastMsg, scrollState)
            }, { infoList, imageList ->
                upInfoList2.value = infoList.toMutableList()
                upImageList2.value = imageList.toMutableList()
                // Same order as page 1: store page 2's results first, then move to the last page.
                pageIndex.value = 3
            })
        }

        3 -> {
            // Page 3's results are not kept in state; they go straight to submitIdentity together
            // with the stored results of pages 1 and 2.
            checkEditIdentityList(true, list3, { errorMsg, index ->
                coroutineScope.showInfoError3(
                    errorMsg, list3, index, focusRequestList3, toastMsg, scrollState
                )
            }, { upInfoList3, upImageList3 ->
                submitIdentity(
                    isAgree,
                    viewModel,
                    identityId,
                    successCallback,
                    upInfoList1,
                    upImageList1,
                    upInfoList2,
                    upImageList2,
                    upInfoList3,
                    upImageList3,
                    toastMsg
                )
            })
        }
    }
}

/**
 * Launches in the given scope: it shows the message, waits 1000 ms, then lets infoCheckError act
 * on the failing index with the page's focus requesters and scroll state. If the scope is
 * cancelled during the wait, infoCheckError is not reached.
 */
private fun CoroutineScope.showInfoError1(
    errorMsg: String, list1: MutableList<InformationItem>, index: Int,
    focusRequestList: MutableList<FocusRequester>,
    toastMsg: MutableState<String>, scrollState: ScrollState
) =
    launch {
        toastMsg.value = errorMsg
        // The pause keeps the message on screen for a second before infoCheckError acts on the
        // failing field.
        delay(1000)
        infoCheckError(list1, index, focusRequestList, scrollState)
    }

/**
 * Same body as showInfoError1; it is used for page 2's list and focus requesters.
 */
private fun CoroutineScope.showInfoError2(
    errorMsg: String, list1: MutableList<InformationItem>, index: Int,
    focusRequestList: MutableList<FocusRequester>,
    toastMsg: MutableState<String>, scrollState: ScrollState
) =
    launch {
        toastMsg.value = errorMsg
        delay(1000)
        infoCheckError(list1, index, focusRequestList, scrollState)
    }

/**
 * Same body as showInfoError1; it is used for page 3's list and focus requesters.
 */
private fun CoroutineScope.showInfoError3(
    errorMsg: String, list1: MutableList<InformationItem>, index: Int,
    focusRequestList: MutableList<FocusRequester>,
    toastMsg: MutableState<String>, scrollState: ScrollState
) =
    launch {
        toastMsg.value = errorMsg
        delay(1000)
        infoCheckError(list1, index, focusRequestList, scrollState)
    }

/**
 * 提交用户身份认证信息
 */
private fun submitIdentity(
    isAgree: MutableState<Boolean>,
    viewModel: EditIdentityViewModel,
    identityId: String?,
    successCallback: (String, String) -> Unit,
    upInfoList1: MutableState<MutableList<UpdateAuthInfoItem>>,
    upImageList1: MutableState<MutableList<UpdateAuthInfoItem>>,
    upInfoList2: MutableState<MutableList<UpdateAuthInfoItem>>,
    upImageList2: MutableState<MutableList<UpdateAuthInfoItem>>,
    upInfoList3: List<UpdateAuthInfoItem>,
    upImageList3: List<UpdateAuthInfoItem>,
    toastMsg: MutableState<String>
) {
    // This check runs only after page 3 has passed validation, so a field error is reported before
    // the agreement message.
    if (!isAgree.value) {
        toastMsg.value = "请先阅读《星河+内容安全协议》"
        return
    }
    // Info items are joined in page order: page 1, then page 2, then page 3.
    val upInfoList = mutableListOf<UpdateAuthInfoItem>()
    upInfoList.addAll(upInfoList1.value)
    upInfoList.addAll(upInfoList2.value)
    upInfoList.addAll(upInfoList3)

    // Image items are joined in the same page order as the info items.
    val imageList = mutableListOf<UpdateAuthInfoItem>()
    imageList.addAll(upImageList1.value)
    imageList.addAll(upImageList2.value)
    imageList.addAll(upImageList3)
    // A null identityId is sent as an empty string. On failure, only the message argument is used,
    // shown through showUpdateResult; the other two are ignored. successCallback is passed through
    // unchanged.
    viewModel.updateInfo(
        identityId = identityId ?: "",
        infoList = upInfoList,
        imageList = imageList,
        successCallback = successCallback,
        failCallback = { _, msg, _ -> showUpdateResult(toastMsg, msg) }
    )
}
