/*
 * Draws a certificate record screen in Compose: a header with the title and item count, then
 * either error or empty content with a reload action, or a horizontal strip of certificate tabs
 * above a detail card for the selected item, and an add button that fades in and out at the
 * bottom. All data comes from the observed screen state. The caller owns the selection and both
 * scroll states: the screen only reads selectedIndex and reports taps through onSelect. Reloading
 * goes through the view model.
 */
package com.galdeza.providence.activity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.providence.model.CurriculumVitaeRecordItem
import com.galdeza.providence.model.CurriculumVitaeRecordScreenState
import com.galdeza.providence.screen.UserInfoCardView
import com.galdeza.providence.viewmodel.CertificateRecordViewModel
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.providence.R

/**
 * Every argument is fixed at construction, so a new selection or scroll state takes effect only
 * when the caller builds a new instance and invokes it again.
 */
internal class CertificateRecordScreen4(
    private val selectedIndex: Int,
    private val verticalScrollState: ScrollState,
    private val title: String,
    private val state: State<CurriculumVitaeRecordScreenState>,
    private val model: CertificateRecordViewModel,
    private val horizontalScrollState: ScrollState,
    private val onSelect: (Int) -> Unit,
    private val addButtonName: String,
    private val onAdd: () -> Unit
) {
    /**
     * Declared as the invoke operator, so an instance is drawn by calling it like a function, for
     * example CertificateRecordScreen4(...)().
     */
    @Composable
    operator fun invoke() {
        // The divider is emitted before the Box, so it sits next to the screen body in whatever
        // layout calls invoke, not inside the background.
        HorizontalDivider(
            thickness = 0.5.dp,
            color = Color(4293585642)
        )
        // Box children are stacked in order, so the background image comes first, then the header
        // and content, and the add button is drawn last on top.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color(4294572537))
        ) {
            Image(
                painter = painterResource(R.mipmap.curriculum_vitae_certificate_bg),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            Column(
                modifier = Modifier.padding(
                    start = 30.dp,
                    top = 52.dp
                )
            ) {
                Text(
                    text = title,
                    color = Color(4281545523),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Black
                )
                // Reading state.value here subscribes this composition to the state, so the count
                // text updates whenever listSize changes.
                Text(
                    text = "共 " + state.value.listSize + " 条",
                    modifier = Modifier.padding(
                        start = 2.dp,
                        top = 5.dp
                    ),
                    color = Color(4281545523),
                    fontSize = 16.sp
                )
            }
            // A listSize of zero takes the empty or error branch. Otherwise the list is assumed to
            // hold at least selectedIndex + 1 items.
            if (state.value.listSize == 0) {
                // The top padding of 142dp keeps the content below the header column, which starts
                // at 52dp.
                Box(
                    modifier = Modifier
                        .padding(top = 142.dp, bottom = 75.dp)
                        .padding(horizontal = 15.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .fillMaxSize()
                ) {
                    // The button label depends on the error type: EMPTY gets "刷新" and every other
                    // type gets "重试". Both labels call model.loadData() on tap.
                    DefaultErrorContent(
                        errorContentState = state.value.contentState,
                        errorMsg = "",
                        retryString = if (state.value.contentState.errorType == ErrorType.EMPTY) "刷新" else "重试",
                        onRetry = { model.loadData() }
                    )
                }
            } else {
                // Indexes the list directly, so a selectedIndex outside 0 until list.size throws
                // here. The caller must keep the index in range whenever the list changes.
                val card: CurriculumVitaeRecordItem = state.value.list[selectedIndex]
                // Bottom padding is 70dp here and 75dp in the empty branch, which leaves room at
                // the bottom, where the add button sits.
                Column(
                    modifier = Modifier
                        .padding(top = 142.dp, bottom = 70.dp)
                        .padding(horizontal = 15.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .verticalScroll(verticalScrollState)
                ) {
                    // Selectable certificate tab shown in the horizontal strip
                    @Composable
                    fun InfoItem(
                        title: String,
                        icon: Int,
                        width: Dp,
                        height: Dp,
                        realTop: Dp,
                        titleColor: Color,
                        titleFontSize: TextUnit,
                        titleFontWeight: FontWeight,
                        onClick: () -> Unit
                    ) {
                        // Padding comes before clip and size, so the 20dp gap lies outside the tap
                        // target. Clickable comes after clip, so its touch feedback stays inside
                        // the rounded shape.
                        Box(
                            modifier = Modifier
                                .padding(end = 20.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .size(width, height)
                                .clickable { onClick() },
                            contentAlignment = Alignment.TopCenter
                        ) {
                            // The image fills the animated width and height, so the tab background
                            // grows and shrinks along with the selection animation.
                            Image(
                                painter = painterResource(icon),
                                contentDescription = title,
                                modifier = Modifier.fillMaxSize()
                            )
                            // Padding(realTop) pads all four sides, not only the top, so the
                            // animated value also narrows the room the title has before it is cut
                            // to two lines with an ellipsis.
                            Text(
                                text = title,
                                modifier = Modifier.padding(realTop),
                                color = titleColor,
                                fontSize = titleFontSize,
                                fontWeight = titleFontWeight,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )
                        }
                    }

                    // The row height of 115dp matches a selected tab. With bottom alignment,
                    // unselected 90dp tabs line up at the bottom and sit 25dp lower at the top.
                    Row(
                        modifier = Modifier
                            .padding(bottom = 20.dp)
                            .fillMaxWidth()
                            .height(115.0f.dp)
                            .horizontalScroll(horizontalScrollState),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // Each call to animateDpAsState is tied to its item's position in this
                        // loop. Changing the selection from 0 to 2 animates tab 0 from 97dp to
                        // 76dp wide and tab 2 from 76dp to 97dp.
                        state.value.list.forEachIndexed { index, item ->
                            val isSelected: Boolean = index == selectedIndex
                            val width by animateDpAsState(
                                targetValue = if (isSelected) 97.0f.dp else 76.0f.dp,
                                label = "width"
                            )
                            // Height follows the same rule as width: 115dp when selected and 90dp
                            // otherwise.
                            val height by animateDpAsState(
                                targetValue = if (isSelected) 115.0f.dp else 90.dp,
                                label = "height"
                            )
                            val titleTop by animateDpAsState(
                                targetValue = if (isSelected) 18.dp else 14.dp,
                                label = "top"
                            )
                            // Color, font size and weight switch at once without animation, while
                            // size and title padding animate.
                            val titleColor: Color =
                                if (isSelected) Color(4281545523) else Color(
                                    4288256409
                                )
                            val titleFontSize: TextUnit =
                                if (isSelected) 12.sp else 11.sp
                            val titleFontWeight: FontWeight =
                                if (isSelected) FontWeight.SemiBold else FontWeight.Normal
                            // The click lambda captures the loop index, so onSelect receives that
                            // tab's position in the list.
                            InfoItem(
                                title = item.title,
                                icon = if (isSelected) R.mipmap.curriculum_vitae_certificate_sel else R.mipmap.curriculum_vitae_certificate_un_sel,
                                width = width,
                                height = height,
                                realTop = titleTop,
                                titleColor = titleColor,
                                titleFontSize = titleFontSize,
                                titleFontWeight = titleFontWeight,
                                onClick = { onSelect(index) }
                            )
                        }
                    }
                    // The detail card scrolls vertically together with the tab strip above it,
                    // because both sit in the same scrolling column.
                    UserInfoCardView(
                        modifier = Modifier.padding(bottom = 15.dp)
                    ) {
                        CertificateItemCard(card)
                    }
                }
            }

            // 底部增加按钮
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The button's visibility follows state.showAddButton even when the list is empty.
                // It fades in and out instead of popping.
                AnimatedVisibility(
                    visible = state.value.showAddButton,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // The label and the click action come straight from the constructor, so the
                    // add behaviour is defined by the caller.
                    CertificateAddButton(
                        addButtonName,
                        onAdd
                    )
                }
            }
        }
    }
}
