/*
 * Renders the detail view of one message-center item as an extension of the activity, so its link
 * can reach mViewModel. The item is a scrolling white card on a light grey page. Tapping the link
 * opens nothing by itself; it switches the view model to MsgCenterState.MORE and leaves the
 * screen-state collector to show the page.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.providence.viewmodel.MessageCenterNewsItem
import com.galdeza.providence.viewmodel.MsgCenterState

/**
 * One message: its time and text; a message with a url offers its web page ("MORE").
 */
@Composable
fun MsgCenterAct.MsgCenterDetailContent(detail: MessageCenterNewsItem) {
    // The modifiers alternate on purpose: the grey background fills the scroll area, the first
    // 15dp padding makes the outer margin, the white rounded card is drawn inside it, and the
    // second 15dp padding insets the text within the card. Reordering them would move the margin
    // inside the card.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F8FA))
            .verticalScroll(rememberScrollState())
            .padding(15.dp)
            .background(Color.White, RoundedCornerShape(9.dp))
            .padding(15.dp)
    ) {
        // A message without createTime leaves out the time line entirely instead of showing a
        // blank one.
        detail.createTime?.let {
            Text(
                text = DateTimeUtils.longToString(it, false, false, false, false, false),
                color = Color(0xFF999999), fontSize = 12.sp
            )
        }
        // A null content is shown as empty text, so the card keeps its layout.
        Text(
            text = detail.content ?: "",
            color = Color(0xFF333333), fontSize = 15.sp,
            modifier = Modifier.padding(top = 10.dp)
        )
        // Both a null and an empty url hide the link, so from here the MORE state is reached only
        // for messages that have a page to show.
        if (!detail.url.isNullOrEmpty()) {
            // fillMaxWidth makes the whole row tappable, not just the width of the label.
            Text(
                text = "查看详情",
                color = Color(0xFF609AFF), fontSize = 14.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp)
                    .clickable { mViewModel.setState(MsgCenterState.MORE) }
            )
        }
    }
}
