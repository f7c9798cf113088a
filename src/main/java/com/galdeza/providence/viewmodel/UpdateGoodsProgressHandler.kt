/*
 * Receives Qiniu upload progress callbacks and discards each reported percentage.
 */
package com.galdeza.providence.viewmodel

import com.qiniu.android.storage.UpProgressHandler

object UpdateGoodsProgressHandler : UpProgressHandler {

    override fun progress(key: String, percent: Double) {
    }

}
