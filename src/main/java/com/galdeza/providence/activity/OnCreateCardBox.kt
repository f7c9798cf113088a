/*
 * Lays out two Item1 entries from the given act in a left-aligned wrapping row, with the second
 * flagged as the add entry and using a bundled image.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galdeza.providence.R

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ColumnScope.OnCreateCardBox(act: MyCertificationAct) {
    // Because maxItemsInEachRow is Int.MAX_VALUE, rows break only when the width runs out.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = Int.MAX_VALUE
    ) {
        // Both click lambdas passed here are empty.
        act.Item1(false, "", "大学生") {
        }
        act.Item1(true, R.mipmap.icon_my_certification_add, "更多") {
        }
    }
}
