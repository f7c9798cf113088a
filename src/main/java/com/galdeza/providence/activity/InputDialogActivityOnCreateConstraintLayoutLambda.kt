/*
 * Composes a comment-input dialog as the content of a ConstraintLayout, stacking three regions
 * from top to bottom: a tappable dimmed area, an input column and an emoji panel. The class holds
 * the layout's bookkeeping objects and the dialog's shared states, and invoke resets the scope,
 * places the three regions, and then hands the resulting constraint set on from a SideEffect. The
 * draft text and cursor live in sendText and sendTextRange, which the text field, the send actions
 * and the emoji panel all read and write. When orientation is 0 the panel gets a title row, a
 * taller field and a separate button row; otherwise the field and its buttons share one row.
 */
package com.galdeza.providence.activity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Dimension
import com.galdeza.providence.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds everything the ConstraintLayout content needs between compositions, so invoke can be
 * called as the layout's content block; every parameter is captured once and read on each
 * recomposition.
 */
class InputDialogActivityOnCreateConstraintLayoutLambda(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val channel: Channel<ConstraintSet>,
    private val interactionSource: MutableInteractionSource,
    private val keyboardController: SoftwareKeyboardController?,
    private val activity: InputDialogActivity,
    private val sendType: MutableState<Int>,
    private val sendText: MutableState<String>,
    private val density: Density,
    private val topHeight: MutableState<Float>,
    private val isKeyboardOpen: MutableState<Boolean>,
    private val inputHeight: MutableState<Float>,
    private val orientation: Int,
    private val focusRequester: FocusRequester,
    private val isEmojiKeyboardVisible: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val sendTextRange: MutableState<TextRange>,
    private val isKeyboardFocus: MutableState<Boolean>
) {

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke() {
        // Each run of the content writes the tracker, so anything observing that state can react
        // to the content having been recomposed.
        contentTracker.value = Unit
        // The source is set only while it is still Unknown, so a value already set by another path
        // is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears the references and constraints left from the previous pass; without it createRefs
        // and constrainAs would add to the old state instead of starting over.
        scope.reset()

        with(scope) {
            // Three references, one per stacked region: dimmed area, input column, emoji panel.
            val (refTop, refInput, refEmoji) = createRefs()

            // Dimmed area above the input panel; tapping it closes the dialog
            Box(
                modifier = Modifier.background(Color(0x2F000000)).constrainAs(refTop) {
                    // The dimmed area spans the full width and takes its height from topHeight (in
                    // dp), so whoever writes topHeight controls how far down the input panel
                    // starts.
                    top.linkTo(parent.top)
                    width = Dimension.fillToConstraints
                    height = Dimension.value(topHeight.value.dp)
                }
                    .clickable(
                        interactionSource = interactionSource, indication = null,
                        onClick = {
                            keyboardController?.hide()
                            isKeyboardOpen.value = false
                            activity.closePage()
                            sendType.value = 0
                            sendText.value = ""
                        }
                    )
            )

            // The input column is anchored to the bottom of the dimmed area and sizes itself to
            // its content.
            Column(
                modifier = Modifier.constrainAs(refInput) {
                    top.linkTo(refTop.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                }
                    .onGloballyPositioned {
                        // size.height is in pixels; dividing by density gives dp, for example 300
                        // px at density 2.0 gives 150 dp, which is what inputHeight receives after
                        // every layout.
                        val inputHeightDp = it.size.height / density.density
                        inputHeight.value = inputHeightDp
                    }
            ) {

                // The title row with its close button is shown only when orientation is 0.
                if (orientation == 0) {
                    Box(
                        modifier = Modifier.fillMaxWidth()
                            .background(Color.White),
                        contentAlignment = Alignment.CenterEnd,) {
                        Text(
                            text = "发表评论",
                            modifier = Modifier.fillMaxWidth().padding(start = 12.dp),
                            color = Color(0XFF333333),
                            fontSize = 16.sp
                        )
                            // Closing from this button resets the same state as a tap on the
                            // dimmed area: keyboard hidden, page closed, sendType back to 0 and
                            // the text cleared.
                            IconButton(
                                onClick = {
                                    keyboardController?.hide()
                                    isKeyboardOpen.value = false
                                    activity.closePage()
                                    sendType.value = 0
                                    sendText.value = ""
                                },
                                modifier = Modifier.padding(end = (0).dp)
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.live_room_close_icon),
                                    contentDescription = "close icon",
                                    contentScale = ContentScale.FillWidth,
                                )
                            }

                    }

                }

                // Without the title row above it, the field row gets 10 dp of top padding to keep
                // it off the dimmed area's edge.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .background(Color(0XFFFFFFFF))
                        .padding(top = if (orientation == 0) 0.dp else 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The field's value is rebuilt from sendText and sendTextRange on every
                    // composition, so changes made elsewhere, such as by the emoji panel, appear
                    // here with the cursor where they put it.
                    TextField(
                        modifier = Modifier
                            .padding(horizontal = 12.dp)
                            .padding(bottom = 12.dp)
                            .border(1.dp, Color(0XFFE3E3E3), RoundedCornerShape(12.dp))
                            .weight(1f)
                            .focusRequester(focusRequester)
                            .onFocusChanged { isKeyboardFocus.value = it.hasFocus }
                            .pointerInteropFilter (
                                onTouchEvent = {
                                    // Hide the emoji keyboard before the system keyboard is shown
                                    isEmojiKeyboardVisible.value = false
                                    coroutineScope.launch {
                                        // The focus and keyboard requests run in a coroutine
                                        // launched from coroutineScope rather than inline in the
                                        // touch callback; delay(0) itself does not wait. The
                                        // handler returns false, so the touch is not consumed and
                                        // the field still handles it normally.
                                        delay(0)
                                        focusRequester.requestFocus()
                                        keyboardController?.show()
                                    }
                                    false
                                }
                            ),
                        value = TextFieldValue(sendText.value, sendTextRange.value),
                        onValueChange = { textFieldValue: TextFieldValue ->
                            if (textFieldValue.text != sendText.value) {
                                // The text state is written only when the text changed, so a
                                // cursor-only move does not rewrite sendText; the selection is
                                // stored on every change.
                                sendText.value = textFieldValue.text
                            }
                            sendTextRange.value = textFieldValue.selection
                        },
                        placeholder = {
                            Text(text = activity.title.toString())
                        },

                        visualTransformation = remember {
                            // An identity transformation: text is shown unchanged and offsets map
                            // one to one. remember keeps the same instance across recompositions.
                            VisualTransformation { text -> TransformedText(text, OffsetMapping.Identity) }
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Send
                        ),
                        keyboardActions = KeyboardActions(onSend = {
                            activity.sendText(sendType.value, sendText.value)
                        }),
                        maxLines = if (orientation == 0) 6 else 1,
                        minLines = if (orientation == 0) 3 else 1,
                        shape = RoundedCornerShape(12.dp),
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = Color(0XFFF0F0F0),
                            unfocusedContainerColor = Color(0XFFF0F0F0),
                            disabledContainerColor = Color(0XFFF0F0F0),
                            errorContainerColor = Color(0XFFF0F0F0),
                            focusedIndicatorColor = Color(0x00EBEBEB),
                            unfocusedIndicatorColor = Color(0x00EBEBEB),
                            disabledIndicatorColor = Color(0x00EBEBEB),
                            errorIndicatorColor = Color(0x00EBEBEB),
                            focusedPlaceholderColor = Color(0XFF999999),
                            unfocusedPlaceholderColor = Color(0XFF999999),
                            disabledPlaceholderColor = Color(0XFF999999),
                            errorPlaceholderColor = Color(0XFF999999),
                        ),
                        textStyle = LocalTextStyle.current.copy(
                            color = Color(0XFF333333),
                            fontSize = 15.sp,
                            textAlign = TextAlign.Start
                        )
                    )
                    // When orientation is not 0, the emoji toggle and send button sit in the same
                    // row as the single-line field.
                    if (orientation != 0) {
                        IconButton(
                            onClick = {
                                isEmojiKeyboardVisible.value = !isEmojiKeyboardVisible.value
                                if (isEmojiKeyboardVisible.value) {
                                    // Only when the panel turns on is the system keyboard hidden;
                                    // captureFocus keeps focus on the field meanwhile. Turning the
                                    // panel off changes nothing else here, and the keyboard
                                    // returns when the field is touched.
                                    coroutineScope.launch {
                                        delay(0)
                                        focusRequester.captureFocus()
                                        keyboardController?.hide()
                                    }
                                }
                            },
                        ) {
                            // The icon shows the keyboard image while the emoji panel is open and
                            // the emoji image while it is closed.
                            Icon(
                                modifier = Modifier,
                                painter = painterResource(if (isEmojiKeyboardVisible.value) R.drawable.icon_keyboard else R.drawable.live_room_emoji_icon),
                                contentDescription = "emoji",
                                tint = Color(0XFF444444),
                            )
                        }
                        // Sends with the current sendType and text, the same call the IME Send
                        // action makes.
                        SendButton(
                            text = sendText.value,
                            onClick = {
                                activity.sendText(sendType.value, sendText.value)
                            }
                        )
                    }
                }

                if (orientation == 0) {
                    // When orientation is 0 the buttons get their own row below the field, with
                    // the emoji toggle at the start and the send button at the end.
                    ConstraintLayout(
                        modifier = Modifier.fillMaxWidth()
                            .background(Color(0XFFFFFFFF))
                            .padding(end = 12.dp, bottom = 12.dp)
                    ) {
                        val (refEmojiButton, refSendButton) = createRefs()
                        IconButton(
                            modifier = Modifier.constrainAs(refEmojiButton) {
                                // Inside constrainAs, start and end resolve to the constrain
                                // scope's anchors, not to the class's start and end constraint-set
                                // fields.
                                start.linkTo(parent.start)
                                centerVerticallyTo(parent)
                            },
                            onClick = {
                                isEmojiKeyboardVisible.value = !isEmojiKeyboardVisible.value
                                if (isEmojiKeyboardVisible.value) {
                                    // Same toggle logic as the single-row layout: the system
                                    // keyboard is hidden only when the emoji panel opens.
                                    coroutineScope.launch {
                                        delay(0)
                                        focusRequester.captureFocus()
                                        keyboardController?.hide()
                                    }
                                }
                            },
                        ) {
                            Icon(
                                modifier = Modifier,
                                painter = painterResource(if (isEmojiKeyboardVisible.value) R.drawable.icon_keyboard else R.drawable.live_room_emoji_icon),
                                contentDescription = "emoji",
                                tint = Color(0XFF444444),
                            )
                        }
                        // Pinned to the row's end and centred vertically, opposite the emoji
                        // toggle.
                        SendButton(
                            Modifier.constrainAs(refSendButton) {
                                end.linkTo(parent.end)
                                centerVerticallyTo(parent)
                            },
                            sendText.value,
                            onClick = {
                                activity.sendText(sendType.value, sendText.value)
                            }
                        )
                    }

                }


            }

            // The emoji region is anchored under the input column, so it stays in place while the
            // panel fades in and out.
            Box(
                modifier = Modifier.constrainAs(refEmoji) {
                    top.linkTo(refInput.bottom)
                }.background(Color(0XFFFFFFFF)),
                contentAlignment = Alignment.TopStart
            ) {
                AnimatedVisibility(
                    visible = isEmojiKeyboardVisible.value,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // The emoji panel receives the current text and selection and reports
                    // selection changes back through sendTextRange, which the text field reads for
                    // its cursor.
                    EmojiKeyboard(
                        isTall = orientation == 0,
                        input = sendText.value,
                        selection = sendTextRange.value,
                        onSelectionChanged = {
                            sendTextRange.value = it
                        }
                    )

                }
            }
        }

        // Publishes the current constraint set once composition has been applied
        SideEffect {
            // Runs after each successful composition, once the constraints above have been
            // recorded in the scope, and wraps them as a constraint set.
            val newSet = ConstraintSetForInlineDsl(scope)
            // On the first pass, when either slot is still empty, both start and end get the same
            // set, so there is nothing to animate between yet.
            if (start.value == null || end.value == null) {
                start.value = newSet
                end.value = newSet
            } else {
                // Later sets go through the channel; trySend does not suspend, which matters
                // because SideEffect cannot call suspending functions.
                channel.trySend(newSet)
            }
        }
    }

}
