/*
 * Draws one row of a vertical timeline list as a composable function object. A ConstraintLayout
 * hangs every piece off a 48dp guideline: a full-height spacer, a connecting vertical line, a
 * status dot, the entry's content and time text, and a call button on the first row only. The row
 * index is compared against the current size of the shared state list, so the last row gets no
 * line and no separator. The call button reads the shared phone-number state when tapped and
 * passes it to router.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.galdeza.providence.R

/**
 * The state list is used only to compare the row index with its current size, and the phone-number
 * state only to read its value when the call button is tapped.
 */
class ExpressDetailsItemContent(
    private val lazyList: SnapshotStateList<ExpressDetailsListItem>,
    private val phoneNum: MutableState<String>,
) :
    @Composable
    (
        index: Int,
        item: ExpressDetailsListItem,
    ) -> Unit {
    @Composable
    override fun invoke(
        index: Int,
        item: ExpressDetailsListItem,
    ) {
        ConstraintLayout(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            // The context is read during composition because the click lambda below runs outside
            // it and cannot read composition locals.
            val context = LocalContext.current
            // All horizontal offsets hang off this 48dp guideline: the line sits on it, the dot
            // 6.5dp past it and both texts 21dp past it.
            val guideLeft = createGuidelineFromStart(48.dp)
            val point = createRef()
            val dot = createRef()
            val line = createRef()
            val content = createRef()
            val time = createRef()
            val button = createRef()

            // Invisible spacer that gives the vertical line a span: on every row it covers the
            // whole row.
            Spacer(
                modifier = Modifier.constrainAs(point) {
                    start.linkTo(parent.start)
                    end.linkTo(guideLeft)
                    top.linkTo(parent.top)
                    if (index == 0) {
                        bottom.linkTo(parent.bottom)
                    } else {
                        bottom.linkTo(parent.bottom)
                    }
                    height = Dimension.fillToConstraints
                },
            )
            // The vertical line is drawn on every row but the last, so with three items rows 0 and
            // 1 show it and row 2 ends the timeline at its dot.
            if (index != lazyList.size - 1) {
                VerticalDivider(
                    modifier = Modifier
                        .constrainAs(line) {
                            start.linkTo(guideLeft)
                            // Tying the line to the spacer's top and bottom stretches it to the
                            // row's full height, so it meets the lines of the rows above and
                            // below.
                            top.linkTo(point.top)
                            bottom.linkTo(point.bottom)
                        },
                    color = Color.D7D6DB,
                )
            }
            Box(
                Modifier
                    .clip(CircleShape)
                    .size(7.dp)
                    .constrainAs(dot) {
                        start.linkTo(guideLeft, 6.5.dp)
                        // 15dp down plus half of the 7dp size puts the dot's centre at 18.5dp,
                        // level with the top of the content text at 19dp.
                        top.linkTo(parent.top, 15.dp)
                    }
                    .background(if (index == 0) RoutingActivity.colorPrimaryDark else Color(0xFFC3C2C7))
            )
            BasicText(
                text = item.content,
                style = TextStyle(
                    fontSize = 14.sp,
                    color = Color.C_636366,
                ),
                modifier = Modifier.constrainAs(content) {
                    start.linkTo(guideLeft, 21.dp)
                    top.linkTo(parent.top, 19.dp)
                    width = Dimension.value(230.dp)
                    end.linkTo(button.start, 30.dp)
                    height = Dimension.wrapContent
                },
            )
            BasicText(
                text = item.time,
                style = TextStyle(
                    fontSize = 12.sp,
                    color = Color.C998E96,
                ),
                modifier = Modifier.constrainAs(time) {
                    start.linkTo(guideLeft, 21.dp)
                    // The time text sits 2dp under the content and keeps 13dp above the row
                    // bottom, so together the two texts set the row's height.
                    top.linkTo(content.bottom, 2.dp)
                    bottom.linkTo(parent.bottom, 13.dp)
                },
            )
            // Only the first row gets the call button: it is 40 by 56dp, 10dp from the end and
            // centred vertically in the row.
            if (index == 0) {
                Box(
                    Modifier
                        .constrainAs(button) {
                            width = Dimension.value(40.dp)
                            height = Dimension.value(56.dp)
                            end.linkTo(parent.end, 10.dp)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .clip(RoundedCornerShape(4.dp))
                        .noRippleClickable {
                            // The phone number is read from the state here, at tap time, so the
                            // latest value goes out under the key number.
                            router(
                                context,
                                RoutingActivity.ROUTE_CALL,
                                mapOf(
                                    "number" to phoneNum.value.orEmpty(),
                                )
                            )
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    CustomIcon(
                        R.drawable.exp_call,
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(28.dp)
                            .background(Color.C_FE664C)
                            .padding(6.67.dp),
                    )
                }
            }
        }
        // Separator between entries, not drawn after the last one
        if (index < lazyList.size - 1) {
            // The 48dp start padding matches the guideline, so the separator begins where the
            // timeline line sits.
            HorizontalDivider(
                Modifier.padding(start = 48.dp, end = 10.dp),
                color = Color(0xFFE6E6E6),
            )
        }
    }}
