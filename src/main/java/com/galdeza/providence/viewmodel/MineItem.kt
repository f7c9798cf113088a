/*
 * Describes one list row by group key, leading icon resource, title, trailing icon resource and an
 * itemType string; the companion constants hold the itemType values.
 */
package com.galdeza.providence.viewmodel

//list条目跳转类型
data class MineItem(val groupNum: String, val iconRes: Int, val title: String, val endIcon: Int, val itemType: String) {
    /**
     * Because itemType is a plain String, these constants name the known values but do not
     * restrict it to them.
     */
    companion object {
        const val MINE_ITEM_TYPE_MORE_SETTING: String = "moreSetting"
        const val MINE_ITEM_TYPE_ADD_ID: String = "addId"
        const val MINE_ITEM_TYPE_FEEDBACK: String = "feedback"

        const val MINE_ITEM_VIDEO_HISTORY = "videoHistory"

        const val MINE_ITEM_PAID_RECORD = "paidRecord"
        const val MINE_ITEM_GIFT_PACK = "GiftPack"
        const val MINE_ITEM_COLLECTION = "collection"

        const val MINE_ITEM_CURRICULUM_VITAE = "curriculumVitae"
        const val MINE_ITEM_ORDER_MANAGE = "orderManage"
        const val MINE_ITEM_ADDRESS_MANAGE = "addressManage"
        const val MINE_ITEM_SHOPPING_CART = "shoppingCart"

        const val MINE_ITEM_SHARE = "share"
    }
}
