/*
 * A confirmation callback that refreshes the given list type only when the answer is true; false
 * does nothing.
 */
package com.galdeza.providence.screen

private class RefreshOnConfirm(
    private val refresh: (String) -> Unit,
    private val type: String,
) : kotlin.Function1<@ParameterName(name = "confirm") Boolean, kotlin.Unit> {
    override fun invoke(confirm: Boolean) {
        if (confirm) {
            refresh(type)
        }
    }
}
