/*
 * Emits the children of a motion layout. A clickable top region fills 90% of the height, and a
 * bottom region fills 10% and centers a one-line label with inline content. Each composition first
 * writes the content tracker. If no external invalidation callback is set, the first composition
 * changes the composition source from Unknown to Content, and later compositions leave it as it
 * is. The layout matches each child to its constraints through the layoutId strings passed to the
 * constructor.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope
import com.galdeza.ui.R
import com.galdeza.ui.components.InlineContentText

/**
 * Both id strings must match the ids used in the constraint sets so that each box gets its
 * constraints.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val invalidationStrategy: InvalidationStrategy,
    private val compositionSource: Ref<CompositionSource>,
    private val topContentId: String,
    private val bottomContentId: String,
) {

    /**
     * Declared on MotionLayoutScope, so it can only be called inside that layout's content.
     */
    @Composable
    fun MotionLayoutScope.Content() {
        // Automatically quality for recompositions.
        contentTracker.value = Unit
        // If no external invalidation provided use the default.
        if (invalidationStrategy.onObservedStateChange == null) {
            // If we have never been initialized from within Composition.
            if (compositionSource.value == CompositionSource.Unknown) {
                // Set current source as content.
                compositionSource.value = CompositionSource.Content
            }
        }

        // top
        Box(modifier = Modifier
            .fillMaxHeight(0.9f)
            .fillMaxWidth()
            .layoutId(topContentId)
            .clickable(onClick = remember { BackContentNoOpClick() }))

        // bottom
        Box(
            modifier = Modifier
                .layoutId(bottomContentId)
                .fillMaxHeight(0.1f)
                .fillMaxWidth(), contentAlignment = Alignment.Center
        ) {
            // maxLines = 1 keeps a long label on one line, so it cannot grow taller than the 10%
            // bottom region.
            InlineContentText(
                text = "回到首页",
                style = TextStyle(
                    color = colorResource(id = R.color.color_333333),
                    fontSize = 15.sp
                ),
                maxLines = 1,
                inlineContent = `ComposableSingletons$MainIdentityScreenKt`.`lambda-1`,
                modifier = Modifier
            )
        }
    }
}
