/*
 * Draws the nearby-devices section of the cast screen: a heading, then either an empty-list
 * message or a lazy list with one row per discovered device. Each row shows the device's display
 * string in an inflated Android view, plus a status icon that is chosen by comparing the device's
 * UDN string with the third value of lastConnectDevice. Tapping the icon asks the activity's view
 * model to connect that device. Both list and lastConnectDevice are Compose state, so any change
 * to them redraws the section.
 */
package com.galdeza.providence.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.galdeza.providence.R
import org.fourthline.cling.model.meta.Device

/**
 * The function reads list and lastConnectDevice.value during composition, so it recomposes when
 * either changes. act is used only to reach its view model when an icon is tapped.
 */
@SuppressLint("MutableCollectionMutableState")
@Composable
internal fun DeviceListContent(
    list: SnapshotStateList<Device<*, *, *>>,
    act: WebDLNAAct,
    lastConnectDevice: MutableState<Triple<String, String, String>>,
) {
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "附近设备", Modifier
                .padding(top = 12.dp)
                .padding(start = 12.dp),
            Color(0xFF333333),
            fontSize = 14.sp
        )
        // An empty list shows a placeholder in place of the LazyColumn, so the heading is always
        // drawn.
        if (list.isEmpty()) {
            Column(
                modifier = Modifier
                    .padding(12.dp)
                    .align(Alignment.CenterHorizontally), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "设备列表为空",
                    modifier = Modifier
                        .padding(vertical = 12.dp, horizontal = 0.dp)
                        .align(Alignment.CenterHorizontally),
                    color = Color(0xFF666666),
                    fontSize = 14.sp
                )
            }
        } else {
            LazyColumn(
                Modifier
                    .padding(vertical = 8.dp)
                    .fillMaxWidth()
            ) {
                // No key is given, so rows are matched by position. After an insert or removal, a
                // row's composition can be reused for a different device.
                itemsIndexed(
                    items = list,
                ) { _, item ->
                    val it = item as Device<*, *, *>
                    Row(
                        Modifier
                            .padding(vertical = 6.dp)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The factory runs once per composed row; the name is also set in update,
                        // so it follows the row's current device when the row recomposes.
                        AndroidView(
                            factory = { context ->
                                val view = View.inflate(context, R.layout.item_device, null)
                                view.findViewById<TextView>(R.id.txtName)?.text = it.displayString
                                view
                            },
                            update = { view ->
                                view.findViewById<TextView>(R.id.txtName)?.text = it.displayString
                            },
                        )
                        // The connected icon is used only when the third value is non-empty and
                        // equals this device's UDN string exactly (compareTo returns 0). Any other
                        // device, and every row while the third value is empty, shows the
                        // disconnected icon.
                        Image(
                            painter = painterResource(
                                id = if (lastConnectDevice.value.third.isNotEmpty() && it.identity.udn.identifierString.compareTo(
                                        lastConnectDevice.value.third
                                    ) == 0
                                ) R.drawable.ic_connect else R.drawable.ic_disconnect
                            ),
                            contentDescription = "连接状态",
                            modifier = Modifier
                                .size(28.dp)
                                .align(Alignment.CenterVertically)
                                .clickable {
                                    // The connect call is made even when the row already shows as
                                    // connected. The icon itself changes only when
                                    // lastConnectDevice is updated.
                                    act.dlnaViewModel.connectDevice(it)
                                }
                        )
                    }
                }
            }
        }
    }
}
