/*
 * Click handler for the send button. It hides the keyboard, then has act.viewModel.request run
 * SocialDetailActAddComment. Success goes to SocialDetailActOnSuccess and failure to
 * SocialDetailActToastOnError. The same MutableState objects are passed straight through, so the
 * callbacks update the states the screen reads.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.galdeza.data.net.bean.DynamicCommentItem
import com.galdeza.ui.components.ErrorContentState

internal class SocialDetailActSendClick(
    private val keyboardController: SoftwareKeyboardController?,
    private val act: SocialDetailAct,
    private val errorContentState: ErrorContentState,
    private val inputData: MutableState<InputData?>,
    private val commentList: State<List<DynamicCommentItem>>,
    private val errorMsg: MutableState<String>,
    private val errorBtn: MutableState<String>,
    private val sendText: MutableState<String>,
    private val toastMsg: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // With no keyboard controller, hiding is skipped and the request still goes out.
        keyboardController?.hide()
        act.viewModel.request(
            onSuccess = SocialDetailActOnSuccess(
                act = act,
                errorContentState = errorContentState,
                inputData = inputData,
                commentList = commentList,
                errorMsg = errorMsg,
                errorBtn = errorBtn,
                sendText = sendText
            ),
            onError = SocialDetailActToastOnError(toastMsg),
            block = SocialDetailActAddComment(act, inputData, sendText)
        )
    }

}
