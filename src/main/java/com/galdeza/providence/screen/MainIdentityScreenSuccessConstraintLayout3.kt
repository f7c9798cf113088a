/*
 * Composes the three children of a MotionLayout for the identity screen: a background image, a
 * flip background holding the top content, and the pager content in the center. Each child carries
 * a layout ID so the motion constraints can place it, and its opacity, flip and offset values are
 * derived from the vertical pager's current page and offset. Lists, pager positions, shared states
 * and change callbacks come in as constructor values and are passed on unchanged to the child
 * lambda classes.
 */
package com.galdeza.providence.screen

import android.content.res.Configuration
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope
import com.galdeza.data.net.bean.InformationItem
import com.galdeza.data.net.bean.VerifyUser
import com.galdeza.ui.components.FlipBackground
import com.galdeza.ui.components.MainPagerContent
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlin.math.abs
import kotlin.ranges.coerceIn

internal class MainIdentityScreenSuccessConstraintLayout3(
    private val `$contentTracker`: MutableState<Unit>,
    private val `$invalidationStrategy`: InvalidationStrategy,
    private val `$compositionSource`: Ref<CompositionSource>,
    private val `$verticalPagerCurrentPage`: Int,
    private val `$verticalPagerOffset`: Float,
    private val `$verticalPagerIsScrollInProgress`: Boolean,
    private val `$density`: Configuration,
    private val `$identityCount`: Int,
    private val `$horizontalPagerSettledPage`: Int,
    private val `$horizontalPaddingValues`: Float,
    private val `$verticalPagerCanScrollable`: Boolean,
    private val `$backgroundImageState`: MutableState<String>,
    private val `$backgroundColorState`: MutableState<String>,
    private val `$horizontalPagerCurrentPage`: Int,
    private val `$horizontalPagerOffset`: Float,
    private val `$identityList`: List<InformationItem>,
    private val `$initialHorizontalContentPaddingFraction`: Float,
    private val `$humanList`: List<VerifyUser>,
    private val `$currentVerifyUser`: VerifyUser,
    private val `$topPadding`: Float,
    private val `$showSwitchVerifyUserBottomSheetState`: MutableState<Boolean>,
    private val `$refreshDetail`: Boolean,
    private val `$verticalInitialPage`: Int,
    private val `$startTranslationVerticalOffset`: Float,
    private val `$showIdentityDialog`: Boolean,
    private val `$identityDialogInfo`: InformationItem,
    private val `$swipeLazyColumnState`: SwipeLazyColumnState,
    private val `$changeHorizontalPage`: (Int, Int, Float) -> Unit,
    private val `$changeVerticalPage`: (Int, Int, Float) -> Unit,
    private val `$changeVerticalCanScroll`: (Boolean) -> Unit,
    private val `$editIdentityClick`: (InformationItem, Int) -> Unit,
    private val `$hideIdentityDialog`: (Boolean) -> Unit,
    private val `$currentIdentityIdState`: MutableState<String>
) : @Composable (MotionLayoutScope) -> Unit {
  @Composable
  public override operator fun invoke(scope: MotionLayoutScope) {
    // Assigning the shared tracker state every time this content composes lets the MotionLayout
    // that owns it observe that the content recomposed.
    `$contentTracker`.value = Unit
    // Without an observed-state callback, mark this composition as coming from the content
    if (`$invalidationStrategy`.onObservedStateChange == null &&
        `$compositionSource`.value == CompositionSource.Unknown) {
      `$compositionSource`.value = CompositionSource.Content
    }
    val backgroundUrl = mainIdentityScreenSuccessLambda46(`$backgroundImageState`)
    val colorRgb = mainIdentityScreenSuccessLambda43(`$backgroundColorState`)
    BackgroundImage(
        modifier = Modifier.layoutId("backgroundId").graphicsLayer{
          // The fraction is the distance from vertical page 1, clamped to 0..1. On page 1 with
          // offset 0 it is 0, so alpha is -0.2. At offset 0.5 it is 0.5, so alpha is 0.4. On page
          // 0 with offset 0 it is 1, so alpha is fully 1.
          this.alpha = lerp(start = -0.2f, stop = 1f, fraction =
              abs((`$verticalPagerCurrentPage` - 1) + `$verticalPagerOffset`).coerceIn(0f, 1f))
        },
        backgroundUrl = backgroundUrl,
        colorRgb = colorRgb
    )
    // Remembered so the value survives recomposition. It is only changed, through the helper and
    // with the current vertical offset, while a vertical scroll is in progress.
    val randomBackgroundFraction = remember{ mutableFloatStateOf(0f) }
    if (`$verticalPagerIsScrollInProgress`) {
      mainIdentityScreenSuccessLambda64Lambda63(randomBackgroundFraction,
          `$verticalPagerOffset`)
    }
    // On page 1 this is proportional to both screen height and offset: with an 800dp screen and
    // offset 0.25 it is -800 × 0.25 × 2 = -400. On any other page it is the fixed value 1000.
    val backgroundFraction = if (`$verticalPagerCurrentPage` == 1) -`$density`.screenHeightDp *
        abs(`$verticalPagerOffset`) * 2f else 1000f
    // The flip fraction falls from 1 as the vertical offset grows in either direction. Offset 0
    // gives 1, offset ±0.25 gives 0.5, and offset ±0.5 gives 0.
    FlipBackground(modifier = Modifier.layoutId("topViewId"), identityCount =
        `$identityCount`, selectIdentityIndex = `$horizontalPagerSettledPage`, fraction = if (
        abs(`$verticalPagerOffset`) == 0f) 1f else (1 - abs(`$verticalPagerOffset`) * 2),
        backgroundFraction = backgroundFraction, content =
        MainIdentityScreenSuccess1Lambda2(`$horizontalPagerCurrentPage`,
        `$horizontalPagerOffset`, `$identityList`, `$initialHorizontalContentPaddingFraction`,
        `$humanList`, `$currentVerifyUser`, `$topPadding`, `$showSwitchVerifyUserBottomSheetState`))
    // The center pager may only scroll on vertical page 1, and only while the vertical pager
    // reports that it can scroll; on every other page it stays fixed.
    MainPagerContent(modifier = Modifier.layoutId("centerViewId"),
        currentIdentityIndex = `$horizontalPagerSettledPage`, identityCount =
        `$identityCount`, contentPadding = PaddingValues(horizontal =
        `$horizontalPaddingValues`.dp), cornerRadius = 15, scrollEnable = `$verticalPagerCurrentPage`
        == 1 && `$verticalPagerCanScrollable`, content =
        MainIdentityScreenSuccess1Lambda3(`$identityList`, `$horizontalPagerCurrentPage`,
        `$refreshDetail`, `$verticalInitialPage`, `$verticalPagerOffset`,
        `$horizontalPagerSettledPage`, `$verticalPagerCurrentPage`,
        `$startTranslationVerticalOffset`, `$showIdentityDialog`, `$identityDialogInfo`,
        `$initialHorizontalContentPaddingFraction`, `$verticalPagerCanScrollable`,
        `$swipeLazyColumnState`, `$changeHorizontalPage`, `$changeVerticalPage`,
        `$changeVerticalCanScroll`, `$editIdentityClick`, `$hideIdentityDialog`,
        `$backgroundImageState`, `$backgroundColorState`, `$currentIdentityIdState`))
  }
}
