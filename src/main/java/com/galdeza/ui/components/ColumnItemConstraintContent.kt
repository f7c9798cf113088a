/*
 * Composable content of a constraint layout that draws a one-line title with an icon to its right.
 * Each invocation writes the shared content tracker and rebuilds the scope's references. If the
 * scope's helper hash differs after the rebuild, it schedules onHelpersChanged to run after
 * composition is applied.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galdeza.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.ui.R

internal class ColumnItemConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val title: String?,
    private val titleIcon: Any?
) : @Composable () -> Unit {
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    override fun invoke() {
        // Writing the tracker invalidates the measurement that reads it, so layout runs again
        // after this content recomposes.
        contentTracker.value = Unit
        // The hash is captured before reset so the check below can tell whether this pass changed
        // the helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            val (titleRef, iconRef) = scope.createRefs()
            Text(
                text = if (title.isNullOrBlank()) "" else title, modifier = Modifier.constrainAs(titleRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
                ,color = colorResource(R.color.color_111422), fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            GlideImage(
                model = titleIcon,contentDescription = null, modifier = Modifier.constrainAs(iconRef) {
                    // The icon sits right after the title
                    start.linkTo(titleRef.end)
                    // Linking both top and bottom to the title centres the icon vertically on the
                    // title's line.
                    top.linkTo(titleRef.top)
                    bottom.linkTo(titleRef.bottom)
                }

            )
        }
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged.let {


                // SideEffect runs the callback only after the composition succeeds, never during
                // composition itself.
                SideEffect(it)
            }
        }
    }
}
