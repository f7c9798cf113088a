/*
 * Runs the profile editor on top of a list of profile fields. Tapping a row sets an edit state in
 * the view model, and each new state redraws the activity's content. DEFAULT shows only the list.
 * EDIT_NAME adds a nickname editor, EDIT_GENDER and EDIT_BIRTHDAY open bottom sheets, and
 * EDIT_FACE opens an image activity and drops back to DEFAULT. Each editor saves through
 * saveUserInfo with its own pair of flows: a state flow whose IDLE value enables the controls, and
 * a single-event flow whose results appear as toasts on a host local to the editors. Back while an
 * editor is open returns to DEFAULT.
 */
package com.galdeza.providence.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.data.local.datastore.proto.UserInfo
import com.galdeza.providence.screen.BirthdayBottomSheet
import com.galdeza.providence.screen.GenderBottomSheet
import com.galdeza.providence.screen.UserInfoScreen
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.providence.viewmodel.UserInfoState
import com.galdeza.providence.viewmodel.UserInfoViewModel
import com.galdeza.providence.work.UpdateUserInfoWork
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import kotlinx.coroutines.launch


val user_info_bottom_height = 240.dp


/**
 * The viewModels delegate ties the view model to this activity's store, so the edit state lives in
 * the view model rather than in the activity.
 */
