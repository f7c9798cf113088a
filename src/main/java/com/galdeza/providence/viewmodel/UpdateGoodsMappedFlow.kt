/*
 * Turns a flow of image items into a flow of Unit. Each collection wraps the caller's collector,
 * so every image starts an upload and then emits one Unit, while upload results go to the shared
 * channel.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.activity.UpdateEditImageItem
import com.qiniu.android.storage.UploadManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateGoodsMappedFlow(
    private val images: Flow<UpdateEditImageItem>,
    private val uploadManager: UploadManager,
    private val token: String,
    private val viewModel: EditShopViewModel,
    private val channel: Channel<UpdateEditImageItem>
): Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        images.collect(
            UpdateGoodsInlinedCollector(collector, uploadManager, token, viewModel, channel)
        )
    }

}
