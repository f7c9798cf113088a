/*
 * Renders the nearby-device section of the casting screen: a heading, then either an empty-state
 * message or a lazy list with one clickable row per device. The device list is a SnapshotStateList
 * and the last device arrives as a State, so the rows recompose when devices are added or removed
 * or when the last connected device changes. Each row uses ConstraintLayout to place the device
 * name, a tag and a trailing arrow. Tapping a row hands that device to DeviceSelectHandler, which
 * returns it to the calling activity.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import com.galdeza.providence.R
import com.galdeza.providence.utils.DLNADeviceInfo
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.RemoteDeviceIdentity

@Composable
fun DeviceListBody(list: SnapshotStateList<Device<*, *, *>>, lastConnectDevice: State<DLNADeviceInfo>, act: VideoDLNADeviceListAct) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The section heading is shown whether or not any devices are listed.
        Text(
            "附近设备", modifier = Modifier
                .padding(top = 12.dp)
                .padding(start = 12.dp), Color(0xff333333), fontSize = 14.sp
        )
        // This check reads the snapshot list, so the screen switches between the empty message and
        // the list as soon as the first device is added or the list becomes empty.
        if (list.isEmpty()) {
            Column(
                modifier = Modifier
                    .padding(12.dp)
                    .align(Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    "设备列表为空", modifier = Modifier
                        .padding(vertical = 12.dp)
                        .align(Alignment.CenterHorizontally), Color(0xff666666), fontSize = 14.sp
                )
            }
        } else {
            // The list fills the full width so that each row's arrow can be pinned to the screen's
            // right edge.
            LazyColumn(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .fillMaxWidth()
            ) {
                // The index is ignored and no key is given, so items are identified by their
                // position; a row's remembered state follows its position when devices are
                // inserted or removed.
                itemsIndexed(list) { _, device ->
                    ConstraintLayout(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(0.dp, 1.dp)
                            .clickable(
                                remember {
                                    // The interaction source is remembered per row, so the ripple
                                    // state survives recomposition of that item.
                                    MutableInteractionSource()
                                },
                                indication = rememberRipple(color = Color(0xff212121)),
                                onClick = {
                                    DeviceSelectHandler(device, act).invoke(device.displayString)
                                }
                            ),
                    ) {
                        // Three references let the name, the tag and the arrow be positioned
                        // against each other; the arrow is anchored to the row's end and the other
                        // two are constrained toward it.
                        val (text, tag, icon) = createRefs()
                        Text(
                            device.displayString,
                            modifier = Modifier
                                .background(
                                    Color.White,
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .padding(16.dp, 14.dp)
                                .constrainAs(text) {
                                    top.linkTo(parent.top)
                                    start.linkTo(parent.start)
                                    // With bias 0, the name sits at the start of the space between
                                    // the parent's start and the arrow, keeping at least 6dp
                                    // before the arrow.
                                    linkTo(
                                        start = parent.start,
                                        end = icon.start,
                                        bias = 0f,
                                        endMargin = 6.dp
                                    )
                                },
                            color = Color(0xff191919),
                            fontSize = 15.sp,
                        )
                        // Marks the last connected device, otherwise shows the device host
                        Text(
                            if (device.getMyId() == lastConnectDevice.value?.getMyId()) "已连接" else (device.identity as? RemoteDeviceIdentity)?.descriptorURL?.host ?: "",
                            modifier = Modifier
                                .background(
                                    if (device.getMyId() == lastConnectDevice.value?.getMyId()) app_color_f0 else Color(
                                        0xffeeeeee
                                    ), shape = RoundedCornerShape(8.dp)
                                )
                                .padding(
                                    if (device.getMyId() == lastConnectDevice.value?.getMyId()) 12.dp else 6.dp,
                                    if (device.getMyId() == lastConnectDevice.value?.getMyId()) 6.dp else 2.dp
                                )
                                .constrainAs(tag) {
                                    // When the row's id matches the last device's id, the tag uses
                                    // app_color_f0 with 12dp by 6dp padding; otherwise it uses
                                    // light grey with 6dp by 2dp padding. The host text is empty
                                    // when the identity is not a RemoteDeviceIdentity or has no
                                    // descriptor URL.
                                    end.linkTo(icon.start, 6.dp)
                                    // Linking both sides places the tag in the space between the
                                    // end of the name and the arrow, with a 6dp margin on each
                                    // side.
                                    linkTo(
                                        start = text.end,
                                        end = icon.start,
                                        startMargin = 6.dp,
                                        endMargin = 6.dp
                                    )
                                    // The tag is top-aligned like the name, so both sit on the
                                    // same line while the arrow is centred vertically.
                                    top.linkTo(parent.top)
                                    end.linkTo(icon.start, 6.dp)
                                },
                            color = Color(0xff6d6d6d),
                            fontSize = 12.sp,
                        )
                        // The arrow is loaded from a drawable resource through Coil's painter and
                        // tinted black.
                        Image(
                            rememberAsyncImagePainter(R.drawable.ic_right_arrow),
                            "",
                            modifier = Modifier
                                .constrainAs(icon) {
                                    // The top and bottom links centre the arrow vertically, and
                                    // the end link fixes it at the row's right edge, which the
                                    // name and the tag are constrained against.
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    end.linkTo(parent.end)
                                }
                                .padding(12.dp, 14.dp)
                                .size(18.dp),
                            colorFilter = ColorFilter.tint(Color.Black)
                        )
                    }
                }
            }
        }
    }
}
