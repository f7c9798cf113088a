/*
 * A success callback that starts GoodsDetailActivity from the given context and hands the fetched
 * details to its intent initializer.
 */
package com.galdeza.providence.activity

import android.content.Context
import com.galdeza.core.activity.start
import com.galdeza.data.net.bean.GoodsDetail

class OpenGoodsDetail(private val context: Context) : (GoodsDetail) -> Unit {
    override fun invoke(goodsDetail: GoodsDetail) {
        context.start(GoodsDetailActivity::class, GoodsDetailIntentInit(goodsDetail))
    }
}
