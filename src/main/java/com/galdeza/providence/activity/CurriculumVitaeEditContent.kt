/*
 * Builds the body of the curriculum vitae edit screen. It has a scrollable column with rounded
 * corners that holds up to three cards, then a box aligned to the bottom that holds a truthfulness
 * declaration and the action buttons. The class only keeps the scroll state, the screen state and
 * the callbacks it receives, and passes them to the card composables, so the editing behaviour
 * lives in those callbacks. The top and bottom cards appear only when their lists in the current
 * state have entries. The middle card appears only when showContent is true.
 */
package com.galdeza.providence.activity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.providence.screen.LeftButton
import com.galdeza.providence.screen.RightButton
import com.galdeza.providence.screen.UserInfoCardView
import com.galdeza.providence.viewmodel.CurriculumVitaeEditScreenState

/**
 * Holds every input the screen needs. The state is read through value inside invoke, so changes to
 * it recompose the parts that read it.
 */
class CurriculumVitaeEditContent(
    val scrollState: ScrollState,
    val showContent: Boolean,
    val state: State<CurriculumVitaeEditScreenState>,
    val onPreview: (Int) -> Unit,
    val onType: () -> Unit,
    val onStartTime: () -> Unit,
    val onEndTime: () -> Unit,
    val onEditChange: (Int, Int, String) -> Unit,
    val onContentChange: (String) -> Unit,
    val itemWidth: Float,
    val onDelete: (Int) -> Unit,
    val onAdd: (String) -> Unit,
    val showSelectMediaType: Boolean,
    val onLocal: () -> Unit,
    val onBack: () -> Unit,
    val onSubmit: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .padding(horizontal = 7.5.dp)
                .padding(top = 15.dp, bottom = 135.dp)
                .fillMaxSize()
                .clip(shape = RoundedCornerShape(12.dp))
                .verticalScroll(state = scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (state.value.infoList.isNotEmpty()) {
                UserInfoCardView(
                    modifier = Modifier
                        .padding(horizontal = 7.5.dp)
                        .padding(bottom = 15.dp)
                ) {
                    // The info card object is created and invoked in one expression, so a new
                    // instance is built on each recomposition of this block.
                    CurriculumVitaeEditInfoContent(
                        showContent,
                        onPreview,
                        state,
                        onType,
                        onStartTime,
                        onEndTime,
                        onEditChange
                    )()
                }
            }

            if (showContent) {
                UserInfoCardView(
                    modifier = Modifier
                        .padding(horizontal = 7.5.dp)
                        .padding(bottom = 15.dp)
                ) {
                    // The media card is drawn through its Content method rather than through
                    // invoke.
                    CurriculumVitaeEditScreenContent(
                        state,
                        onContentChange,
                        itemWidth,
                        onPreview,
                        onDelete,
                        onAdd,
                        showSelectMediaType
                    ).Content()
                }
            }


            if (state.value.infoBottomList.isNotEmpty()) {
                UserInfoCardView(
                    modifier = Modifier
                        .padding(bottom = 15.dp)
                        .padding(horizontal = 7.5.dp)
                ) {
                    // The bottom card shares onEditChange, so its edits reach the same handler as
                    // the top card's edits.
                    CurriculumVitaeEditBottomContent(state, onLocal, onEditChange)
                }
            }
        }

        Box(contentAlignment = Alignment.BottomCenter, modifier = Modifier.fillMaxSize()) {
            // The 70dp bottom padding lifts this 70dp-high text box to sit just above the 70dp
            // button row, because both align to the bottom centre of the outer box.
            Box(
                Modifier
                    .padding(bottom = 70.dp)
                    .height(70.dp)
                    .padding(horizontal = 30.dp), contentAlignment = Alignment.Center
            ) {
                // A statement that the entered information is true and that the user accepts
                // responsibility if it proves false.
                Text(
                    "我承诺以上所填写资料均完全真实，如被证实有虚假成分,本人愿意承担一切责任",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFFB4B4B4),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .height(70.dp)
                    .background(Color.White)
                    .padding(horizontal = 15.dp),
            ) {
                // When showBottomCancel is true, the cancel button takes 27% of the row width and
                // the submit label is 确认. Otherwise the submit button fills the row alone and
                // reads 确认提交.
                if (state.value.showBottomCancel) {
                    LeftButton(
                        "取消",
                        Color(0xFF333333),
                        Modifier.fillMaxWidth(0.27f),
                        shape = RoundedCornerShape(35.dp),
                        BorderStroke(0.36.dp, Color.White),
                        click = { onBack() }
                    )
                }

                // In a Row, fillMaxWidth takes only the width left after the optional cancel
                // button.
                RightButton(
                    Modifier.fillMaxWidth(),
                    if (state.value.showBottomCancel) "确认" else "确认提交",
                    startColor = Color(0xFF1961FE),
                    endColor = Color(0xFF1961FE),
                    click = { onSubmit() }
                )
            }

        }

    }
}
