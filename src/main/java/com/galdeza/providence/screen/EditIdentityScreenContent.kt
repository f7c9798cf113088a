/*
 * Lays out the identity-editing screen: a full-size box that records its own top offset, the item
 * list, a fixed notice, a bottom submit button, and a loading dialog while an update runs.
 * Pressing the button validates the list. A failed check launches a coroutine that shows the
 * message, then scrolls to and focuses the failing item. A passed check hands the collected info
 * and image lists to the view model's update. The toast state is shared by both the check-error
 * path and the update-failure path.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.InformationItem
import com.galdeza.providence.viewmodel.EditIdentityViewModel
import com.galdeza.providence.viewmodel.MviState
import com.galdeza.providence.viewmodel.UiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
internal fun EditIdentityScreenContent(
    topOffsetState: MutableState<Float>,
    dp20: Float,
    list: List<InformationItem>,
    scrollState: ScrollState,
    selectState: ErrorMessage<Unit>?,
    focusRequestList: List<FocusRequester>,
    identityId: String?,
    updateState: State<MviState<UiState>>,
    coroutineScope: CoroutineScope,
    viewModel: EditIdentityViewModel,
    successCallback: (String, String) -> Unit,
    toastMsgState: MutableState<String>,
) {
    Box(
        Modifier
            .fillMaxSize()
            .onGloballyPositioned {
                // The box's root position, shifted down by dp20, is written on every layout pass.
                // EditIdentityList then receives this top edge as a plain float.
                topOffsetState.value = it.localToRoot(Offset(0f, dp20)).y
            },
        contentAlignment = Alignment.TopStart
    ) {
        EditIdentityList(
            list,
            topOffsetState.value,
            scrollState,
            selectState,
            focusRequestList
        )

        Text(
            text = "请填写真实信息，提交完成后，不可更改!",
            modifier = Modifier
                .padding(start = 10.dp, end = 10.dp, bottom = 85.dp)
                .align(Alignment.BottomCenter),
            color = Color(0xFF999999),
            fontSize = 13.sp
        )

        Box(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            RightButton(
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .fillMaxWidth()
                    .height(44.dp),
                name = "添加身份",
                enabled = true
            ) {
                // Without an identity id there is nothing to update, so the press is ignored.
                if (identityId == null) return@RightButton
                // Presses are ignored while an update is loading, so a second request cannot start
                // during the first.
                if (updateState.value.state is UiState.LOADING) return@RightButton
                // errorCallback receives the message and the index of the failing item.
                // successCallback receives the info and image lists, which go straight to
                // updateInfo along with the caller's successCallback.
                checkEditIdentityList(
                    list = list,
                    errorCallback = { errorMsg, index ->
                        coroutineScope.launch {
                            // showIdentityError suspends on a delay, so it has to run inside
                            // coroutineScope.launch rather than directly in the click handler.
                            showIdentityError(
                                errorMsg,
                                list,
                                index,
                                focusRequestList,
                                toastMsgState,
                                scrollState
                            )
                        }
                    },
                    successCallback = { infoList, imageList ->
                        viewModel.updateInfo(
                            identityId = identityId,
                            infoList = infoList,
                            imageList = imageList,
                            successCallback = successCallback,
                            failCallback = { _, msg, _ -> showUpdateResult(toastMsgState, msg) }
                        )
                    },
                )
            }
        }

        // The dialog follows updateState. It appears while the state is LOADING and goes away on
        // the next recomposition after the state changes.
        if (updateState.value.state is UiState.LOADING) {
            LoadDialog()
        }
    }
}

/**
 * Shows the check's message, then, a second later, scrolls to the failing item and focuses it.
 */
internal suspend fun showIdentityError(
    errorMsg: String,
    list: List<InformationItem>,
    index: Int,
    focusRequestList: List<FocusRequester>,
    toastMsgState: MutableState<String>,
    scrollState: ScrollState
) {
    toastMsgState.value = errorMsg
    // The one-second pause lets the message show before the scroll moves the screen.
    delay(1000)
    infoCheckError(list, index, focusRequestList, scrollState)
}

/**
 * Scrolls to the item at index (its recorded scrollY) and moves the focus to its text field.
 */
internal suspend fun infoCheckError(
    list: List<InformationItem>,
    index: Int,
    focusRequestList: List<FocusRequester>,
    scrollState: ScrollState
) {
    // An out-of-range index falls back to scrolling to 0. For example, index 5 in a 3-item list
    // scrolls to the top and focuses nothing.
    scrollState.animateScrollTo(list.getOrNull(index)?.scrollY ?: 0)
    // Only the text types ("1", "2", "16") have a field that takes the focus.
    if (list.getOrNull(index)?.inputType in listOf("1", "2", "16")) {
        // Using getOrNull means a focus list shorter than the item list skips the focus instead of
        // throwing.
        focusRequestList.getOrNull(index)?.requestFocus()
    }
}

/**
 * A failed update shows the server's message, or a plain failure text without one.
 */
internal fun showUpdateResult(toastMsgState: MutableState<String>, msg: String?) {
    // Both null and "" fall back to the fixed text.
    toastMsgState.value = if (msg.isNullOrEmpty()) "提交失败" else msg
}
