/*
 * Shows a modal sheet for switching which real-name verified user to act as, where the highlighted
 * row is local state until confirmation. The starting highlight comes from matching vsid against
 * userList, and tapping a row only moves it. The confirm button reports that row's vsid through
 * onItemClick. Cancel and the verify button only call onDismissRequest and onAddAccountClick, so
 * whether the sheet goes away is up to the caller.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.VerifyUser

/**
 * Sheet for picking which verified person to act as (drawn as ChooseRealNameVerifyUserBottomSheetContent
 * draws it): a button to verify someone new, a cancel / title / done bar, then the users; [onItemClick]
 * gets the vsid of the user chosen when done is pressed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChooseRealNameVerifyUserBottomSheet(
    vsid: String,
    userList: List<VerifyUser>,
    onDismissRequest: () -> Unit,
    onItemClick: (String) -> Unit,
    onAddAccountClick: () -> Unit
) {
    // If no user has the given vsid, indexOfFirst returns -1, which is raised to 0, so the first
    // row starts highlighted. The state is remembered without keys, so a later change to vsid or
    // userList does not reset it. For example, if userList grows, the old index stays.
    var selectIndex by remember { mutableStateOf(userList.indexOfFirst { it.vsid == vsid }.coerceAtLeast(0)) }
    // The container is transparent and has no drag handle, so the verify button floats on the
    // scrim. The white Row and Column below supply the visible sheet body.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        containerColor = Color.Transparent,
        dragHandle = null
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This only calls onAddAccountClick and does not dismiss the sheet.
            OutlinedButton(
                onClick = { onAddAccountClick() },
                border = BorderStroke(1.dp, Color.White)
            ) {
                Text(text = "去认证", color = Color.White)
            }
            Spacer(modifier = Modifier.height(30.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(53.dp)
                    .background(color = Color.White, shape = RoundedCornerShape(topStart = 9.dp, topEnd = 9.dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Cancel reports the same dismissal as swiping the sheet away, and it discards the
                // highlighted row.
                TextButton(
                    onClick = { onDismissRequest() },
                    modifier = Modifier.weight(0.2f).padding(vertical = 4.5.dp)
                ) {
                    Text(text = "取消", color = Color(0xFF999999))
                }
                Text(
                    modifier = Modifier.fillMaxWidth().weight(0.6f),
                    text = "实名对象切换",
                    fontSize = 16.sp,
                    color = Color(0xFF3C3C3C),
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Medium
                )
                // getOrNull guards the empty list. With no users, selectIndex is 0, which is out
                // of range, so onItemClick receives "".
                TextButton(
                    onClick = { onItemClick(userList.getOrNull(selectIndex)?.vsid ?: "") },
                    modifier = Modifier.weight(0.2f).padding(vertical = 4.5.dp)
                ) {
                    Text(text = "确定", color = Color(0xFF1961FE))
                }
            }
            HorizontalDivider(color = Color(0xFFE4E4E4))
            Column(modifier = Modifier.fillMaxWidth().background(Color.White)) {
                // Rows are matched to the highlight by position, so reordering userList moves the
                // highlight to whichever user now sits at selectIndex. A null name shows as a
                // blank row that can still be selected.
                userList.forEachIndexed { index, user ->
                    Text(
                        text = user.name ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { selectIndex = index }
                            .padding(vertical = 12.dp),
                        textAlign = TextAlign.Center,
                        fontSize = 15.sp,
                        color = if (index == selectIndex) Color(0xFF1961FE) else Color(0xFF333333)
                    )
                }
            }
        }
    }
}
