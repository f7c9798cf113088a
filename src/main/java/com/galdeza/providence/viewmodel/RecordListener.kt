/*
 * Starts listening to stored video records through VideoRecordListStore and routes each update
 * into the given view model through RecordCollector.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.local.datastore.proto.VideoRecordListStore
import com.galdeza.providence.activity.MainAct

internal class RecordListener(
    private val context: MainAct,
    private val viewModel: HomeTabViewModel
) {

    suspend fun listen() {
        VideoRecordListStore.listen(context, RecordCollector(viewModel))
    }
}
