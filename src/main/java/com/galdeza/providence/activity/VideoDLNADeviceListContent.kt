/*
 * Lists the cast devices for the device picker, or a centred message when there is nothing to
 * pick. The checks run in order: no Wi-Fi comes before an empty list, and the list appears only
 * with both Wi-Fi and devices. Each row converts its Device to DLNADeviceInfo and marks the row
 * equal to the last remembered device. A tap saves that device through the activity's view model,
 * sets it as the OK result and finishes the activity.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.providence.utils.DLNADeviceInfo
import com.galdeza.providence.utils.isEqual
import com.galdeza.providence.utils.toDLNADeviceInfo
import org.fourthline.cling.model.meta.Device

/**
 * The devices found on the Wi-Fi; a tap remembers the device and returns it to the caller in the
 * "dlnaDevice" extra.
 */
@Composable
fun VideoDLNADeviceListContent(
    deviceList: SnapshotStateList<Device<*, *, *>>,
    isConnectWifi: State<Boolean>,
    lastConnectDevice: State<DLNADeviceInfo?>,
    activity: VideoDLNADeviceListAct
) {
    // Checked before the list, so devices found earlier stay hidden while Wi-Fi is off.
    if (!isConnectWifi.value) {
        DLNADeviceListMessage("请连接Wi-Fi后再投屏")
        return
    }
    // With Wi-Fi on, an empty list is shown as a search still in progress.
    if (deviceList.isEmpty()) {
        DLNADeviceListMessage("正在搜索可投屏的设备…")
        return
    }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(deviceList.toList()) { device ->
            val info = device.toDLNADeviceInfo()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The device is saved first so the marker is right next time. The result
                        // must be set before finish, otherwise the caller gets no device.
                        activity.dlnaViewModel.saveLastDeviceInfo(info)
                        activity.setResult(Activity.RESULT_OK, Intent().putExtra("dlnaDevice", info))
                        activity.finish()
                    }
                    .padding(horizontal = 15.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(info.name ?: "", color = Color(0xFF333333), fontSize = 15.sp)
                // Only a non-null last device that isEqual to this row gets the marker, so a null
                // last device marks no row.
                if (lastConnectDevice.value?.isEqual(info) == true) {
                    Text("上次连接", color = Color(0xFF478BFF), fontSize = 12.sp)
                }
            }
            HorizontalDivider(color = Color(0xFFF2F2F2))
        }
    }
}

/**
 * Full-screen grey message, centred horizontally and placed 120 dp below the top.
 */
@Composable
private fun DLNADeviceListMessage(text: String) {
    Column(modifier = Modifier.fillMaxSize().padding(top = 120.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text, color = Color(0xFF999999), fontSize = 14.sp, textAlign = TextAlign.Center)
    }
}
