/*
 * Lays out one comment's user name and an optional author badge inside a ConstraintLayout scope,
 * then publishes the resulting constraint set. Each pass resets the scope, creates two refs, and
 * constrains the name text and badge box through remembered blocks that reference each other's
 * ref. After composition succeeds, the container's constraints are captured either as the initial
 * start and end sets or as an update sent through the channel.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.galdeza.data.net.bean.DynamicCommentItem

import kotlinx.coroutines.channels.Channel

@Composable
fun SocialDetailConstraintContent(
    _contentTracker: MutableState<Unit>,
    _compositionSource: Ref<CompositionSource>,
    _scope: ConstraintLayoutScope,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>,
    item: DynamicCommentItem
) {
    _contentTracker.value = Unit
    // Only an Unknown source is replaced, so a source already recorded stays as it was.
    if (_compositionSource.value == CompositionSource.Unknown) {
        _compositionSource.value = CompositionSource.Content
    }
    // Resetting first lets createRefs start afresh on every recomposition.
    _scope.reset()
    val (nameText, author) = _scope.createRefs()
    // Keyed on the ref, so the block is rebuilt only when that ref changes.
    val nameConstraintBlock = remember(author) { nameConstraint(author) }
    Text(
        modifier = with(_scope) { Modifier.constrainAs(nameText, nameConstraintBlock) },
        text = item.user_name ?: "",
        fontSize = 13.sp,
        color = Color(0xFF666666)
    )
    val authorConstraintBlock = remember(nameText) { authorConstraint(nameText) }
    Box(
        modifier = with(_scope) { Modifier.constrainAs(author, authorConstraintBlock) },
        contentAlignment = Alignment.TopStart
    ) {
        // The badge shows only when is_author is exactly "1"; otherwise the box stays empty.
        if (item.is_author == "1") {
            Text(
                text = "作者",
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .border(1.dp, Color(0xFFFC1541), RoundedCornerShape(100.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                fontSize = 10.sp,
                color = Color(0xFFFC1541)
            )
        }
    }

    SideEffect {
        val constraintSet = RawConstraintSet(_scope.containerObject.clone())
        // On the first pass either state is null, so both get the same set; later passes use
        // trySend, which does not suspend.
        if (start.value != null && end.value != null) {
            channel.trySend(constraintSet)
        } else {
            start.value = constraintSet
            end.value = constraintSet
        }
    }
}
