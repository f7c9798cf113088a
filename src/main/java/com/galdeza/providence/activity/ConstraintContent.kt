/*
 * Draws one row of a comment's header: the commenter's name, with an author badge right after it
 * when the comment is marked as the author's. The name and the badge are two refs in the caller's
 * ConstraintLayout, each linked to the other's edge and centred between the parent's top and
 * bottom.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.galdeza.data.net.bean.DynamicCommentItem

@Composable
private fun ConstraintLayoutScope.ConstraintContent(item: DynamicCommentItem) {
    // The name's end links to the badge's start and the badge's start links to the name's end, so
    // the two sit side by side with the name first.
    val (userName, auth) = createRefs()
    Text(
        item.user_name ?: "",
        color = Color(0xff666666),
        fontSize = 13.sp,
        modifier = Modifier.constrainAs(
            userName,
            object : (ConstrainScope) -> Unit {
                override fun invoke(scope: ConstrainScope) {
                    scope.start.linkTo(scope.parent.start)
                    scope.end.linkTo(auth.start)
                    scope.top.linkTo(scope.parent.top, margin = 8.dp)
                    // Equal top and bottom links with the same 8dp margin centre the name
                    // vertically in the row.
                    scope.bottom.linkTo(scope.parent.bottom, margin = 8.dp)
                    scope.width = Dimension.wrapContent
                    scope.height = Dimension.wrapContent
                }
            }
        )
    )
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.constrainAs(
            auth,
            object : (ConstrainScope) -> Unit {
                override fun invoke(scope: ConstrainScope) {
                    scope.start.linkTo(userName.end)
                    scope.top.linkTo(scope.parent.top, margin = 8.dp)
                    scope.bottom.linkTo(scope.parent.bottom, margin = 8.dp)
                    scope.width = Dimension.wrapContent
                    // fillToConstraints stretches the box between the two 8dp margins, so its
                    // height follows the row rather than the badge.
                    scope.height = Dimension.fillToConstraints
                }
            }
        )
    ) {
        // is_author is compared as a string, so any value other than "1", null included, leaves
        // the box empty.
        if (item.is_author == "1") {
            Text(
                "作者",
                fontSize = 10.sp,
                color = Color(0xfffc1541),
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .border(
                        width = 1.dp,
                        color = Color(0xfffc1541),
                        shape = RoundedCornerShape(100.dp)
                    )
                    .padding(horizontal = 6.dp, vertical = 2.dp)
            )
        }
    }
}
