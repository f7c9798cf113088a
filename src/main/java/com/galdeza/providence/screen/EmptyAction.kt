/*
 * No-op callback singleton; invoking it does nothing.
 */
package com.galdeza.providence.screen

private object EmptyAction : () -> Unit {
    override fun invoke() {

    }
}
