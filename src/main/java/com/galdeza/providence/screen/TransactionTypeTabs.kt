/*
 * Shows three white, square-cornered text buttons, each wrapping a label that styles itself from
 * selectIndex. A click writes that tab's index into selectIndex, which restyles the labels, and
 * then passes the same index to the view model through setTabIndex. The indices 0, 1 and 2 used
 * here must match the values each label compares against.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galdeza.providence.viewmodel.TransactionRecordsViewModel

/**
 * Each click handler gives both targets the same index, so the highlighted label and the view
 * model's tab index stay equal.
 */
private fun onTotalClick(
    viewModel: TransactionRecordsViewModel,
    selectIndex: MutableState<Int>,
) {
    selectIndex.value = 0
    viewModel.setTabIndex(0)
}

private fun onIncomeClick(
    viewModel: TransactionRecordsViewModel,
    selectIndex: MutableState<Int>,
) {
    selectIndex.value = 1
    viewModel.setTabIndex(1)
}

private fun onExpenseClick(
    viewModel: TransactionRecordsViewModel,
    selectIndex: MutableState<Int>,
) {
    selectIndex.value = 2
    viewModel.setTabIndex(2)
}

/**
 * 收入/支出/总计
 */
@Composable
fun TransactionTypeTabs(viewModel: TransactionRecordsViewModel, selectIndex: MutableState<Int>){
    // Zero contentPadding leaves the label's own 13.5.dp padding as the only inner spacing of the
    // button.
    TextButton(
        shape = RoundedCornerShape(0.dp),
        onClick = { onTotalClick(viewModel, selectIndex) },
        colors = ButtonDefaults.textButtonColors(containerColor = Color(0xFFFFFFFF)),
        contentPadding = PaddingValues(0.dp)
    ) {
        TransactionTabTextTotal(selectIndex)
    }
    TextButton(
        shape = RoundedCornerShape(0.dp),
        onClick = { onIncomeClick(viewModel, selectIndex) },
        colors = ButtonDefaults.textButtonColors(containerColor = Color(0xFFFFFFFF)),
        contentPadding = PaddingValues(0.dp)
    ) {
        TransactionTabTextIncome(selectIndex)
    }
    TextButton(
        shape = RoundedCornerShape(0.dp),
        onClick = { onExpenseClick(viewModel, selectIndex) },
        colors = ButtonDefaults.textButtonColors(containerColor = Color(0xFFFFFFFF)),
        contentPadding = PaddingValues(0.dp)
    ) {
        TransactionTabTextExpense(selectIndex)
    }
}
