/*
 * Holds the data of an order's parcel list page: the Parcelable parcel record, and a view model
 * with the order id, the order state and the loaded parcels.
 */
package com.galdeza.providence.activity

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.galdeza.data.net.bean.LogisticsListItemGoodsDetail
import kotlinx.parcelize.Parcelize

/** 订单的一个包裹：快递公司、单号、最新一条轨迹和包裹里的商品 */
@Parcelize
data class ExpressListItem(
    val id: String,
    val orderId: String,
    val simg: String,
    val express: String,
    val number: String,
    val time: String,
    val path: String,
    val details: List<LogisticsListItemGoodsDetail>
) : Parcelable

/**
 * 订单包裹列表；id 和 state 是 launchExpressList 放入的 "order_id" 和 "state"
 */
class ExpressListViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Both values are read once, when the view model is built, and are empty when the key is
     * missing.
     */
    var id: String = savedStateHandle.getStateFlow("order_id", "").value
    var state: String = savedStateHandle.getStateFlow("state", "").value
    var list: List<ExpressListItem> = emptyList()
}
