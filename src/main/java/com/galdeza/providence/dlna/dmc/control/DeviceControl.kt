/*
 * Wraps one renderer's AVTransport and RenderingControl services: connect subscribes to their
 * events and turns evented values into listener calls, and each playback or volume command becomes
 * a UPnP action sent through the control point. Actions always carry InstanceID 0 plus their own
 * inputs and report through a ServiceActionCallback; a missing service fails at once without a
 * network call. The connection counts as made when the AVTransport subscription is established.
 * release ends every subscription recorded by subscribe, and that list is guarded by its own
 * monitor because callbacks arrive on the control point's threads.
 */
package com.galdeza.providence.dlna.dmc.control

import org.fourthline.cling.controlpoint.ActionCallback
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.controlpoint.SubscriptionCallback
import org.fourthline.cling.model.ModelUtil
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.RemoteService
import org.fourthline.cling.model.types.ServiceType
import org.fourthline.cling.support.avtransport.lastchange.AVTransportVariable
import org.fourthline.cling.support.model.MediaInfo
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.TransportInfo
import org.fourthline.cling.support.model.TransportState
import org.fourthline.cling.support.model.TransportStatus

/**
 * 已连接设备的控制：AVTransport（投放、播放、暂停、停止、跳转、播放信息）与 RenderingControl（音量）
 */
