/*
 * Wraps a reload lambda as a callable object that forwards each invocation.
 */
package com.galdeza.providence.screen

/**
 * 重载数据回调
 */
private class ReloadCallback(private val onReload: () -> Unit) : () -> Unit {
    override fun invoke() {
        onReload()
    }
}
