/*
 * Wraps an upstream flow as a Flow<Unit>, passing its values to a PersonalAuthInfoCollector that
 * writes to the downstream collector.
 */
package com.galdeza.providence.activity

import com.qiniu.android.storage.UploadManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PersonalAuthInfoFlow(private val thisUnsafeTransform: Flow<*>, private val uploadManager: UploadManager, private val token: String, private val viewModel: PersonalAuthViewModel, private val channel: Channel<Any>) : Flow<Unit> {
    /**
     * Each collect builds a new collector and collects the upstream flow again.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) = thisUnsafeTransform.collect(PersonalAuthInfoCollector(collector, uploadManager, token, viewModel, channel))
}
