/*
 * Composable header row for a lazy list. It shows the number of entries in myAuthedIdentityList on
 * the left and a text button on the right that calls addIdentityClick.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.galdeza.data.net.bean.AuthIdentityItem

internal class LinkIdentitiesItemContent(
    private val myAuthedIdentityList: List<AuthIdentityItem>,
    private val addIdentityClick: () -> Unit
) {

    @Composable
    fun invoke(item: LazyItemScope) {
        // SpaceBetween with vertical centering keeps the label and button at opposite ends on one
        // baseline-aligned line.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The count is read from the list size on each recomposition, so for example three
            // entries show 3 inside the label text. Weight 1f gives the label all width the button
            // leaves free.
            Text(
                text = "官方认证 (${myAuthedIdentityList.size}条)",
                modifier = Modifier.weight(1f),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = Color(
                    0xFF333333
                )
            )
            // The callback runs only when the button is tapped, not while composing.
            TextButton(onClick = { addIdentityClick() }) {
                Text(
                    text = "添加一条"
                )
            }
        }
    }
}
