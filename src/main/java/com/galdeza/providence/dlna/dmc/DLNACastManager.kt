/*
 * Keeps one process-wide UPnP service, passes renderer arrivals and departures to registered
 * listeners, and holds at most one connected DeviceControl. bindCastService must run before
 * connectDevice, which otherwise throws; registerListenerWithService does both. When the connected
 * renderer leaves the registry, or the service is unbound, its control is released and its
 * listener told of the disconnect. The connection fields are guarded by this object's monitor,
 * while the listener list is copy-on-write so callbacks can walk it without locking.
 */
package com.galdeza.providence.dlna.dmc

import android.content.Context
import com.galdeza.providence.dlna.dmc.control.DeviceControl
import com.galdeza.providence.dlna.dmc.control.OnDeviceControlListener
import java.util.concurrent.CopyOnWriteArrayList
import org.fourthline.cling.UpnpService
import org.fourthline.cling.UpnpServiceImpl
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.RemoteDevice
import org.fourthline.cling.registry.Registry
import org.fourthline.cling.registry.RegistryListener

/**
 * DLNA 投屏：UPnP 服务、投屏设备（MediaRenderer）的发现与连接
 */
object DLNACastManager {

    /**
     * Null until bindCastService runs and again after unbindCastService; a non-null value turns a
     * second bind into a no-op.
     */
    private var upnpService: UpnpService? = null
    /**
     * Copy-on-write so registry callbacks can iterate while listeners are added or removed from
     * other threads; addIfAbsent keeps each listener once.
     */
    private val deviceListeners = CopyOnWriteArrayList<OnDeviceRegistryListener>()
    /**
     * The single connected renderer's control, set and cleared together with controlListener under
     * the monitor.
     */
    private var deviceControl: DeviceControl? = null
    private var controlListener: OnDeviceControlListener? = null

    /** 可投屏的设备：有 AVTransport 服务 */
    private fun Device<*, *, *>.isRenderer() = findService(DeviceControl.AV_TRANSPORT) != null

    /**
     * Only remote devices with an AVTransport service reach listeners; all other devices are
     * ignored in both directions.
     */
    private val registryListener = object : RegistryListener {
        override fun remoteDeviceAdded(registry: Registry, device: RemoteDevice) {
            if (device.isRenderer()) deviceListeners.forEach { it.onDeviceAdded(device) }
        }

        override fun remoteDeviceRemoved(registry: Registry, device: RemoteDevice) {
            if (!device.isRenderer()) return
            deviceListeners.forEach { it.onDeviceRemoved(device) }
            // Disconnects only if the removed renderer is the current one, since disconnectDevice
            // compares UDNs.
            disconnectDevice(device)
        }
    }

    /** 启动服务并搜索设备 */
    @Synchronized
    fun bindCastService(context: Context) {
        // Repeated binds keep the existing service and do not search again.
        if (upnpService != null) return
        upnpService = UpnpServiceImpl().also {
            it.registry.addListener(registryListener)
            // Search results arrive later through registryListener, not as a result of this call.
            it.controlPoint.search()
        }
    }

    @Synchronized
    fun unbindCastService(context: Context) {
        // Disconnecting first submits the subscription ends before the service is shut down.
        disconnectDevice()
        upnpService?.shutdown()
        upnpService = null
    }

    fun registerListenerWithService(context: Context, listener: OnDeviceRegistryListener) {
        // Binding is a no-op when already bound, and registering afterwards replays the renderers
        // already in the registry to the new listener.
        bindCastService(context)
        registerDeviceListener(listener)
    }

    /** 注册设备监听，已发现的设备会立即回调 */
    fun registerDeviceListener(listener: OnDeviceRegistryListener) {
        deviceListeners.addIfAbsent(listener)
        upnpService?.registry?.remoteDevices?.filter { it.isRenderer() }?.forEach {
            // Rechecked per device so a listener removed during the replay stops receiving
            // devices.
            if (listener in deviceListeners) listener.onDeviceAdded(it)
        }
    }

    fun unregisterListener(listener: OnDeviceRegistryListener) {
        deviceListeners.remove(listener)
    }

    /** 连接设备，取代之前连接的设备；连接成功回调 [OnDeviceControlListener.onConnected] */
    @Synchronized
    fun connectDevice(device: Device<*, *, *>, listener: OnDeviceControlListener): DeviceControl {
        // Any previous device is released and reported disconnected first; if the service is not
        // bound the call then throws IllegalStateException and nothing stays connected.
        disconnectDevice()
        val service = checkNotNull(upnpService) { "DLNA service is not bound" }
        return DeviceControl(device, service.controlPoint, listener).also {
            deviceControl = it
            controlListener = listener
            it.connect()
        }
    }

    /** 断开当前设备；给出 [device] 时只在它是当前设备时断开 */
    fun disconnectDevice(device: Device<*, *, *>? = null) {
        val control: DeviceControl
        val listener: OnDeviceControlListener?
        synchronized(this) {
            // With nothing connected there is nothing to do; with a device given, a different UDN
            // leaves the current connection alone.
            control = deviceControl ?: return
            if (device != null && device.identity.udn != control.device.identity.udn) return
            listener = controlListener
            deviceControl = null
            controlListener = null
        }
        // Release and the callback run outside the lock, so the listener may call back into the
        // manager without deadlock.
        control.release()
        listener?.onDisconnected(control.device)
    }
}
