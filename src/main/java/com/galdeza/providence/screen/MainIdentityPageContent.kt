/*
 * Draws one page of a channel pager: the channel's background and title, plus a clickable label
 * naming the current verify user when verify users exist and one is selected. The class captures
 * the outer pager's current page and offset, plus layout values, when it is built, and is called
 * like a composable lambda with a page index and a background PagerState. On each call, a
 * LaunchedEffect keyed on the captured page and offset runs the effect that backgroundPagerEffect
 * builds for the background pager. Tapping the label passes the shared sheet flag to the handler
 * from toggleSwitchSheet.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.ChannelBean
import com.galdeza.data.net.bean.VerifyUser
import com.galdeza.ui.components.AutoResizedText

/**
 * Fields are fixed per instance, so the effect keys and paddings change only when a new instance
 * is built with new values; initialHorizontalContentPaddingFraction is the share of screen width
 * split between the two side paddings.
 */
private class MainIdentityPageContent(
    private val horizontalPagerCurrentPage: Int,
    private val horizontalPagerOffset: Float,
    private val identityList: List<ChannelBean>,
    private val initialHorizontalContentPaddingFraction: Float,
    private val humanList: List<VerifyUser>?,
    private val currentVerifyUser: VerifyUser?,
    private val topPadding: Float,
    private val showSwitchVerifyUserBottomSheet: MutableState<Boolean>
) : @Composable (page: Int, backgroundPagerState: PagerState) -> Unit {

    @Composable
    override operator fun invoke(page: Int, backgroundPagerState: PagerState) {
        // When the captured current page or offset differs from the last composition, the running
        // effect is cancelled and restarted; the block is the value backgroundPagerEffect returns
        // for the background pager.
        LaunchedEffect(
            horizontalPagerCurrentPage,
            horizontalPagerOffset,
            backgroundPagerEffect(backgroundPagerState, horizontalPagerCurrentPage, horizontalPagerOffset)
        )

        // page indexes identityList directly, so it must lie within identityList's bounds.
        BackgroundImage(
            imgUrl = identityList[page].backgroundImg,
            color = identityList[page].backgroundColour
        )
        // Each side padding is half the fraction of screen width; for example, a 360dp-wide screen
        // with fraction 0.2 gives 36dp at the start and 36dp at the end.
        AutoResizedText(
            text = identityList[page].name.toString(),
            style = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Medium),
            color = Color.White,
            modifier = Modifier
                .padding(
                    start = (LocalConfiguration.current.screenWidthDp * initialHorizontalContentPaddingFraction / 2).dp,
                    top = 50.dp,
                    end = (LocalConfiguration.current.screenWidthDp * initialHorizontalContentPaddingFraction / 2).dp,
                ),
        )


        // The label appears only when humanList has at least one entry and a current user is set;
        // the smart cast lets currentVerifyUser.name be read below without a null check.
        if (!humanList.isNullOrEmpty() && currentVerifyUser != null) {
            // The row sits below the status bar, 15dp short of topPadding (for example, topPadding
            // 60 places it 45dp down), with the same side insets as the title.
            Row(modifier = Modifier.statusBarsPadding().padding(top = (topPadding - 15).dp).padding(start = (LocalConfiguration.current.screenWidthDp * initialHorizontalContentPaddingFraction/2).dp, end = (LocalConfiguration.current.screenWidthDp * initialHorizontalContentPaddingFraction/2).dp), verticalAlignment = Alignment.CenterVertically) {
                // The weighted spacer takes all free width, which pushes the label to the end
                // edge.
                Box(modifier = Modifier.weight(1f))
                // The whole label row, text and arrow together, is the tap target.
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.End, modifier = Modifier.clickable(onClick = toggleSwitchSheet(showSwitchVerifyUserBottomSheet))) {
                    AutoResizedText("当前对象：${currentVerifyUser.name}", TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.End))
                    Icon(Icons.Default.ArrowDropDown, null, tint = Color.White)
                }
            }
        }

    }

}
