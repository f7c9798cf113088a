/*
 * Receives connection changes and evented values from DeviceControl and the manager; every method
 * defaults to a no-op, so implementers override only what they need.
 */
package com.galdeza.providence.dlna.dmc.control;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.support.lastchange.EventedValue;
import org.fourthline.cling.support.model.TransportState;

/**
 * 设备连接状态与设备事件
 */
public interface OnDeviceControlListener {
    default void onConnected(Device<?, ?, ?> device) {
    }

    default void onDisconnected(Device<?, ?, ?> device) {
    }

    /**
     * Gets TransportState and TransportStatus values wrapped as AVTransport variables.
     */
    default void onEventChanged(EventedValue<?> event) {
    }

    default void onAvTransportStateChanged(TransportState state) {
    }

    default void onRendererVolumeChanged(int volume) {
    }

    default void onRendererVolumeMuteChanged(boolean mute) {
    }
}
