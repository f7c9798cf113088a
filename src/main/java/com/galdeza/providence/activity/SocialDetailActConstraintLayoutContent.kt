/*
 * Builds the content of a ConstraintLayout that holds a multi-line comment input and a send
 * button. The composer calls invoke. If nothing changed it skips; otherwise it writes the tracker,
 * records the scope's helper hash and resets the scope. It then creates three references, places
 * the TextField on the first and the TextButton on the second, and passes the second and third
 * into the constraint blocks built by act. Shared state connects the two widgets: sendText holds
 * the field's text and is also handed to the click handler, inputData decides whether a label
 * shows, and canEdit enables or disables both. When the helper hash differs from the one taken
 * before reset, onHelpersChanged is scheduled to run after composition.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.galdeza.ui.components.ErrorContentState
import kotlin.jvm.internal.Lambda

/**
 * Captures the layout scope, callbacks and state holders, so each call to invoke reads their
 * current values.
 */
class SocialDetailActConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val focusRequester: FocusRequester,
    private val sendText: MutableState<String>,
    private val canEdit: Boolean,
    private val keyboardController: SoftwareKeyboardController?,
    private val act: SocialDetailAct,
    private val commentList: State<MutableList<Data?>?>,
    private val errorMsg: MutableState<String?>,
    private val errorBtn: MutableState<String?>,
    private val errorContentState: ErrorContentState,
    private val inputData: MutableState<InputData?>,
    private val toastMsg: MutableState<String?>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
	override fun invoke(composer: Composer, changed1: Int) {
		sourceInformation(composer, "C476@20692L9,481@21027L28:ConstraintLayout.kt#fysre8")
		// When the change bits report nothing new and the composer allows skipping, the previous
		// output of this group is kept as it is.
		if (changed1 and 0xb == 2 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(-1908965773, changed1, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:473)")
			}
			// Writes the shared tracker every time the content actually runs, so the layout side,
			// which holds the same state, can see that a new composition took place.
			contentTracker.value = Unit
			// The hash must be read before reset, because it is compared again after the children
			// have added their constraints.
			val previousHelpers = scope.helpersHashCode
			scope.reset()
			val scope = this.scope
			composer.startReplaceGroup(1246342564)
			sourceInformation(composer, "C1107@60591L387,1156@63590L1094,1186@65516L7,1117@61212L292,1103@60372L5403,1195@65938L225,1200@66221L347,1207@66682L3726,1271@70439L303,1193@65805L4937:SocialDetailAct.kt#2gzzlw")
			// The first reference positions the field, the second positions the button, and the
			// third is used only inside the constraint blocks.
			val (tripleRef,commentTextRef,soreTextRef) = scope.createRefs()
			// Reading the state here makes this group recompose whenever the text changes.
			val text = sendText.value
			val modifier = with(scope) {
				Modifier.constrainAs(
					ref = tripleRef,
					constrainBlock = remember(commentTextRef, soreTextRef) { act.Content1(commentTextRef, soreTextRef) }
				)
			}.scale(0.9f);
			TextField(
				value = text,
				onValueChange = remember(sendText) { act.Content3(sendText) },
				modifier = modifier.focusRequester(focusRequester),
				enabled = canEdit,
				singleLine = false,
				textStyle = LocalTextStyle.current.copy(
					color = Color(0xFF333333),
					fontSize = 15.sp,
					textAlign = TextAlign.Start
				),
				// The label is only shown when the input targets an item with an id
				label =
					if (inputData.value?.id.isNullOrBlank()) {
						null
					} else {
						rememberComposableLambda(-1744148425, true, act.Content2(inputData)) as (@Composable () -> Unit)
					},
				placeholder = `ComposableSingletons$SocialDetailActKt`.`lambda-5`,
				leadingIcon = `ComposableSingletons$SocialDetailActKt`.`lambda-6`,
				keyboardOptions = KeyboardOptions(
					keyboardType = KeyboardType.Text,
					imeAction = ImeAction.Done
				),
				maxLines = 3,
				shape = RoundedCornerShape(12.dp),
				colors = TextFieldDefaults.colors(
					focusedIndicatorColor = Color(0xEBEBEB),
					unfocusedIndicatorColor = Color(0xEBEBEB),
					disabledIndicatorColor = Color(0xEBEBEB),
					errorIndicatorColor = Color(0xEBEBEB),
					focusedContainerColor = Color(0xFFF0F0F0),
					unfocusedContainerColor = Color(0xFFF0F0F0),
					disabledContainerColor = Color(0xFFF0F0F0),
					errorContainerColor = Color(0xFFF0F0F0),
					focusedPlaceholderColor = Color(0xFF999999),
					unfocusedPlaceholderColor = Color(0xFF999999),
					disabledPlaceholderColor = Color(0xFF999999),
					errorPlaceholderColor = Color(0xFF999999)
				)
			);
			val modifier2 = with(scope) {
				Modifier.constrainAs(
					ref = commentTextRef,
					constrainBlock = remember(soreTextRef) { act.Content4(soreTextRef) }
				)
			};
			// The send button's constraint block depends only on soreTextRef, so it is remembered
			// with that reference as its only key.
			TextButton(
				onClick = remember(
					keyboardController, act, commentList, errorMsg, errorBtn, errorContentState, sendText
				) { act.Content5(keyboardController, act, errorContentState, inputData, commentList, errorMsg, errorBtn, sendText, toastMsg) },
				modifier = modifier2,
				enabled = canEdit,
				colors = ButtonDefaults.buttonColors(
					containerColor = Color(0xF6F6F6),
					contentColor = Color(0xF6F6F6),
					disabledContainerColor = Color(0xF6F6F6),
					disabledContentColor = Color(0xF6F6F6)
				),
				contentPadding = PaddingValues(0.dp),
				content = rememberComposableLambda(1270002117, true, act.Content6(canEdit)) as (@Composable RowScope.() -> Unit)
			);
			composer.endReplaceGroup()
			// Helpers changed during this composition, so the layout has to be recomputed
			if (scope.helpersHashCode != previousHelpers) {
				// SideEffect runs only after this composition is applied, so the layout is asked
				// to update once the new helpers are in place.
				SideEffect(onHelpersChanged)
			}
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}
}
