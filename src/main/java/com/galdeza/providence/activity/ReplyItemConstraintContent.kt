/*
 * Builds the content of a ConstraintLayout for a reply item: the name text followed by an optional
 * author badge, both placed through a shared ConstraintLayoutScope. Writing contentTracker on each
 * composition invalidates any measure policy that reads that state, such as
 * ReplyItemMeasurePolicy, so the layout measures again after the content recomposes. After each
 * composition, a SideEffect snapshots the scope's constraints. The first snapshot seeds both start
 * and end, and each later snapshot is sent over the channel to whoever consumes it.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ReplyItemConstraintContent(
    private val contentTracker : MutableState<Unit>,
    private val compositionSource : Ref<CompositionSource>,
    private val scope : ConstraintLayoutScope,
    private val start : MutableState<RawConstraintSet?>,
    private val end : MutableState<RawConstraintSet?>,
    private val channel : Channel<RawConstraintSet>,
    private val name : String,
    private val isAuthor : String
) {
    

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // The source is switched to Content only while it is still Unknown, so a value that is
        // already set is never overwritten.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before refs are created again, so each composition starts from fresh
        // references.
        scope.reset()

        val ref = scope.createRefs()
        val reference1 = ref.component1()
        val reference2 = ref.component2()
        Text(
            text = name,
            modifier = with(scope) {
                Modifier.constrainAs(reference1) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    // Linking the name's end to the badge's start chains the two items, and
                    // wrapContent keeps the name at its natural width.
                    end.linkTo(reference2.start)
                    width = Dimension.wrapContent
                }
            },
            color = Color(0xff666666),
            fontSize = 11.sp
        )


        Box(modifier = with(scope) {
            Modifier.constrainAs(reference2) {
                start.linkTo(reference1.end)
            }
        }, contentAlignment = Alignment.TopStart) {
            // The badge is drawn only when isAuthor is exactly the string "1". Any other value
            // leaves the box empty.
            if(isAuthor=="1"){
                Text(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .border(
                            width = 1.dp,
                            color = Color(0xfffc1541),
                            shape = RoundedCornerShape(100.dp)
                        )
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    text = "作者",
                    color = Color(0xfffc1541),
                    fontSize = 9.sp,
                )
            }
        }



        // The first composition stores the constraint set; later ones push it through the channel.
        SideEffect {
            val set = RawConstraintSet(scope.containerObject.clone())
            // If either state is still null, both are set to the same snapshot, so start and end
            // match on the first pass. Later, trySend does not suspend, and its result is ignored.
            if (start.value == null || end.value == null) {
                start.value = set
                end.value = start.value
            } else {
                channel.trySend(set)
            }
        }
    }
}
