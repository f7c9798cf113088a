/*
 * Flow collector for Unit values that ignores every emitted value.
 */
package com.galdeza.providence.activity

import kotlinx.coroutines.flow.FlowCollector

internal object DiscardUnitCollector : FlowCollector<Unit>{
    override suspend fun emit(value: Unit) {}
}
