/*
 * Shows a delete button for one selected goods item, but only while creating or re-editing. The
 * click builds a new selection without that item and saves it through the activity's
 * couponSelectGoodsViewModel.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.galdeza.data.net.bean.RelevanceGoodsDataBean

@Composable
fun BottomButtons(
    isCreate: Boolean,
    isReedit: Boolean,
    selectItems: List<RelevanceGoodsDataBean>,
    item: RelevanceGoodsDataBean,
    act: ShopLiveInfoEditAct
) {
    Column(modifier = Modifier.height(60.dp), verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.Start ) {
        // Outside create or re-edit mode nothing is drawn, but the 60dp column still takes up
        // space.
        if(isCreate||isReedit){
            TextButton(onClick = {
                removeItemFromSelection(selectItems,act,item)
                          }, shape= RoundedCornerShape(30.dp), contentPadding = PaddingValues(horizontal = 8.dp)) {
                Text(text = "删除",color=Color.White)
            }
        }
    }

}

fun removeItemFromSelection(
    selectItems: List<RelevanceGoodsDataBean>,
    act: ShopLiveInfoEditAct,
    bean: RelevanceGoodsDataBean
) {
    // The copy is edited and saved, so the caller's list is left as it was.
    val list = selectItems.toMutableList()
    val removeDate= mutableListOf<RelevanceGoodsDataBean>()
    // Entries match by id, not by instance, so every entry with that id goes. For example, ids [1,
    // 2, 1] with bean id 1 leave [2]. If nothing matches, the same contents are saved again.
    list.forEach {
        if(it.id==bean.id){
            removeDate.add(it)
        }
    }
    // Matches are removed after the loop, because removing while forEach is running would throw
    // ConcurrentModificationException.
    list.removeAll(removeDate)
    var couponSelectGoodsViewModel = act.couponSelectGoodsViewModel
    couponSelectGoodsViewModel.saveSelectItems(list)
}
