/*
 * Adapts a one-string callback so that calling it connects the captured device through the
 * activity's view model, ignoring the string.
 */
package com.galdeza.providence.activity

import org.fourthline.cling.model.meta.Device

internal class ConnectDeviceCallback(
    private val act: WebDLNAAct,
    private val item: Device<*, *, *>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        act.dlnaViewModel.connectDevice(item)
    }
}
