/*
 * Click callback that does nothing when it is invoked.
 */
package com.galdeza.providence.screen

internal class BackContentNoOpClick : () -> Unit {
    override fun invoke() = Unit
}
