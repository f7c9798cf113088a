/*
 * Runs onRefresh and then setNeedRefresh, in that order, whether refresh is called directly or the
 * object is invoked.
 */
package com.galdeza.providence.screen

class RefreshAction(
    private val onRefresh: () -> Unit,
    private val setNeedRefresh: () -> Unit,
) : () -> Unit {

    fun refresh() {
        onRefresh()
        setNeedRefresh()
    }

    override fun invoke() {
        refresh()
    }
}
