/*
 * Used as an intent-filling function: invoking it writes the goods detail into the first intent
 * only and leaves the second one unread.
 */
package com.galdeza.providence.activity

import android.content.Intent
import com.galdeza.data.net.bean.GoodsDetail

/**
 * Fills the intent of GoodsDetailActivity: the fetched goods go under "goodsDetail", the key its
 * saved state reads.
 */
class GoodsDetailIntentInit(private val goodsDetail: GoodsDetail) : (Intent, Intent) -> Unit {
    override fun invoke(receiver: Intent, intent: Intent) {
        receiver.putExtra("goodsDetail", goodsDetail)
    }
}