class UserInfoAct : BaseActivity() {
    private val mViewModel: UserInfoViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the Compose content draw behind the system bars instead of being inset by the
        // window.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        mViewModel.initListener(this)
        UpdateUserInfoWork.start(this)
        // Collection starts each time the activity reaches STARTED and is cancelled when it falls
        // below it, so no content is set while the activity is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.state.collect {
                    // Each emitted state replaces the whole window content. The host remembered
                    // here is the outer one that is passed down as snackbarHostState.
                    setContent {
                        val snackbarHostState = remember { SnackbarHostState() }
                        UserInfoStateView(it, snackbarHostState)
                    }
                }
            }
        }
    }

    /**
     * While an editor is open, back returns to DEFAULT and reports true as handled. From DEFAULT
     * it returns false, so the press is not handled here.
     */
    override fun onBackEvent(): Boolean {
        if (mViewModel.state.value != UserInfoState.DEFAULT) {
            mViewModel.setState(UserInfoState.DEFAULT)
            return true
        }
        return false
    }

    /**
     * Draws the field list for the saved UserInfo and, above it, the editor chosen by state. The
     * outer host comes from the caller; the local host belongs to the editors.
     */
    @Composable
    fun UserInfoStateView(
        state: UserInfoState,
        snackbarHostState: SnackbarHostState,
    ) {
        // Collected as Compose state, so a saved profile change recomposes the list and the open
        // editor with the new values.
        val userInfo = mViewModel.userInfoState.stateFlow.collectAsState().value
        val localSnackbarHostState = remember { SnackbarHostState() }
        // Row clicks arrive as their label text (avatar, nickname, birthday, gender). Each known
        // label selects its editor, and any other label is ignored.
        UserInfoScreen(userInfo.state, { goBack() }) {
            when (it) {
                "头像" -> mViewModel.setState(UserInfoState.EDIT_FACE)
                "昵称" -> mViewModel.setState(UserInfoState.EDIT_NAME)
                "生日" -> mViewModel.setState(UserInfoState.EDIT_BIRTHDAY)
                "性别" -> mViewModel.setState(UserInfoState.EDIT_GENDER)
            }
        }
        // Only the host belonging to the current state may keep showing a snackbar
        if (state != UserInfoState.DEFAULT) {
            snackbarHostState.currentSnackbarData?.dismiss()
        } else {
            localSnackbarHostState.currentSnackbarData?.dismiss()
        }
        when (state) {
            UserInfoState.DEFAULT -> {}
            UserInfoState.EDIT_NAME -> {
                // Rewritten from the name update state on every composition below. It locks both
                // the text field and the save action while a request is running.
                val isEnabled = remember { mutableStateOf(true) }
                val snackbarMessage = remember { mutableStateOf(SnackbarMessage()) }
                // Keyed on the message value, so assigning a message that is not equal to the
                // previous one restarts the effect and shows it. An empty message only clears the
                // toast.
                LaunchedEffect(snackbarMessage.value) {
                    showSnackbarMessage(localSnackbarHostState, snackbarMessage.value)
                }
                val clearFocus = LocalFocusManager.current
                // Starts from the saved name and holds the user's draft across recompositions.
                // Because it has no key, a later change to userInfo does not reset it.
                val nickName = remember { mutableStateOf(userInfo.state.name) }
                // Rebuilt when the focus manager, userInfo or the activity changes, so the check
                // compares against the latest saved name. For example, with the saved name "A":
                // typing "" shows the must-not-be-empty message, "A" shows the unchanged message,
                // and "B" sends nickName "B" to saveUserInfo.
                val onRightClick = remember(clearFocus, userInfo, this@UserInfoAct) {
                    {
                        // Takes focus off the text field before validating, so the keyboard is
                        // gone before a toast or a request.
                        clearFocus.clearFocus()
                        if (nickName.value.isEmpty()) {
                            snackbarMessage.value = SnackbarMessage("昵称不能为空")
                        } else if (userInfo.state.name == nickName.value) {
                            snackbarMessage.value = SnackbarMessage("昵称未发生变化")
                        } else {
                            mViewModel.saveUserInfo(
                                this@UserInfoAct,
                                "nickName",
                                nickName.value,
                                singleStateFlow = mViewModel.updateNameSingleState,
                                stateFlow = mViewModel.updateNameState
                            )
                        }
                    }
                }
                // Started once while the name editor is in composition; the collector runs while
                // the activity is STARTED. The result message replaces any message on the editor's
                // own toast, so only one message is visible.
                LaunchedEffect(Unit) {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        mViewModel.updateNameSingleState.flow.collect {
                            localSnackbarHostState.currentSnackbarData?.dismiss()
                            showSnackbarMessage(localSnackbarHostState, it)
                        }
                    }
                }
                // Reading the update state here recomposes the editor on each change of the name
                // request; any state other than IDLE disables editing.
                isEnabled.value =
                    mViewModel.updateNameState.stateFlow.collectAsState().value.state == UiState.IDLE
                // A full-screen grey panel drawn over the list. Its back action returns to DEFAULT
                // without saving, and the save text runs onRightClick.
                TopBarContentView(
                    modifier = Modifier
                        .then(Modifier.fillMaxSize())
                        .background(Color(0xFFF7F8FA))
                        .clickable(false) {

                        },
                    title = "更改昵称",
                    back = { mViewModel.setState(UserInfoState.DEFAULT) },
                    moreClick = onRightClick,
                    moreClickEnabled = isEnabled.value,
                    moreText = "保存",
                ) {
                    // Shows the draft held in nickName rather than the saved name, and is locked
                    // together with the save action.
                    CustomTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 15.dp),
                        text = nickName.value,
                        color = Color(0xFF000000),
                        enabled = isEnabled.value,
                        onTextChanged = {
                            nickName.value = it
                        },
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Sentences,
                            imeAction = ImeAction.Done
                        )
                    )
                }
                // Composed after the panel, so this bottom-aligned box places the editor's toast
                // at the bottom of the screen, on top of the panel.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    ToastContent(Modifier, localSnackbarHostState)
                }
            }
            UserInfoState.EDIT_FACE -> {
                // Opens the image activity with faceBig when it is neither null nor empty,
                // otherwise with face. It then resets to DEFAULT so the list is drawn again.
                userInfo.state.run {
                    if (faceBig.isNullOrEmpty().not()) {
                        PersonalImageActivity.start(this@UserInfoAct, faceBig)
                    } else {
                        PersonalImageActivity.start(this@UserInfoAct, face)
                    }
                }
                mViewModel.setState(UserInfoState.DEFAULT)
            }
            // Both sheets receive the saved profile, the outer host and the editor-local host.
            UserInfoState.EDIT_GENDER -> GenderScreen(userInfo.state, snackbarHostState, localSnackbarHostState)
            UserInfoState.EDIT_BIRTHDAY -> BirthdayScreen(userInfo.state, snackbarHostState, localSnackbarHostState)
        }
    }

    /**
     * Shows the gender sheet while no gender update is running and saves the chosen value under
     * the key "gender".
     */
    @Composable
    private fun GenderScreen(
        userInfo: UserInfo,
        snackbarHostState: SnackbarHostState,
        localSnackbarHostState: SnackbarHostState,
    ) {
        // Same pattern as the name editor: started once while the sheet is in composition, and the
        // collector runs while the activity is STARTED. Results are shown on the sheet's local
        // toast.
        LaunchedEffect(Unit) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.updateGenderSingleState.flow.collect {
                    localSnackbarHostState.currentSnackbarData?.dismiss()
                    showSnackbarMessage(localSnackbarHostState, it)
                }
            }
        }
        val state = mViewModel.updateGenderState.stateFlow.collectAsState().value
        // The selection handler hides the sheet at once. Every later composition sets it from the
        // update state, so the sheet stays hidden while that state is not IDLE.
        val isShowing = remember { mutableStateOf(true) }
        isShowing.value = state.state == UiState.IDLE
        GenderBottomSheet(
            localSnackbarHostState,
            isShowing.value,
            userInfo.gender,
            {
                // Closing the sheet drops its toast and goes back to the list.
                localSnackbarHostState.currentSnackbarData?.dismiss()
                mViewModel.setState(UserInfoState.DEFAULT)
            }
        ) {
            isShowing.value = false
            mViewModel.saveUserInfo(
                this@UserInfoAct,
                "gender",
                it,
                singleStateFlow = mViewModel.updateGenderSingleState,
                stateFlow = mViewModel.updateGenderState
            )
        }
    }

    /**
     * Works like GenderScreen for the birthday sheet: the sheet is hidden while a birthday update
     * is not IDLE, and the picked value is saved under "birthday".
     */
    @Composable
    private fun BirthdayScreen(
        userInfo: UserInfo,
        snackbarHostState: SnackbarHostState,
        localSnackbarHostState: SnackbarHostState,
    ) {
        // Started once while the sheet is in composition like the gender and name collectors,
        // showing the save result on the sheet's local toast.
        LaunchedEffect(Unit) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.updateBirthdaySingleState.flow.collect {
                    localSnackbarHostState.currentSnackbarData?.dismiss()
                    showSnackbarMessage(localSnackbarHostState, it)
                }
            }
        }
        val state = mViewModel.updateBirthdayState.stateFlow.collectAsState().value
        val isShowing = remember { mutableStateOf(true) }
        isShowing.value = state.state == UiState.IDLE
        BirthdayBottomSheet(
            localSnackbarHostState,
            isShowing.value,
            birthday = userInfo.birthday,
            rightClick = {
                isShowing.value = false
                mViewModel.saveUserInfo(
                    this@UserInfoAct,
                    "birthday",
                    it,
                    singleStateFlow = mViewModel.updateBirthdaySingleState,
                    stateFlow = mViewModel.updateBirthdayState
                )
            },
            goBack = {
                localSnackbarHostState.currentSnackbarData?.dismiss()
                mViewModel.setState(UserInfoState.DEFAULT)
            },
        )
    }
}

