/*
 * Draws one row of an express-progress timeline inside a ConstraintLayoutScope and is handed to
 * Compose as a (Composer, Int) function. invoke either skips the group or runs the Content body.
 * Content writes contentTracker, which ConstraintLayoutMeasurePolicy reads during measure, so
 * every recomposition of this row also forces a new layout pass. It resets the scope's helpers and
 * builds a left column with a top line, an icon and a bottom line, plus a text column with the
 * station and time. If the helper hash changes, it schedules onHelpersChanged.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.providence.R

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val index: Int,
    private val lazyList: SnapshotStateList<ExpressProgressViewItem>,
    private val item: ExpressProgressViewItem
) : (Composer, Int) -> Unit {
    // Composable body, run with the composer handed to invoke.
    private val content: @Composable () -> Unit = { Content() }

    override fun invoke(composer: Composer, changedFlags: Int) {
        // When the flags report unchanged input and the composer is allowed to skip, the whole
        // group is skipped and Content does not run.
        if ((changedFlags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // A zero changed mask is passed, so the body is run in full rather than skipping itself.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun Content() {
        // This write invalidates readers of contentTracker, such as the measure policy, so the
        // layout reruns after the content changes.
        contentTracker.value = Unit

        // The hash is captured before reset so the comparison after building can detect whether
        // this pass produced different helpers.
        val hashCode = scope.helpersHashCode
        scope.reset()

        with(scope) {
            // Only the icon column gets a reference; the text column below is positioned by
            // padding alone.
            val (start) = createRefs()

            Column(
                modifier = Modifier.constrainAs(start) {

                },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The alpha byte is zero for index 0, so the first row shows a transparent top
                // line and nothing appears above its icon.
                Box(
                    Modifier
                        .size(1.dp, 15.dp)
                        .background(Color(if (index == 0) 0x00D2D2D2L else 0xFFD2D2D2))
                )
                // The first row shows the group logo, and every later row shows the circle shape.
                GlideImage(
                    model = if (index == 0) R.mipmap.ic_logistics_group else R.drawable.shape_logistics_circle,
                    contentDescription = "",
                    modifier = Modifier
                        .width(48.dp)
                )
                // The bottom line spans the row height and is transparent only for the last item;
                // with three items, index 2 hides it.
                Box(
                    Modifier
                        .width(1.dp)
                        .fillMaxHeight()
                        .background(Color(if (index == lazyList.size - 1) 0x00D2D2D2L else 0xFFD2D2D2))
                )
            }

            // The 48dp start padding equals the icon width, so the text starts just right of the
            // timeline column.
            Column(
                modifier = Modifier.padding(start = 48.dp, top = 15.dp, bottom = 15.dp, end = 15.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.acceptStation,
                    fontSize = 14.sp,
                    color = Color(0xFF2BC1C6)
                )
                Box(modifier = Modifier.height(5.dp))
                Text(
                    text = item.acceptTime,
                    fontSize = 12.sp,
                    color = Color(0xFFB4B4B4)
                )
            }
        }
        // SideEffect runs onHelpersChanged only after this composition commits, and only when the
        // helper hash changed during this pass.
        if (scope.helpersHashCode != hashCode) {
            SideEffect(effect = onHelpersChanged)
        }
    }

}
