/*
 * Renders the label for tab index 1, which stays highlighted while the shared selectIndex state
 * holds 1.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TransactionTabTextIncome(selectIndex: MutableState<Int>){
    // Reading selectIndex.value here makes the text recompose whenever a tab writes a new index: 1
    // gives 15.sp teal text, and any other value gives 13.sp near-black text, with widthIn setting
    // a 75.dp minimum width.
    Text(
        text = "\u6536\u5165",
        modifier = Modifier
            .widthIn(75.dp)
            .padding(13.5.dp),
        textAlign = TextAlign.Center,
        fontSize = if(selectIndex.value==1) 15.sp else 13.sp,
        color = if(selectIndex.value==1) Color(0xFF28C1C6) else Color(0xFF282828),
    )
}
