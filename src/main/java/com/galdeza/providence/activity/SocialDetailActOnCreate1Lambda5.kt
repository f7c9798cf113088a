package com.galdeza.providence.activity

import android.content.Context
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import com.galdeza.data.net.bean.DynamicCommentItem
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope

/**
 * Supplies a composable body as a Function2 over Composer and changed flags. It emits
 * Line_ixp7dh8, then lays out a full-size ConstraintLayout by hand. The constructor's state
 * holders, lists, controllers and scope are handed unchanged to the layout's content lambda. Each
 * composition remembers a Measurer, a ConstraintLayoutScope, a remeasure flag, a
 * ConstraintSetForInlineDsl built on that scope, and a never-equal content tracker. The measure
 * policy, the helper callback and the content all receive these same objects, so measurement and
 * content share one layout state.
 */
@Suppress("KotlinConstantConditions")
@OptIn(InternalComposeApi::class)
internal class SocialDetailActOnCreate1Lambda5(
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val errorContentState: ErrorContentState,
    private val act: SocialDetailAct,
    private val currentPage: MutableState<Int>,
    private val errorMsg: MutableState<String>,
    private val errorBtn: MutableState<String>,
    private val commentList: State<List<DynamicCommentItem>>,
    private val bannerState: PagerState,
    private val bannerList: List<MediaItem>,
    private val contentText: String,
    private val selectItem: RelevanceGoodsDataBean,
    private val context: Context,
    private val visibility: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val bottomContent: MutableState<String>,
    private val deleteId: MutableState<String>,
    private val keyboard: SoftwareKeyboardController,
    private val toastMsg: MutableState<String>,
    private val snackbarHostState: SnackbarHostState,
    private val focusRequester: FocusRequester,
    private val inputData: MutableState<SocialDetailActOnCreate1InputData>,
    private val keyboardHeight: MutableState<Int>,
    private val sendText: MutableState<String>,
    private val canEdit: Boolean,
    private val keyboardController: SoftwareKeyboardController,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        p1: Int,
    ) {
        sourceInformation(composer, "C464@18815L6,466@18839L51969:SocialDetailAct.kt#2gzzlw")
        // When the low two bits of p1 equal 2, the inputs are reported unchanged, and a skipping
        // composer then skips the whole body: p1 = 2 skips, while p1 = 3 or a non-skipping
        // composer runs it.
        if (p1 and 3 != 2 || !composer.skipping) {
            // Trace markers are written only while a trace is active, and traceEventEnd below has
            // the same guard, so start and end stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    1863677595,
                    p1,
                    -1,
                    "com.galdeza.providence.activity.SocialDetailAct.onCreate.<anonymous>.<anonymous> (SocialDetailAct.kt:464)"
                )
            }
            Line_ixp7dh8(0f, 0f, composer, 0, 3)
            var create = Modifier.Companion.fillMaxSize()
            // Inlined ConstraintLayout: remembered measurer, scope and constraint state
            composer.startReplaceableGroup(-2033384074)
            sourceInformation(
                composer,
                "CC(ConstraintLayout)P(4,5!2,3)434@18878L7,435@18905L30,436@18952L36,437@19023L34,438@19082L45,439@19153L53,467@20200L885:ConstraintLayout.kt#fysre8"
            )
            val animationSpec: AnimationSpec<Float> = tween()
            composer.startReplaceableGroup(-270254335)
            sourceInformation(
                composer,
                "380@16398L33,381@16480L33,382@16534L70,383@16634L53,385@16732L81,386@16836L54,419@18388L436"
            )
            composer.endReplaceableGroup()
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // Density is read on every composition but is only used the first time, when the
            // Measurer is created.
            val density: Density = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)

            // Each remember block creates its value only when the slot holds Composer.Empty and
            // otherwise returns the stored value. The five blocks share one group key and are
            // matched by position. Their order must not change, or a cast below would receive
            // another block's value.
            composer.startReplaceableGroup(-492369756)
            sourceInformation(composer, "CC(remember):Composables.kt#9igjgp")
            var measurerValue = composer.rememberedValue()
            if (measurerValue == Composer.Empty) {
                measurerValue = Measurer(density)
                composer.updateRememberedValue(measurerValue)
            }
            composer.endReplaceableGroup()
            val measurer = measurerValue as Measurer

            composer.startReplaceableGroup(-492369756)
            sourceInformation(composer, "CC(remember):Composables.kt#9igjgp")
            var layoutScopeValue = composer.rememberedValue()
            if (layoutScopeValue == Composer.Empty) {
                layoutScopeValue = ConstraintLayoutScope()
                composer.updateRememberedValue(layoutScopeValue)
            }
            composer.endReplaceableGroup()
            val layoutScope = layoutScopeValue as ConstraintLayoutScope

            composer.startReplaceableGroup(-492369756)
            sourceInformation(composer, "CC(remember):Composables.kt#9igjgp")
            var remeasureValue = composer.rememberedValue()
            if (remeasureValue == Composer.Empty) {
                // The remeasure flag starts false and is passed to both the measure policy and the
                // helper callback.
                remeasureValue = mutableStateOf(false)
                composer.updateRememberedValue(remeasureValue)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val remeasureRequester = remeasureValue as MutableState<Boolean>

            composer.startReplaceableGroup(-492369756)
            sourceInformation(composer, "CC(remember):Composables.kt#9igjgp")
            var constraintSetValue = composer.rememberedValue()
            if (constraintSetValue == Composer.Empty) {
                // The constraint set is built on the remembered layoutScope, so that scope must be
                // remembered before it.
                constraintSetValue = ConstraintSetForInlineDsl(layoutScope)
                composer.updateRememberedValue(constraintSetValue)
            }
            composer.endReplaceableGroup()
            val constraintSet = constraintSetValue as ConstraintSetForInlineDsl

            composer.startReplaceableGroup(-492369756)
            sourceInformation(composer, "CC(remember):Composables.kt#9igjgp")
            var contentTrackerValue = composer.rememberedValue()
            if (contentTrackerValue == Composer.Empty) {
                // neverEqualPolicy makes every write count as a change, so assigning Unit again
                // still invalidates readers.
                contentTrackerValue = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(contentTrackerValue)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val contentTracker = contentTrackerValue as MutableState<Unit>

            // The measure policy gets the same tracker, measurer, constraint set and remeasure
            // flag that the content uses.
            val recovery: MeasurePolicy = `SocialDetailAct$onCreate$1$5$invoke$$inlined$ConstraintLayout$2`(
                contentTracker, measurer, constraintSet, 257, remeasureRequester
            )
            val onHelpersChanged = `SocialDetailAct$onCreate$1$5$invoke$$inlined$ConstraintLayout$3`(
                remeasureRequester, constraintSet
            )
            // The content is a tracked composableLambda with a fixed key. It wraps every
            // constructor value together with the layout scope, the tracker and the helper
            // callback.
            MultiMeasureLayout(
                create.semantics(
                    properties = `SocialDetailAct$onCreate$1$5$invoke$$inlined$ConstraintLayout$4`(measurer)
                ),
                composableLambda(
                    composer,
                    -1908965773,
                    true,
                    `SocialDetailAct$onCreate$1$5$invoke$$inlined$ConstraintLayout$5`(
                        contentTracker, layoutScope, 6, onHelpersChanged, swipeLazyColumnState,
                        errorContentState, act, currentPage, errorMsg, errorBtn, commentList, bannerState,
                        bannerList, contentText, selectItem, context, visibility, coroutineScope, bottomContent,
                        deleteId, keyboard, toastMsg, snackbarHostState, focusRequester, inputData,
                        keyboardHeight, sendText, canEdit, keyboardController
                    )
                ), recovery, composer, 48, 0)
            // This closes the group opened at the start of the layout; the start and end calls
            // must stay balanced to keep the composer's group structure intact.
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping keeps the slots from earlier compositions, including the remembered layout
            // state.
            composer.skipToGroupEnd()
        }
    }
}
