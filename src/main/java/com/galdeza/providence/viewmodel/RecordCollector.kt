/*
 * Mirrors the stored video record list into the view model. Each emitted list sets
 * recentVideoRecord to its first record, converted by localRecord2NetRecord, or to null if the
 * list is empty.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.local.datastore.proto.VideoRecordList

import kotlinx.coroutines.flow.FlowCollector

internal class RecordCollector(
    private val viewModel: HomeTabViewModel
) : FlowCollector<VideoRecordList> {

    override suspend fun emit(value: VideoRecordList) {
        val records = value.toBuilder().recordListList
        if (records.isNotEmpty()) {
            viewModel.recentVideoRecord.value = localRecord2NetRecord(records[0])
        } else {
            viewModel.recentVideoRecord.value = null
        }
    }
}
