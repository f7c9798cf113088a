/*
 * Runs the content pass of a ConstraintLayout as a plain (Composer, Int) function. It stamps
 * contentTracker, resets the layout scope, and composes a button and a goods row that are
 * constrained to the parent and to each other. The button writes true into
 * showSelectGoodsDelegate, while hasGoods and selectItem decide what the row shows. After the
 * content, a SideEffect hands scope, start, end and channel to
 * SocialPublishActConstraintLayoutSideEffect. contentTracker is the same state the measure policy
 * reads, which links this composition to measurement.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import kotlinx.coroutines.channels.Channel

/**
 * Carries every input the content needs as a constructor field, so one instance can be passed
 * wherever a composable content function of type (Composer, Int) -> Unit is expected.
 */
@OptIn(ExperimentalGlideComposeApi::class)
class SocialPublishActConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val channel: Channel<ConstraintSet>,
    private val showSelectGoodsDelegate: MutableState<Boolean>,
    private val hasGoods: Boolean,
    private val selectItem: RelevanceGoodsDataBean?,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Records source-location information on the composer for tooling. It does not affect what
        // gets composed.
        sourceInformation(composer, "C401@17605L14,403@17676L692:ConstraintLayout.kt#fysre8")
        // When the change-flag test reports no relevant change and the composer allows skipping,
        // the whole group is skipped and nothing below runs, including the tracker write and the
        // scope reset.
        if (changed and 0xb == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Tracing starts only while a trace is active and is paired with traceEventEnd at the end.
        // The skip path returns before this point, so it never needs a matching end.
        if (isTraceInProgress()) traceEventStart(-638189833, changed, -1,
            "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)")
        // Stamps the shared tracker on every non-skipped pass, because the measure policy reads
        // the same state while measuring.
        contentTracker.value = Unit
        // Only an Unknown source is moved to Content, so a source already recorded by another path
        // is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before the lambda runs means createRefs inside it starts from a cleared scope
        // on every pass, instead of adding to the previous pass's references.
        scope.reset()
        val content: @Composable () -> Unit = {
            with(scope) {
                // refLogo constrains the goods row and refButton the button. The row's end is tied
                // to the button's start, so the button is placed first in the horizontal chain of
                // dependencies.
                val (refLogo, refButton) = createRefs()
                // The label color depends only on hasGoods: it is white when there are no goods.
                // Clicking only ever sets showSelectGoodsDelegate to true; nothing here clears it.
                Button(
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFF5A623),
                        contentColor = Color.White),
                    onClick = {
                        showSelectGoodsDelegate.value = true
                    },
                    modifier = Modifier
                        .padding(12.dp)
                        .constrainAs(refButton) {
                            // The button is pinned to the parent's top-end corner. These margins
                            // are added on top of the 12dp padding applied before constrainAs.
                            top.linkTo(parent.top, 5.dp)
                            end.linkTo(parent.end, 12.dp)
                        },
                    contentPadding = PaddingValues(0.dp),
                    content = {
                        val showTip = !hasGoods
                        val textColor = if (!showTip) Color(0xFFFF334D) else Color(0xFFFFFFFF)
                        Text(
                            textAlign = TextAlign.Center,
                            text = "选择商品",
                            color = textColor,
                            fontSize = 10.sp,
                        )
                    })
                // The row spans from 12dp past the parent's start to 12dp before the button's
                // start. With a 360dp-wide parent and an 80dp-wide button at the end, the row gets
                // roughly 360 - 12 - 80 - 12 dp, ignoring the button's own padding and margins.
                Row(modifier = Modifier
                    .constrainAs(refLogo) {
                        // Vertical centering plus explicit top and bottom links keep the row tied
                        // to the full parent height.
                        centerVerticallyTo(parent)
                        start.linkTo(parent.start, 12.dp)
                        bottom.linkTo(parent.bottom)
                        top.linkTo(parent.top)
                        end.linkTo(refButton.start, 12.dp)
                        // fillToConstraints makes the width equal the space between the start and
                        // end anchors, rather than the row's own wrap width.
                        width = Dimension.fillToConstraints
                    }, verticalAlignment = Alignment.CenterVertically) {
                    // hasGoods alone chooses the branch. selectItem is still read through safe
                    // calls rather than being assumed non-null.
                    if (hasGoods) {
                        // The image occupies 56dp inside 8dp of padding. It is clipped to 4dp
                        // rounded corners before the faint background is drawn, and cropped to
                        // fill that square.
                        GlideImage(
                            model = selectItem?.simg ?: "",
                            contentDescription = "",
                            modifier = Modifier
                                .padding(8.dp)
                                .size(56.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .background(Color(0x0F000000)),
                            contentScale = ContentScale.Crop,
                        )
                        // fillMaxSize makes the column take the row's remaining space, so vertical
                        // centering applies across the full row height.
                        Column(modifier = Modifier
                            .padding(start = 4.dp)
                            .fillMaxSize(),
                            verticalArrangement = Arrangement.Center) {
                            // The title is limited to one line and ends in an ellipsis, so a long
                            // title cannot push the price out of view.
                            Text(
                                text = selectItem?.title ?: "",
                                color = Color(0xFF333333),
                                fontSize = 16.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                            Text(text = "¥${selectItem?.price}",
                                modifier = Modifier.padding(top = 5.dp),
                                color = Color(0xFFFF3355),
                                fontSize = 15.sp)
                        }
                    } else {
                        // Shown instead of the image and text when hasGoods is false. The 20dp
                        // start padding offsets it from the row's left edge.
                        Text(
                            text = "无关联商品",
                            modifier = Modifier.padding(start = 20.dp),
                            color = Color(0xFFF5A623),
                            fontSize = 16.sp,
                        )
                    }
                }
            }
            SideEffect(SocialPublishActConstraintLayoutSideEffect(scope,
                start,
                end,
                channel))
        }
        // A composable lambda is compiled to a (Composer, Int) function, so it can run on this composer directly
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
        // Closes the trace section opened above, and only while a trace is still active.
        if (isTraceInProgress()) traceEventEnd()
    }
}
