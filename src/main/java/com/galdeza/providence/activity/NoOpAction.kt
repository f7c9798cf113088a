/*
 * A reusable click handler that does nothing when invoked.
 */
package com.galdeza.providence.activity

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