class DeviceControl(
    val device: Device<*, *, *>,
    private val controlPoint: ControlPoint,
    private val listener: OnDeviceControlListener?
) {
    companion object {
        /**
         * Service types looked up on the device; AV_TRANSPORT is also what marks a device as
         * castable in the manager.
         */
        val AV_TRANSPORT = ServiceType("schemas-upnp-org", "AVTransport", 1)
        val RENDERING_CONTROL = ServiceType("schemas-upnp-org", "RenderingControl", 1)
    }

    /**
     * Null when the device lacks the service or it is not a RemoteService; commands then fail
     * through execute with a service-not-found message.
     */
    private val avTransport = device.findService(AV_TRANSPORT) as? RemoteService
    private val renderingControl = device.findService(RENDERING_CONTROL) as? RemoteService
    private val subscriptions = ArrayList<SubscriptionCallback>()

    /** 订阅设备事件，订阅建立即为连接成功 */
    internal fun connect() {
        // RenderingControl is optional: without it only volume events are missing and volume
        // commands fail.
        renderingControl?.let { service ->
            subscribe(service) { values ->
                values["Volume"]?.toIntOrNull()?.let { listener?.onRendererVolumeChanged(it) }
                values["Mute"]?.let { listener?.onRendererVolumeMuteChanged(it == "1") }
            }
        }
        // Without AVTransport no subscription can call onConnected, so the listener never hears of
        // a connection.
        val service = avTransport ?: return
        subscribe(service) { values ->
            values["TransportState"]?.let {
                // Unknown state strings become custom TransportState values instead of failing.
                val state = TransportState.valueOrCustomOf(it)
                listener?.onAvTransportStateChanged(state)
                listener?.onEventChanged(AVTransportVariable.TransportState(state))
            }
            values["TransportStatus"]?.let {
                listener?.onEventChanged(AVTransportVariable.TransportStatus(TransportStatus.valueOrCustomOf(it)))
            }
        }
    }

    /** 结束事件订阅 */
    internal fun release() {
        synchronized(subscriptions) {
            // Each end is submitted to the control point rather than run here, so release returns
            // at once.
            subscriptions.forEach { controlPoint.execute { it.end() } }
            subscriptions.clear()
        }
    }

    private fun subscribe(service: RemoteService, onEvent: (Map<String, String>) -> Unit): SubscriptionCallback {
        val subscription = object : SubscriptionCallback(service) {
            // 订阅建立后回调连接成功
            override fun established() {
                // Only the AVTransport subscription signals a connection, and only while it is
                // still recorded, so an established callback arriving after release is ignored.
                if (service == avTransport && this in subscriptions) listener?.onConnected(device)
            }
            override fun eventsReceived(values: Map<String, String>) = onEvent(values)
        }
        // Recorded before execution so the established check above already finds it and release
        // can end it.
        synchronized(subscriptions) { subscriptions.add(subscription) }
        controlPoint.execute(subscription)
        return subscription
    }

    private fun <T> execute(
        service: RemoteService?,
        action: String,
        callback: ServiceActionCallback<T>?,
        input: Map<String, Any> = emptyMap(),
        result: (ActionInvocation) -> T
    ) {
        if (service == null) {
            callback?.onFailure("$action: service not found")
            return
        }
        // Every action targets instance 0 before its own inputs are added.
        val invocation = ActionInvocation(service, action).setInput("InstanceID", 0)
        input.forEach { (name, value) -> invocation.setInput(name, value) }
        controlPoint.execute(object : ActionCallback(invocation) {
            override fun success(invocation: ActionInvocation) {
                // The result lambda reads outputs only on success, and its value is what the
                // caller receives.
                callback?.onSuccess(result(invocation))
            }

            override fun failure(invocation: ActionInvocation, defaultMsg: String?) {
                // A null library message falls back to the action name, e.g. "Play failed".
                callback?.onFailure(defaultMsg ?: "$action failed")
            }
        })
    }

    /** 投放媒体 [uri] 并开始播放 */
    fun setAVTransportURI(uri: String, title: String, callback: ServiceActionCallback<Unit>? = null) {
        // Minimal DIDL-Lite declaring a video item whose resource is the URI; title and URI are
        // escaped so characters like & or < keep the XML well formed, while CurrentURI gets the
        // raw URI.
        val metadata = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" " +
                "xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">" +
                "<item id=\"1\" parentID=\"0\" restricted=\"1\"><dc:title>${escapeXml(title)}</dc:title>" +
                "<upnp:class>object.item.videoItem</upnp:class>" +
                "<res protocolInfo=\"http-get:*:*:*\">${escapeXml(uri)}</res></item></DIDL-Lite>"
        // 投放后开始播放
        execute(avTransport, "SetAVTransportURI", object : ServiceActionCallback<Unit> {
            // Play runs only after the URI is accepted and its outcome goes to the caller's
            // callback; a failure of either step reaches that same callback.
            override fun onSuccess(result: Unit) = play(callback)
            override fun onFailure(msg: String) {
                callback?.onFailure(msg)
            }
        }, mapOf("CurrentURI" to uri, "CurrentURIMetaData" to metadata)) {}
    }

    /**
     * The ampersand is replaced first; doing it later would turn the & of &lt; into &amp;lt;.
     */
    private fun escapeXml(text: String): String =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    /**
     * Speed "1" requests normal-rate playback.
     */
    fun play(callback: ServiceActionCallback<Unit>? = null) =
        execute(avTransport, "Play", callback, mapOf("Speed" to "1")) {}

    fun pause(callback: ServiceActionCallback<Unit>? = null) = execute(avTransport, "Pause", callback) {}

    fun stop(callback: ServiceActionCallback<Unit>? = null) = execute(avTransport, "Stop", callback) {}

    /** @param millis 跳转到的位置（毫秒） */
    fun seek(millis: Long, callback: ServiceActionCallback<Unit>? = null) =
        execute(avTransport, "Seek", callback, mapOf("Unit" to "REL_TIME", "Target" to ModelUtil.toTimeString(millis / 1000))) {}

    /**
     * Only the current URI and its metadata are read from the response.
     */
    fun getMediaInfo(callback: ServiceActionCallback<MediaInfo>) = execute(avTransport, "GetMediaInfo", callback) {
        MediaInfo(it.getOutput("CurrentURI"), it.getOutput("CurrentURIMetaData"))
    }

    /**
     * Only track duration and relative time are taken from the response.
     */
    fun getPositionInfo(callback: ServiceActionCallback<PositionInfo>) = execute(avTransport, "GetPositionInfo", callback) {
        PositionInfo(it.getOutput("TrackDuration"), it.getOutput("RelTime"))
    }

    fun getTransportInfo(callback: ServiceActionCallback<TransportInfo>) = execute(avTransport, "GetTransportInfo", callback) {
        TransportInfo(
            TransportState.valueOrCustomOf(it.getOutput("CurrentTransportState")),
            TransportStatus.valueOrCustomOf(it.getOutput("CurrentTransportStatus"))
        )
    }

    fun getVolume(callback: ServiceActionCallback<Int>) =
        execute(renderingControl, "GetVolume", callback, mapOf("Channel" to "Master")) {
            // A missing or non-numeric volume is reported as 0 rather than as a failure.
            it.getOutput("CurrentVolume")?.toIntOrNull() ?: 0
        }

    /**
     * The volume is not range-checked; the Master channel is set to the given integer as is.
     */
    fun setVolume(volume: Int, callback: ServiceActionCallback<Unit>? = null) =
        execute(renderingControl, "SetVolume", callback, mapOf("Channel" to "Master", "DesiredVolume" to volume)) {}
}
