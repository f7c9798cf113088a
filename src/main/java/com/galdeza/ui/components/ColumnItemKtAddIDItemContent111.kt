package com.galdeza.ui.components

/**
 * Click handler that forwards to [buttonClick].
 */
internal class ColumnItemKtAddIDItemContent111(
    private val buttonClick: () -> Unit,
) : Function0<Unit> {
    /**
     * Keeping this as a class lets it be remembered by buttonClick identity.
     */
    override fun invoke() {
        buttonClick()
    }
}
