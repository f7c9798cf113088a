/*
 * Supplies composable content that takes a float f, lays out a MotionLayout from a motion scene
 * read from a raw resource, and updates the expanded flag from how f moves. The boxed invoke
 * unboxes its arguments and forwards to the primitive invoke, which does the work. On each
 * composition that is not skipped, the scene text is read once and remembered, f is compared with
 * lastCollapsableProgress to set expanded, and f is then stored there. The layout is driven by the
 * progress state rather than by f. Its content is PlayerVodScreenLambda0, which receives the
 * captured screen state and the layout's remembered helpers.
 */
package com.galdeza.providence.screen;

import android.app.Activity;
import android.content.Context;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.Ref;
import androidx.constraintlayout.compose.CompositionSource;
import androidx.constraintlayout.compose.DebugFlags;
import androidx.constraintlayout.compose.InvalidationStrategy;
import androidx.constraintlayout.compose.MotionLayoutKt;
import androidx.constraintlayout.compose.MotionScene;
import androidx.constraintlayout.compose.MotionSceneKt;

import com.galdeza.data.net.bean.PlayVodData;
import com.galdeza.providence.R;
import com.galdeza.providence.viewmodel.PlayerVodViewModel;

import java.io.InputStream;

import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

/**
 * Each field holds a value the content reads or writes; writes to expanded and
 * lastCollapsableProgress go to the state objects passed in, so their other holders see them.
 */
final class PlayerVodScreenLambda1 implements Function3<Float, Composer, Integer, Unit> {
    final Context $context;
    final Activity $activity;
    final State<Float> $progress;
    final MutableState<Boolean> $playReady;
    final MutableState<Boolean> $showShareDialog;
    final PlayVodData $playVodData;
    final String $title;
    final Function0<Unit> $onBack;
    final PlayerVodViewModel $viewModel;
    final MutableState<Boolean> $expanded;
    final MutableState<Boolean> $isFullscreen;
    final MutableState<Boolean> $isPlaying;
    final MutableFloatState $lastCollapsableProgress;
    final MutableState<Boolean> $startPlay;
    final State<String> $videoUrl;

    /**
     * Arguments arrive in a different order from the field declarations and are assigned by role;
     * for example, the first MutableState is playReady and the last is showShareDialog.
     */
    PlayerVodScreenLambda1(Context context, MutableState<Boolean> mutableState, MutableState<Boolean> mutableState2, MutableFloatState mutableFloatState, MutableState<Boolean> mutableState3, State<Float> state, MutableState<Boolean> mutableState4, State<String> state2, PlayerVodViewModel playerVodViewModel, String str, PlayVodData playVodData, Activity activity, Function0<Unit> function0, MutableState<Boolean> mutableState5, MutableState<Boolean> mutableState6) {
        this.$context = context;
        this.$playReady = mutableState;
        this.$isPlaying = mutableState2;
        this.$lastCollapsableProgress = mutableFloatState;
        this.$expanded = mutableState3;
        this.$progress = state;
        this.$isFullscreen = mutableState4;
        this.$videoUrl = state2;
        this.$viewModel = playerVodViewModel;
        this.$title = str;
        this.$playVodData = playVodData;
        this.$activity = activity;
        this.$onBack = function0;
        this.$startPlay = mutableState5;
        this.$showShareDialog = mutableState6;
    }

