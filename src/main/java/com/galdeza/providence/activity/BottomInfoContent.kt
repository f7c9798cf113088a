/*
 * Draws one editable info row per entry of the state's infoBottomList and routes row events to the
 * callbacks: a tap on the row named "工作地点" calls onLocal, any other tap does nothing, and each
 * text edit calls onEditChange(1, index, text).
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.galdeza.providence.viewmodel.CurriculumVitaeEditScreenState

private class BottomInfoContent(
    private val state: State<CurriculumVitaeEditScreenState>,
    private val onLocal: () -> Unit,
    private val onEditChange: (Int, Int, String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        state.value.infoBottomList.forEachIndexed { index, item ->
            CurriculumVitaeEditInfoItemView(item, onClick = {
                when (item.name) {
                    "工作地点" -> onLocal()
                }
            }, onValueChange = {
                onEditChange(1, index, it)
            })
        }
    }
}
