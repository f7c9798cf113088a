/*
 * Ignores each emitted Unit, so collecting into it just runs the upstream's side effects.
 */
package com.galdeza.providence.viewmodel

import kotlinx.coroutines.flow.FlowCollector

object UpdateGoodsFlowCollector : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
    }

}