    @Override
    public Unit invoke(Float f, Composer composer, Integer num) {
        // Unboxes the float and int and forwards them to the primitive overload, then returns
        // Unit.
        invoke(f.floatValue(), composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(float f, Composer composer, int i) {
        ComposerKt.sourceInformation(composer, "C232@9490L146,249@10242L34,248@10198L3842:PlayerVodScreen.kt#1tnplr");
        int i2;
        // When the caller's bits do not already describe f, the composer is asked whether f
        // changed, and 4 is recorded for changed or 2 for unchanged.
        if ((i & 6) == 0) {
            i2 = i | (composer.changed(f) ? 4 : 2);
        } else {
            i2 = i;
        }
        // The body runs unless the masked bits equal 18 and the composer is skipping; for example,
        // i2 = 18 with skipping on goes straight to skipToGroupEnd.
        if ((i2 & 19) != 18 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1958310437, i2, -1, "com.galdeza.providence.screen.PlayerVodScreen.<anonymous> (PlayerVodScreen.kt:232)");
            }
            composer.startReplaceGroup(-576297510);
            ComposerKt.sourceInformation(composer, "CC(remember):PlayerVodScreen.kt#9igjgp");
            Object rememberedValue = composer.rememberedValue();
            // The raw resource is opened and read only when nothing is remembered yet; later
            // compositions reuse the cached string.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                InputStream stream = this.$context.getResources().openRawResource(R.raw.play_vod_scene);
                String it = StringsKt.decodeToString(ByteStreamsKt.readBytes(stream));
                composer.updateRememberedValue(it);
                rememberedValue = it;
            }
            String startString = (String) rememberedValue;
            composer.endReplaceGroup();
            // Collapse while the progress grows, expand while it shrinks; always expanded unless ready and paused
            if (this.$playReady.getValue() && !this.$isPlaying.getValue()) {
                // For example, last 0.3 and f 0.5 collapses, last 0.5 and f 0.2 expands, and equal
                // values below 1.0, such as 0.4 and 0.4, leave expanded as it was.
                if (this.$lastCollapsableProgress.getFloatValue() < f) {
                    this.$expanded.setValue(false);
                } else if (this.$lastCollapsableProgress.getFloatValue() > f) {
                    this.$expanded.setValue(true);
                } else if (this.$lastCollapsableProgress.getFloatValue() == f && f == 1.0f) {
                    this.$expanded.setValue(false);
                }
            } else {
                this.$expanded.setValue(true);
            }
            // This is stored only after the comparison above, so the next call compares against
            // this call's f; storing it first would make every comparison equal.
            this.$lastCollapsableProgress.setFloatValue(f);
            // The scene object is rebuilt from the cached text on every composition that runs the
            // body.
            MotionScene scene = MotionSceneKt.MotionScene(startString, composer, 6);
            // The layout's position comes from the progress state and not from f; f only affects
            // expanded.
            float progress = this.$progress.getValue();
            Modifier modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
            // This group and the two remembered values inside it belong to the MotionLayout call
            // and must close at the matching endReplaceableGroup after that call.
            composer.startReplaceableGroup(-808697931);
            ComposerKt.sourceInformation(composer, "CC(MotionLayout)P(4,6,3,7,1:androidx.constraintlayout.compose.DebugFlags,5,2)258@10917L53,260@11007L81,279@11869L412:MotionLayout.kt#fysre8");
            int debugFlags = DebugFlags.Companion.getNone_bfy_xzQ();
            InvalidationStrategy invalidationStrategy = InvalidationStrategy.Companion.getDefaultInvalidationStrategy();
            composer.startReplaceableGroup(-492369756);
            ComposerKt.sourceInformation(composer, "CC(remember):Composables.kt#9igjgp");
            Object needsUpdateValue = composer.rememberedValue();
            // neverEqualPolicy makes every write of Unit count as a change, so setting this state
            // invalidates readers even though the value stays the same.
            if (needsUpdateValue == Composer.Companion.getEmpty()) {
                needsUpdateValue = SnapshotStateKt.mutableStateOf(Unit.INSTANCE, SnapshotStateKt.neverEqualPolicy());
                composer.updateRememberedValue(needsUpdateValue);
            }
            composer.endReplaceableGroup();
            MutableState needsUpdate = (MutableState) needsUpdateValue;
            composer.startReplaceableGroup(-492369756);
            ComposerKt.sourceInformation(composer, "CC(remember):Composables.kt#9igjgp");
            Object compositionSourceValue = composer.rememberedValue();
            // The composition source starts as Unknown and is kept across compositions in a Ref, a
            // plain holder rather than snapshot state.
            if (compositionSourceValue == Composer.Companion.getEmpty()) {
                Ref ref = new Ref<>();
                compositionSourceValue = ref;
                ref.setValue(CompositionSource.Unknown);
                composer.updateRememberedValue(compositionSourceValue);
            }
            composer.endReplaceableGroup();
            Ref compositionSource = (Ref) compositionSourceValue;
            // Runs the motion layout on the "default" transition at full width; the content lambda
            // receives the same needsUpdate, invalidationStrategy and compositionSource, together
            // with the captured screen state.
            MotionLayoutKt.MotionLayoutCore_SehEMGo(scene, progress, "default", 257, debugFlags, modifier, needsUpdate,
                    compositionSource, invalidationStrategy,
                    (Function3) ComposableLambdaKt.composableLambda(composer, -23317463, true,
                            new PlayerVodScreenLambda0(needsUpdate, invalidationStrategy, compositionSource, 384,
                                    this.$isFullscreen, this.$videoUrl, this.$viewModel, this.$title, this.$playVodData,
                                    this.$context, this.$activity, this.$onBack, this.$startPlay, this.$showShareDialog,
                                    this.$playReady, this.$isPlaying)),
                    composer, 0x381b0000 | Ref.$stable << 21);
            composer.endReplaceableGroup();
            // Ends the trace only when tracing is active, matching the guarded start above.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        // Reached only when the body is skipped, so the output of the previous composition is
        // kept.
        composer.skipToGroupEnd();
    }
}
