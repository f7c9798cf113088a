/*
 * Renders a full-screen input dialog in Compose: a tappable mask on top, a single-line text bar in
 * the middle and a face panel pinned to the bottom, and hands the typed text back to the calling
 * activity as its result. A pre-draw listener reads the IME inset before each frame to keep
 * keyboardOpenState and the keyboard height current, and it saves the height with MMKV so the next
 * opening starts from it. Effects react to these states: a keyboard that closes on its own ends
 * the dialog, and the face panel takes the keyboard's height. Back presses, mask taps and the face
 * toggle all go through showInput, showFace, clickBack and goBack, which share the MutableState
 * objects made in InputDialogContent.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.galdeza.media.utils.StatusBarUtil2
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.ranges.coerceAtLeast

/**
 * These accessors only get or set value, so a read made through them during composition or in an
 * effect key still subscribes to that state, the same as a direct value read.
 */
private fun readString(state: State<String>): String = state.value

private fun readSelection(state: State<TextRange>): TextRange = state.value

private fun writeSelection(state: MutableState<TextRange>, value: TextRange) {
    state.value = value
}

private fun readFlag(state: State<Boolean>): Boolean = state.value

private fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readInt(state: State<Int>): Int = state.value

private fun writeInt(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun writeString(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Puts action code 2, the current type and text, and the view model's target fields into the
 * result, then sets RESULT_OK and finishes. The back handler, the keyboard-closed effect and the
 * mask tap all reach it, so leaving the dialog always returns the draft text, even if it was never
 * sent.
 */
private fun goBack(
    activity: InputDialogActivity,
    typeState: MutableState<String>,
    textState: MutableState<String>
) {
    val resultIntent = Intent().apply {
        putExtra("input_action", 2)
        putExtra("input_type", readString(typeState))
        putExtra("input_text", readString(textState))
        putExtra("input_to_first_id", activity.viewModel.toFirstId)
        putExtra("input_to_second_id", activity.viewModel.toSecondId)
        putExtra("input_to_level", activity.viewModel.toLevel)
        putExtra("input_to_uid", activity.viewModel.toUId)
        putExtra("input_to_uname", activity.viewModel.toUName)
    }
    activity.setResult(Activity.RESULT_OK, resultIntent)
    activity.finish()
}

/**
 * A tap on the mask while the keyboard is open only hides the keyboard. When the face panel is
 * hidden, that hide still ends the dialog indirectly, because the keyboard-open effect then sees
 * the keyboard close and calls goBack.
 */
private fun clickBack(
    keyboardController: SoftwareKeyboardController?,
    keyboardOpenState: MutableState<Boolean>,
    activity: InputDialogActivity,
    typeState: MutableState<String>,
    textState: MutableState<String>
) {
    val isKeyboardOpen = readFlag(keyboardOpenState)
    if (isKeyboardOpen) {
        keyboardController?.hide()
        return
    }

    goBack(activity, typeState, textState)
}

/**
 * The face flag is cleared first so the panel collapses to 0 dp. The keyboard is shown 20 ms later
 * in a coroutine, so show() runs after the focus request instead of in the same call.
 */
private fun showInput(
    focusRequester: FocusRequester,
    scope: CoroutineScope,
    facePanelShownState: MutableState<Boolean>,
    keyboardController: SoftwareKeyboardController?
) {
    writeFlag(facePanelShownState, false)
    focusRequester.requestFocus()
    scope.launch {
        delay(20)
        keyboardController?.show()
    }
}

/**
 * The flag must be true before the keyboard closes. Otherwise the keyboard-open effect reads the
 * close as a request to leave and calls goBack.
 */
private fun showFace(
    keyboardController: SoftwareKeyboardController?,
    facePanelShownState: MutableState<Boolean>
) {
    writeFlag(facePanelShownState, true)
    keyboardController?.hide()
}

/**
 * 键盘高度测量
 */
private fun DisposableEffectScope.observePreDraw(
    viewTreeObserver: ViewTreeObserver,
    view: View,
    density: Density,
    keyboardOpenState: MutableState<Boolean>,
    keyboardHeightState: MutableState<Int>
): DisposableEffectResult {
    // measureKeyboard always returns true, so no draw is ever cancelled, and the keyboard state is
    // read again before every frame.
    val observer = ViewTreeObserver.OnPreDrawListener {
        measureKeyboard(view, density, keyboardOpenState, keyboardHeightState)
    }
    viewTreeObserver.addOnPreDrawListener(observer)
    // Removing the listener on dispose stops it from writing into states of a composition that is
    // gone. Because the effect is keyed on rootView, a new view gets a new listener.
    return onDispose {
        viewTreeObserver.removeOnPreDrawListener(observer)
    }
}

private fun measureKeyboard(
    view: View,
    density: Density,
    keyboardOpenState: MutableState<Boolean>,
    keyboardHeightState: MutableState<Int>
): Boolean {
    // The keyboard's own inset over the edge-to-edge window: the status and navigation bars are
    // not counted, and a closed keyboard gives 0.
    val kbHeight = ViewCompat.getRootWindowInsets(view)
        ?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
    // An inset of 80 px or less counts as closed. The test is made in pixels, before the dp
    // conversion.
    if (kbHeight > 80) {
        writeFlag(keyboardOpenState, true)
        // The value is truncated to whole dp. For example, 840 px at density 3.0 gives 280.
        val targetHeight = with(density) { kbHeight.toDp().value.toInt() }
        // The value is written and saved only when it changes, so calling this on every frame does
        // not write to MMKV on every frame.
        if (targetHeight != readInt(keyboardHeightState)) {
            writeInt(keyboardHeightState, targetHeight)
            MMKV.defaultMMKV().encode("keyboardHeight", readInt(keyboardHeightState))
        }
    } else {
        writeFlag(keyboardOpenState, false)
    }
    return true
}

@Composable
internal fun InputDialogContent(activity: InputDialogActivity) {
    // Type, text and the face flag use rememberSaveable, so they survive activity recreation. The
    // other states use remember and start over.
    val typeState =
        rememberSaveable { mutableStateOf(activity.viewModel.type) }

    val textState =
        rememberSaveable { mutableStateOf(activity.viewModel.text) }

    // The caret starts at the end of the initial text. For example, "hi" gives TextRange(2).
    val selectionState =
        remember { mutableStateOf(TextRange(textState.value.length)) }

    val focusRequester = remember { FocusRequester() }

    val keyboardController = LocalSoftwareKeyboardController.current

    val density = LocalDensity.current
    // keyboardShownState records that the keyboard has opened at least once, so a closed keyboard
    // does not end the dialog before it first appears. closingState stops goBack from running
    // twice.
    val keyboardShownState = remember { mutableStateOf(false) }
    val closingState = remember { mutableStateOf(false) }
    val keyboardOpenState = remember { mutableStateOf(false) }
    // Back handling stays off until the keyboard first opens. Until then, back gets the activity's
    // default behaviour.
    val backHandlerEnabledState = remember { mutableStateOf(false) }

    val statusBarHeightState = remember {
        mutableStateOf(StatusBarUtil2.getStatusBarHeight(activity))
    }

    // Type "2" opens the dialog on the face panel, and the startup effect then skips showing the
    // keyboard.
    val facePanelShownState =
        rememberSaveable { mutableStateOf(activity.viewModel.type == "2") }

    val dialogHeightState = remember { mutableStateOf(320) }
    val bottomOffsetState = remember { mutableStateOf(0) }
    // The height starts at the last saved dp value, or 240 dp if none was saved, so the face panel
    // has a size before the keyboard ever opens.
    val keyboardHeightState = remember {
        mutableStateOf(
            MMKV.defaultMMKV().decodeInt("keyboardHeight", 240)
        )
    }
    val clickInteractionSource = remember {
        MutableInteractionSource()
    }
    val rootView =
        LocalView.current
    val viewTreeObserver = rootView.viewTreeObserver

    val coroutineScope =
        rememberCoroutineScope()

    val screenOrientation = activity.viewModel.orientation
    // This assignment runs on every recomposition. Orientation 0 leaves the orientation free, and
    // any other value forces landscape.
    activity.requestedOrientation =
        if (screenOrientation == 0) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

    DisposableEffect(rootView) {
        observePreDraw(
            viewTreeObserver,
            rootView,
            density,
            keyboardOpenState,
            keyboardHeightState
        )
    }

    // The effect restarts whenever either flag changes. Enabling back handling restarts it once
    // more, and that restart only writes the same two true values again.
    LaunchedEffect(
        readFlag(keyboardOpenState),
        readFlag(backHandlerEnabledState)
    ) {
        if (readFlag(keyboardOpenState)) {
            writeFlag(keyboardShownState, true)
            writeFlag(backHandlerEnabledState, true)
        } else if (readFlag(keyboardShownState) &&
            !readFlag(facePanelShownState) &&
            !readFlag(closingState)
        ) {
            // The keyboard was closed without switching to the face panel
            writeFlag(closingState, true)
            goBack(activity, typeState, textState)
        }
    }

    // The Unit key makes this run once, when the content first enters composition.
    LaunchedEffect(Unit) {
        if (!readFlag(facePanelShownState)) {
            showInput(
                focusRequester,
                coroutineScope,
                facePanelShownState,
                keyboardController
            )
        }
    }

    // For example, a 2400 px view and a 72 px status bar at density 3.0 give 800 and 24 dp. With a
    // 280 dp keyboard the offset is 496, and coerceAtLeast turns a negative result into 0. Writing
    // the key states can restart the effect until their values settle.
    LaunchedEffect(
        readInt(dialogHeightState),
        readInt(bottomOffsetState),
        readInt(keyboardHeightState)
    ) {
        val screenHeight = with(density) { rootView.height.toDp().value.toInt() }
        val statusBarHeight = with(density) { readInt(statusBarHeightState).toDp().value.toInt() }
        // The face panel takes the same height as the soft keyboard
        writeInt(dialogHeightState, readInt(keyboardHeightState))
        writeInt(
            bottomOffsetState,
            (screenHeight - statusBarHeight - readInt(dialogHeightState)).coerceAtLeast(0)
        )
    }

    // With the face panel open, back returns to the keyboard. Otherwise it closes the dialog and
    // returns the draft.
    BackHandler(enabled = readFlag(backHandlerEnabledState)) {
        if (readFlag(facePanelShownState)) {
            showInput(
                focusRequester,
                coroutineScope,
                facePanelShownState,
                keyboardController
            )
        } else {
            goBack(activity, typeState, textState)
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
    ) {

        // Layout runs top to bottom: the mask reaches down to the input bar, the bar sits on the
        // face panel, and the panel is pinned to the parent's bottom.
        val (
            maskArea,
            inputBar,
            facePanel
        ) = createRefs()

        Box(
            modifier = Modifier
                .constrainAs(maskArea) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The mask ends at the top of the input bar, so taps on the bar are not caught
                    // by it. indication null means the mask shows no ripple.
                    bottom.linkTo(inputBar.top)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .clickable(
                    interactionSource = clickInteractionSource,
                    indication = null,
                    onClick = {
                        clickBack(
                            keyboardController,
                            keyboardOpenState,
                            activity,
                            typeState,
                            textState
                        )
                    }
                )
        )

        Row(
            modifier = Modifier
                .constrainAs(inputBar) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(facePanel.top)
                    width = Dimension.fillToConstraints
                }
                .padding(start = 5.dp, end = 5.dp)
        ) {
            // The TextFieldValue is rebuilt from two states on each composition. onValueChange
            // must therefore update both, or the caret would snap back to the stored selection.
            BasicTextField(
                value = TextFieldValue(
                    text = readString(textState),
                    selection = readSelection(selectionState)
                ),
                onValueChange = {
                    writeString(textState, it.text)
                    writeSelection(selectionState, it.selection)
                },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                singleLine = true
            )

            // The 32 dp box toggles between keyboard and face panel, based on the current face
            // flag.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clickable(onClick = {
                        if (readFlag(facePanelShownState)) {
                            showInput(
                                focusRequester,
                                coroutineScope,
                                facePanelShownState,
                                keyboardController
                            )
                        } else {
                            showFace(keyboardController, facePanelShownState)
                        }
                    })
            )

            SendButton(sendText = readString(textState)) {
                // A type that is not numeric, or is empty, is sent as 1. The text is passed
                // exactly as typed.
                activity.sendText(readString(typeState).toIntOrNull() ?: 1, readString(textState))
            }
        }

        Box(
            modifier = Modifier
                .constrainAs(facePanel) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                }
                .height(
                    if (readFlag(facePanelShownState)) {
                        readInt(dialogHeightState).dp
                    } else {
                        0.dp
                    }
                )
        )
    }
}
