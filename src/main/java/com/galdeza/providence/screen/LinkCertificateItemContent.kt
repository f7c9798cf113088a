/*
 * Draws one row of a lazy certificate list as a white card. The card shows the title, level,
 * masked certificate number and issuing organization, with a selection icon beside it. The class
 * is itself a composable function type, so the list calls it with each index. The row's linked
 * state starts as true when linkedCertificateList holds an entry with the same id, and is false
 * when that list is null. A click passes tempList, the item and that state to
 * LinkCertificateClick.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galdeza.providence.R
import com.galdeza.data.net.bean.SaveCertificateParams

/**
 * 关联证书列表项
 */
class LinkCertificateItemContent constructor(
    private val items: List<SaveCertificateParams>,
    private val tempList: MutableList<SaveCertificateParams>,
    private val linkedCertificateList: List<SaveCertificateParams>?,
) : @Composable LazyItemScope.(index: Int) -> Unit {

    /**
     * Reads items[index] directly, so the index must lie within items or the call throws.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // remember has no keys here, so the initial match against linkedCertificateList runs only
        // on the first composition of this slot and later changes to that list are not re-read.
        val isLinked = remember {
            mutableStateOf(linkedCertificateList?.find { it.id == item.id } != null)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = remember(tempList, item) {
                    LinkCertificateClick(tempList, item, isLinked)
                }),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(15.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // A null title renders as an empty line rather than the text "null".
                Text(
                    text = (item.title ?: ""),
                    color = Color(0xFF333333),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W600
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFFF7F7F9), RoundedCornerShape(6.dp))
                        .padding(15.dp),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "证书等级   ${item.lv ?: ""}",
                        color = Color(0xFF666666),
                        fontSize = 13.sp
                    )
                    // Keeps the first and last characters and replaces the middle with eight
                    // asterisks, so "AB12345" becomes "A********5" and "AB" becomes "A********B".
                    // coerceAtLeast(1) keeps the range end from falling below its start for a
                    // one-character number, turning "A" into "A********". Null or empty gives "".
                    val certificateNumber =
                        if (item.number.isNullOrEmpty()) "" else item.number!!.replaceRange(
                            1,
                            (item.number!!.length - 1).coerceAtLeast(1),
                            "********"
                        )
                    Text(
                        text = "证书编号   ${certificateNumber}",
                        color = Color(0xFF666666),
                        fontSize = 13.sp
                    )
                    Text(
                        text = "发证机构   ${item.organization ?: ""}",
                        color = Color(0xFF666666),
                        fontSize = 13.sp
                    )
                }
            }
            // Reading isLinked.value here ties the icon to that state, so a change to it
            // recomposes the row and swaps the image.
            Image(
                painter = painterResource(
                    id = if (isLinked.value)
                        R.mipmap.icon_identity_checked
                    else
                        R.mipmap.stream_un_selected_icon
                ),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }
    }
}
