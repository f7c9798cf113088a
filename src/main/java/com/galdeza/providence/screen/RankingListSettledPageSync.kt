/*
 * Copies the pager's settled page into the shared selected index whenever sync is called, reading
 * the pager through a mutable reference.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class RankingListSettledPageSync(
    private val pagerState: Ref.ObjectRef<PagerState>,
    private val selectIndex: MutableState<Int>
) {
    fun sync() {
        selectIndex.value = pagerState.element.settledPage
    }
}