/**
 * One-line text input of the profile editors: [text] is shown and every edit goes to
 * [onTextChanged]; the Done key closes the keyboard.
 */
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color(0xFF333333),
    enabled: Boolean = true,
    onTextChanged: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    val focusManager = LocalFocusManager.current
    // Background comes before padding in the chain, so the 15 dp vertical padding is white as
    // well. singleLine keeps Enter from adding line breaks.
    BasicTextField(
        modifier = modifier
            .background(Color.White)
            .padding(vertical = 15.dp),
        value = text,
        onValueChange = onTextChanged,
        enabled = enabled,
        singleLine = true,
        textStyle = TextStyle(color = color, fontSize = 16.sp),
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
    )
}

/** Shows [message] on [snackbarHostState] in place of the one showing; an empty one only clears it. */
internal suspend fun showSnackbarMessage(snackbarHostState: SnackbarHostState, message: SnackbarMessage) {
    // showSnackbar waits behind a snackbar that is already showing, so the current one is
    // dismissed first to let the new message appear at once.
    snackbarHostState.currentSnackbarData?.dismiss()
    if (message.message.isNotEmpty()) {
        // Suspends until this snackbar is dismissed or times out.
        snackbarHostState.showSnackbar(message.message)
    }
}

/** Shows the result of a profile update: "修改成功", or the error's message. */
internal suspend fun showSnackbarMessage(
    snackbarHostState: SnackbarHostState,
    state: MviSingleState<ApiRequestState>,
) = showSnackbarMessage(
    snackbarHostState,
    SnackbarMessage(if (state.state is ApiRequestState.ERROR) state.state.message else "修改成功")
)
