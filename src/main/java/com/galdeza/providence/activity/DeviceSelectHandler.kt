/*
 * Turns a tapped device into the activity's result: it converts the device, saves it through the
 * view model as the last device, puts it in the result intent under "dlnaDevice" and finishes the
 * activity.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import com.galdeza.providence.utils.toDLNADeviceInfo
import org.fourthline.cling.model.meta.Device

class DeviceSelectHandler(
    private val dlnaDevice: Device<*, *, *>,
    private val act: VideoDLNADeviceListAct
) : (String) -> Unit {
    override fun invoke(deviceName: String) {
        val dlnaDeviceInfo = dlnaDevice.toDLNADeviceInfo()
        act.dlnaViewModel.saveLastDeviceInfo(dlnaDeviceInfo)
        val intent = Intent()
        intent.putExtra("dlnaDevice", dlnaDeviceInfo)
        act.setResult(Activity.RESULT_OK, intent)
        act.finish()
    }
}
