/*
 * Adapts vm.loadMoreData into a suspend lambda for callers that run it from a coroutine.
 */
package com.galdeza.providence.activity

import com.galdeza.providence.viewmodel.CurriculumVitaeRecordViewModel

private class LoadMoreDataAction(private val vm: CurriculumVitaeRecordViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        vm.loadMoreData()
    }

}
