/*
 * Builds the content of a ConstraintLayout with two controls: an emoji icon button and a send
 * button, each placed by a fixed constraint object on a reference created anew each pass. State
 * shared with the activity (emoji keyboard visibility, send type and send text) reaches the click
 * handlers, which are remembered and rebuilt only when one of their keys changes. Each pass first
 * sets contentTracker, saves the scope's helpers hash and resets the scope. After both buttons are
 * declared, a changed hash schedules onHelpersChanged as a side effect.
 */
package com.galdeza.providence.activity;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;

/**
 * Invoked as a composable body with a Composer and a changed-flags int; the fields hold everything
 * it captured.
 */
public final class InputDialogConstraintContent extends Lambda implements Function2 {
    /**
     * Set to Unit at the start of each pass, before the scope is reset.
     */
    final MutableState contentTracker;
    final ConstraintLayoutScope scope;
    final Function0 onHelpersChanged;
    final InputDialogActivity activity;
    final MutableState isEmojiKeyboardVisible;
    final CoroutineScope coroutineScope;
    final SoftwareKeyboardController keyboardController;
    final MutableState sendType;
    final MutableState sendText;
    final FocusRequester focusRequester;
    final int changedBits;

    /**
     * The changed-flags value comes third here, though it's assigned last.
     */
    public InputDialogConstraintContent(MutableState contentTracker, ConstraintLayoutScope scope, int changedBits,
            Function0 onHelpersChanged, InputDialogActivity activity, MutableState isEmojiKeyboardVisible,
            CoroutineScope coroutineScope, SoftwareKeyboardController keyboardController, MutableState sendType,
            MutableState sendText, FocusRequester focusRequester) {
        super(2);
        this.contentTracker = contentTracker;
        this.scope = scope;
        this.onHelpersChanged = onHelpersChanged;
        this.activity = activity;
        this.isEmojiKeyboardVisible = isEmojiKeyboardVisible;
        this.coroutineScope = coroutineScope;
        this.keyboardController = keyboardController;
        this.sendType = sendType;
        this.sendText = sendText;
        this.focusRequester = focusRequester;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C476@20692L9,481@21027L28:ConstraintLayout.kt#fysre8");
        // Skips only when the composer allows skipping and the masked flags equal 2: changed = 2
        // gives 2 & 0xb = 2 and may skip, while changed = 3 gives 3 and goes on to compose.
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // The trace start is paired with the traceEventEnd at the bottom, and both run only while
        // a trace is in progress.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1908965773, changed, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:473)");
        }
        contentTracker.setValue(Unit.INSTANCE);
        // Saved before reset so it can be compared with the hash after this pass's declarations.
        int helpersHashCode = scope.getHelpersHashCode();
        scope.reset();
        composer.startReplaceGroup(-2145072550);
        ComposerKt.sourceInformation(composer,
                "C738@30831L379,745@31254L406,754@31691L622,736@30712L1601,770@32515L375,777@32921L797,767@32343L1375:InputDialogActivity.kt#2gzzlw");
        // Only the first two references are used: emoji for the icon button and send for the send
        // button.
        ConstraintLayoutScope.ConstrainedLayoutReferences references = scope.createRefs();
        ConstrainedLayoutReference emoji = references.component1();
        ConstrainedLayoutReference send = references.component2();

        composer.startReplaceGroup(1870469833);
        ComposerKt.sourceInformation(composer, "CC(remember):InputDialogActivity.kt#9igjgp");
        // The constraint object takes no inputs, so it's stored once with no keys and reused on
        // every later pass.
        Object emojiConstraint = composer.rememberedValue();
        if (emojiConstraint == Composer.Companion.getEmpty()) {
            emojiConstraint = InputDialogEmojiConstraint.INSTANCE;
            composer.updateRememberedValue(emojiConstraint);
        }
        composer.endReplaceGroup();
        Modifier emojiModifier = scope.constrainAs(Modifier.Companion, emoji, (Function1) emojiConstraint);

        composer.startReplaceGroup(1870483396);
        ComposerKt.sourceInformation(composer, "CC(remember):InputDialogActivity.kt#9igjgp");
        // Non-short-circuit | runs every changed call on every pass, keeping the remembered
        // comparisons in the same order. With ||, a true early key would skip the later
        // comparisons.
        boolean emojiClickInvalid = composer.changedInstance(activity) | composer.changed(isEmojiKeyboardVisible)
                | composer.changedInstance(coroutineScope) | composer.changed(keyboardController);
        Object emojiClick = composer.rememberedValue();
        // Rebuilt when any key differs from the last pass or when nothing is stored yet.
        if (emojiClickInvalid || emojiClick == Composer.Companion.getEmpty()) {
            emojiClick = new InputDialogEmojiClick(activity, isEmojiKeyboardVisible, focusRequester, coroutineScope,
                    keyboardController);
            composer.updateRememberedValue(emojiClick);
        }
        composer.endReplaceGroup();
        // The icon content is a remembered composable lambda built from isEmojiKeyboardVisible.
        IconButtonKt.IconButton((Function0) emojiClick, emojiModifier, false, null, null,
                (Function2) ComposableLambdaKt.rememberComposableLambda(2005661725, true,
                        new InputDialogEmojiIcon(isEmojiKeyboardVisible), composer, 54),
                composer, 196608, 28);

        // Read once per pass and handed to SendButton as its text argument.
        String text = InputDialogOnCreate.readSendText(sendText);

        composer.startReplaceGroup(1870523717);
        ComposerKt.sourceInformation(composer, "CC(remember):InputDialogActivity.kt#9igjgp");
        Object sendConstraint = composer.rememberedValue();
        if (sendConstraint == Composer.Companion.getEmpty()) {
            sendConstraint = InputDialogSendConstraint.INSTANCE;
            composer.updateRememberedValue(sendConstraint);
        }
        composer.endReplaceGroup();
        Modifier sendModifier = scope.constrainAs(Modifier.Companion, send, (Function1) sendConstraint);

        composer.startReplaceGroup(1870537131);
        ComposerKt.sourceInformation(composer, "CC(remember):InputDialogActivity.kt#9igjgp");
        boolean sendClickInvalid = composer.changedInstance(activity) | composer.changed(sendType)
                | composer.changed(sendText);
        Object sendClick = composer.rememberedValue();
        if (sendClickInvalid || sendClick == Composer.Companion.getEmpty()) {
            sendClick = new InputDialogSendClick(activity, sendType, sendText);
            composer.updateRememberedValue(sendClick);
        }
        composer.endReplaceGroup();
        InputDialogActivityKt.SendButton(sendModifier, text, false, (Function0) sendClick, composer, 0, 4);
        // Closes the group opened before createRefs, so the helpers check runs outside it.
        composer.endReplaceGroup();

        // Helpers declared in this pass differ from the previous one, so the layout has to be told.
        if (scope.getHelpersHashCode() != helpersHashCode) {
            // SideEffect defers onHelpersChanged until this composition has been applied, instead
            // of calling it mid-composition.
            EffectsKt.SideEffect(onHelpersChanged, composer, 0);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
