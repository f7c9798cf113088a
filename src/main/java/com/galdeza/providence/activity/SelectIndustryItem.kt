/*
 * Renders one row of a lazy sub-industry list: a text button with the item's name, a check icon
 * when its industry id matches the current selection, and a thin divider below. The class is
 * itself the item content lambda, so a lazy list can call it with each index. It reads the
 * selection from the shared screen state on every composition, so a new selection recomposes rows
 * and moves the icon. Clicks go to an action built from the view model and the item.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galdeza.data.net.bean.SubIndustryBean
import com.galdeza.providence.R
import com.galdeza.providence.viewmodel.SelectIndustryScreenState
import com.galdeza.providence.viewmodel.SelectIndustryViewModel

private class SelectIndustryItem(
    private val items: List<Any?>,
    private val vm: SelectIndustryViewModel,
    private val stateDelegate: State<SelectIndustryScreenState>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The cast assumes every entry is a SubIndustryBean, and any other type throws
        // ClassCastException.
        val item: SubIndustryBean = items[index] as SubIndustryBean
        val modifier = Modifier.padding(5.dp)
        // Keying remember on vm and item keeps one click handler across recompositions until
        // either changes.
        val onClick = remember(vm, item) { SelectIndustryItemAction(vm, item) }
        // Reading value here subscribes this row to the state, so a changed selection recomposes
        // it.
        val state: SelectIndustryScreenState = stateDelegate.value
        val selectecIndustry: SubIndustryBean? = state.industrySelects.second
        // checked is null when nothing is selected or the selection has no id, and false when the
        // ids differ. For example, selected id 7 against item id 7 gives true. Only true shows the
        // icon.
        val checked = selectecIndustry?.industryId?.let { industryId ->
            industryId == item.industryId
        }
        TextButton(onClick = onClick, modifier = modifier) {
            Box(contentAlignment = Alignment.CenterEnd) {
                // The 56dp end padding keeps room for the icon, which the Box aligns CenterEnd, so
                // long names don't run under it.
                Text(
                    text = item.name.toString(),
                    fontSize = 14.sp,
                    color = Color(0xFF666666),
                    modifier = Modifier
                        .padding(end = 56.dp)
                        .fillMaxWidth()
                )
                if (checked == true){
                    Image(
                        painter = painterResource(id = R.mipmap.icon_identity_checked),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 5.dp)
                            .size(16.dp),
                        contentScale = ContentScale.FillWidth
                    )
                }
            }
        }
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 15.dp),
            thickness = 0.5.dp,
            color = Color(0xFFEAEAEA)
        )
    }
}
