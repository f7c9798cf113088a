/*
 * Composes the body of a ConstraintLayout holding a comment text field and a send button,
 * positioned against three refs, with a reply label only for an entry that has an id. Constraint
 * blocks and callbacks are kept in the composer's remembered slots and rebuilt only when the
 * values they capture change. Once the composition is applied, a side effect snapshots the scope's
 * constraints: the first snapshot seeds both the start and end sets, and later ones go through the
 * channel. Each run also writes the content tracker, which the measure step can read to follow
 * recompositions.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.RawConstraintSet
import com.galdeza.ui.components.ErrorContentState
import kotlinx.coroutines.channels.Channel

/**
 * Composable body invoked by the composer with a flags word; each constructor value is state or an
 * object that the text field, the button or the submit action reads.
 */
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val channel: Channel<ConstraintSet>,
    private val focusRequester: FocusRequester,
    private val sendText: MutableState<String>,
    private val canEdit: Boolean,
    private val keyboardController: SoftwareKeyboardController?,
    private val activity: SocialDetailAct,
    private val commentList: State<List<SocialDetailCommentField>>,
    private val errorMsg: MutableState<String?>,
    private val errorBtn: MutableState<String?>,
    private val errorContentState: ErrorContentState,
    private val inputData: MutableState<SocialDetailActOnCreate1InputData?>,
    private val toastMsg: MutableState<String?>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        sourceInformation(composer, "C401@17605L14,403@17676L692:ConstraintLayout.kt#fysre8")
        // When the flags report no changed inputs and the composer permits skipping, the previous
        // output is kept and nothing below runs, the side effect included.
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -638189833, flags, -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)"
            )
        }
        // Writing the tracker on every run marks the content as recomposed for snapshot readers of
        // it.
        contentTracker.value = Unit
        // Only an Unknown source is moved to Content; any other value already set is left as it
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first lets createRefs and the constrain blocks start from an empty
        // set on each pass instead of adding to the previous one.
        scope.reset()
        composer.startReplaceGroup(1246342564)
        sourceInformation(
            composer,
            "C1107@60591L387,1156@63590L1094,1186@65516L7,1117@61212L292,1103@60372L5403,1195@65938L225,1200@66221L347,1207@66682L3726,1271@70439L303,1193@65805L4937:SocialDetailAct.kt#2gzzlw"
        )
        // The refs come back in a fixed order; the third is never placed on a child here and
        // serves only as a target inside the constrain blocks.
        val refs = scope.createRefs()
        val fieldRef = refs.component1()
        val buttonRef = refs.component2()
        val anchorRef = refs.component3()
        val text = sendText.value

        composer.startReplaceGroup(317298365)
        sourceInformation(composer, "CC(remember):SocialDetailAct.kt#9igjgp")
        // The non-short-circuit or makes both changed calls run; each consumes a slot, and
        // skipping one would shift the slots read after it.
        val refsChanged = composer.changed(buttonRef) or composer.changed(anchorRef)
        var fieldConstraints = composer.rememberedValue()
        // Composer.Empty marks the first composition, so the block is built then and again
        // whenever either ref differs.
        if (refsChanged || fieldConstraints === Composer.Empty) {
            fieldConstraints = ConstrainRefsAction(buttonRef, anchorRef)
            composer.updateRememberedValue(fieldConstraints)
        }
        @Suppress("UNCHECKED_CAST")
        val fieldConstrainBlock = fieldConstraints as ConstrainScope.() -> Unit
        composer.endReplaceGroup()
        // The field follows its constrain block, is drawn at 90 percent size and is bound to
        // focusRequester so other code can move focus to it.
        val fieldModifier = with(scope) { Modifier.constrainAs(fieldRef, fieldConstrainBlock) }
            .scale(0.9f)
            .focusRequester(focusRequester)
        val shape = RoundedCornerShape(12.dp)

        // The label is only shown while replying to an entry that has an id.
        composer.startReplaceGroup(317329951)
        sourceInformation(composer, "1125@61625L1290")
        val id = inputData.value?.id
        // A whitespace-only id counts as blank and yields no label.
        val label = if (id != null && !id.isBlank()) {
            rememberComposableLambda(-1744148425, true, ReplyLabelContent(inputData), composer, 54)
        } else {
            null
        }
        composer.endReplaceGroup()

        // One container colour fills all four container states, one indicator colour all four
        // indicator states and one placeholder colour all four placeholder states, so these parts
        // look the same focused, unfocused, disabled or in error.
        val containerColor = Color(4293980400L)
        val indicatorColor = Color(15461355)
        val placeholderColor = Color(4288256409L)
        val colors = TextFieldDefaults.colors_0hiis_0(
            0L, 0L, 0L, 0L,
            containerColor, containerColor, containerColor, containerColor,
            0L, 0L, null,
            indicatorColor, indicatorColor, indicatorColor, indicatorColor,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            placeholderColor, placeholderColor, placeholderColor, placeholderColor,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            composer, 14376960, 28080, 918552576, 6, 3072, 134186767, 4095
        )
        // Done is requested on the keyboard, but no keyboard actions are passed to the field
        // below.
        val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done)
        sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
        val localStyle = composer.consume(LocalTextStyle)
        sourceInformationMarkerEnd(composer)
        // Only colour, size and alignment are overridden; every other attribute comes from the
        // ambient LocalTextStyle.
        val textStyle = localStyle.copy(
            color = Color(4281545523L),
            fontSize = 15.sp,
            textAlign = TextAlign.Start
        )

        composer.startReplaceGroup(317318142)
        sourceInformation(composer, "CC(remember):SocialDetailAct.kt#9igjgp")
        // The change handler is built from sendText and cached until a different state object is
        // passed.
        val sendTextChanged = composer.changed(sendText)
        var onValueChange = composer.rememberedValue()
        if (sendTextChanged || onValueChange === Composer.Empty) {
            onValueChange = SendTextChangeAction(sendText)
            composer.updateRememberedValue(onValueChange)
        }
        @Suppress("UNCHECKED_CAST")
        val onTextChange = onValueChange as (String) -> Unit
        composer.endReplaceGroup()
        // Enabled only when canEdit, never read-only, not single-line and capped at three lines; a
        // null label leaves the field without one.
        TextField(
            text, onTextChange, fieldModifier, canEdit, false, textStyle, label,
            SocialDetailActComposables.placeholder,
            SocialDetailActComposables.leadingIcon,
            null, null, null, null, false, null, keyboardOptions, null, false, 3, 0, null,
            shape, colors, composer, 113246208, 100859904, 0, 1801744
        )

        composer.startReplaceGroup(317469307)
        sourceInformation(composer, "CC(remember):SocialDetailAct.kt#9igjgp")
        // The button's block depends on the anchor ref alone, so only a change of that ref
        // rebuilds it.
        val anchorChanged = composer.changed(anchorRef)
        var buttonConstraints = composer.rememberedValue()
        if (anchorChanged || buttonConstraints === Composer.Empty) {
            buttonConstraints = ConstrainRef2Action(anchorRef)
            composer.updateRememberedValue(buttonConstraints)
        }
        @Suppress("UNCHECKED_CAST")
        val buttonConstrainBlock = buttonConstraints as ConstrainScope.() -> Unit
        composer.endReplaceGroup()
        val modifier = with(scope) { Modifier.constrainAs(buttonRef, buttonConstrainBlock) }
        // All four colour slots get the same value, so the button's colours do not change between
        // enabled and disabled.
        val buttonColors = ButtonDefaults.buttonColors_ro_MJ88(
            Color(16185078), Color(16185078), Color(16185078), Color(16185078),
            composer, (ButtonDefaults.`$stable` shl 12) or 0xdb6, 0
        )
        val contentPadding = PaddingValues(0.dp)

        composer.startReplaceGroup(317496616)
        sourceInformation(composer, "CC(remember):SocialDetailAct.kt#9igjgp")
        // Activity and error state are compared by instance, the rest with changed; again or keeps
        // every call, and so every slot, in a fixed order.
        val submitChanged = composer.changed(keyboardController) or composer.changedInstance(activity) or
            composer.changed(commentList) or composer.changed(errorMsg) or composer.changed(errorBtn) or
            composer.changedInstance(errorContentState) or composer.changed(sendText)
        var onSubmit = composer.rememberedValue()
        if (submitChanged || onSubmit === Composer.Empty) {
            onSubmit = SubmitCommentAction(
                keyboardController, activity, errorContentState, inputData, commentList,
                errorMsg, errorBtn, sendText, toastMsg
            )
            composer.updateRememberedValue(onSubmit)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = onSubmit as () -> Unit
        composer.endReplaceGroup()
        // The button shares the canEdit flag with the field, runs the cached submit action on
        // click and has zero content padding.
        TextButton(
            onClick, modifier, canEdit, null, buttonColors, null, null, contentPadding, null,
            rememberComposableLambda(1270002117, true, SendButtonContent(canEdit), composer, 54),
            composer, 817889280, 360
        )
        composer.endReplaceGroup()

        // Publishes the freshly built constraint set once the composition has been applied.
        SideEffect({
            // Cloning the container keeps the published set apart from the scope, which the next
            // pass resets and refills.
            val set = RawConstraintSet(scope.containerObject.clone())
            // Until both sets exist, start and end get the same snapshot; after that each snapshot
            // is offered with trySend, which does not suspend and whose result is not checked.
            if (start.value == null || end.value == null) {
                start.value = set
                end.value = start.value
            } else {
                channel.trySend(set)
            }
        }, composer, 0)
        // Closes the trace section opened at the start when tracing is active.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
