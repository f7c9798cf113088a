/*
 * Discovers DLNA renderers, connects to one at a time and drives playback on it, exposing
 * everything as shared observable state. Top-level extensions convert and compare devices by UDN,
 * friendly name and path, with a missing path treated as an empty string. startService binds the
 * cast service and registers the device listener; connectDevice publishes device and
 * deviceController, which startPlay uses to send a URI and, on success, start two polling loops.
 * Those loops fill position, duration, isReady and isPlaying. All work runs in GlobalScope
 * coroutines, and stopService, disconnectDevice and stopTimer reset the flows.
 */
package com.galdeza.providence.utils

import android.content.Context

import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.galdeza.core.songLE
import com.galdeza.data.net.util.isWifiConnected
import com.galdeza.providence.dlna.dmc.DLNACastManager
import com.galdeza.providence.dlna.dmc.OnDeviceRegistryListener
import com.galdeza.providence.dlna.dmc.control.DeviceControl
import com.galdeza.providence.dlna.dmc.control.OnDeviceControlListener
import com.galdeza.providence.dlna.dmc.control.ServiceActionCallback
import com.galdeza.providence.viewmodel.path
import com.galdeza.providence.viewmodel.remoteDeviceIdentity

import kotlin.coroutines.resume

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow

import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.support.avtransport.lastchange.AVTransportVariable
import org.fourthline.cling.support.lastchange.EventedValue
import org.fourthline.cling.support.model.MediaInfo
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.TransportInfo
import org.fourthline.cling.support.model.TransportState
import org.fourthline.cling.support.model.TransportStatus

/**
 * The empty-string fallback for path matches the one in the isEqual overloads, so an info built
 * here compares equal to the device it came from.
 */
fun Device<*, *, *>.toDLNADeviceInfo(): DLNADeviceInfo {
    return DLNADeviceInfo(
        this.identity.udn.identifierString,
        this.details.friendlyName,
        this.remoteDeviceIdentity()?.path() ?: ""
    )
}

/**
 * Compares exactly the three properties that data-class equality compares, so it gives the same
 * result as ==.
 */
fun DLNADeviceInfo.isEqual(obj: DLNADeviceInfo): Boolean {
    return this.id == obj.id && this.name == obj.name && this.path == obj.path
}

/**
 * A stored info whose path is null never matches a device, because the device side is always a
 * string, at least an empty one.
 */
fun DLNADeviceInfo.isEqual(obj: Device<*, *, *>): Boolean {
    return this.id == obj.identity.udn.identifierString &&
            this.name == obj.details.friendlyName &&
            this.path == (obj.remoteDeviceIdentity()?.path() ?: "")
}

/**
 * All three must match, so the same UDN reported under a new friendly name counts as a different
 * device and onDeviceAdded lists it again.
 */
fun Device<*, *, *>.isEqual(obj: Device<*, *, *>): Boolean {
    return this.identity.udn.identifierString == obj.identity.udn.identifierString &&
            this.details.friendlyName == obj.details.friendlyName &&
            (this.remoteDeviceIdentity()?.path() ?: "") == (obj.remoteDeviceIdentity()?.path() ?: "")
}

object DLNAUtil {

    // WIFI 连接状态
    val isConnectWifi = MutableStateFlow(false)
    // 服务状态
    val isServiceStart = MutableStateFlow(false)
    // 设备连接状态
    val isConnectDevice = MutableStateFlow(false)
    // 设备列表
    val deviceList: SnapshotStateList<Device<*, *, *>> = ArrayList<Device<*, *, *>>().toMutableStateList()
    // 当前连接设备
    val device = MutableStateFlow<Device<*, *, *>?>(null)
    // 当前设备控制器
    val deviceController = MutableStateFlow<DeviceControl?>(null)
    // 进度 总时长
    val currentDuration = MutableStateFlow(0L)
    // 进度 当前进度
    val currentPosition = MutableStateFlow(0L)
    // 播放完毕检测进度
    val stopNextPlayCheck = MutableStateFlow(false)
    // 播放完毕状态
    val playEndState = MutableStateFlow(false)
    // 是否播放
    val isPlaying = MutableStateFlow(false)
    // 播放器是否就绪
    val isReady = MutableStateFlow(false)

    // 异步任务
    private var startServiceJob: Job? = null
    /**
     * startServiceJob also runs the Wi-Fi loop for the life of the service; startConnectJob is
     * kept so a newer connectDevice can cancel a connection still waiting in its delay.
     */
    private var startConnectJob: Job? = null

    // 设备监听器
    private val deviceListener = object : OnDeviceRegistryListener {
        override fun onDeviceAdded(device: Device<*, *, *>) {
            super.onDeviceAdded(device)
            // Devices are compared with isEqual, so a device that announces itself again is not
            // listed twice.
            val isExist = deviceList.firstOrNull { it.isEqual(device) }
            if (isExist == null) {
                deviceList.add(device)
            }

        }

        override fun onDeviceRemoved(device: Device<*, *, *>) {
            super.onDeviceRemoved(device)
            // Removal looks up the stored entry by isEqual rather than by reference, because the
            // announced object may differ from the one in the list.
            val isExist = deviceList.firstOrNull { it.isEqual(device) }
            isExist?.let {
                deviceList.remove(isExist)
            }
        }
    }

    // ================= Service =================

    fun startService(context: Context, callback: ((Boolean) -> Unit)? = null) {
        // 状态检查
        if (isServiceStart.value) return
        // Guards against a second start while one is still in progress, since isServiceStart only
        // turns true after binding.
        if (startServiceJob != null && startServiceJob!!.isActive) return

        // 获取 application context
        val mContext = context.applicationContext
        // 异步
        startServiceJob = GlobalScope.launch {
            // Binding and listener registration must finish within 5 seconds. A timeout gives
            // null, which becomes false the same way a thrown error does.
            isServiceStart.value = withTimeoutOrNull(5000L) { // 5秒超时
                try {
                    // 启动服务
                    DLNACastManager.bindCastService(mContext)
                    // The listener registered here is what adds to and removes from deviceList
                    // while the service is bound.
                    DLNACastManager.registerDeviceListener(deviceListener)
                    true
                } catch (e: Throwable) {
                    songLE("DLNA服务启动失败 ${e.message}")
                    false
                }
            } ?: false
            // 成功失败回调
            callback?.invoke(isServiceStart.value)
            // WIFI 状态检测
            while (isActive && isServiceStart.value) {
                // Sampled every 3 seconds. The loop ends after stopService sets isServiceStart
                // false, and isConnectWifi then keeps its last value. Until this job finishes its
                // current delay, a new startService still sees it active and returns.
                isConnectWifi.value = mContext.isWifiConnected()
                delay(3000)
            }
        }
    }

    /**
     * Resets every flow and the device list before unbinding, and does not cancel startServiceJob;
     * its Wi-Fi loop exits on its own once isServiceStart reads false.
     */
    fun stopService(context: Context) {
        // 获取 application context
        val mContext = context.applicationContext
        // 异步
        GlobalScope.launch {
            isPlaying.value = false
            isReady.value = false
            isConnectDevice.value = false
            playEndState.value = false
            deviceController.value = null
            device.value = null
            isServiceStart.value = false
            deviceList.clear()
            stopTimer()
            DLNACastManager.disconnectDevice()
            DLNACastManager.unbindCastService(mContext)
            DLNACastManager.unregisterListener(deviceListener)
        }
    }

    // ================= 播放定时器 =================

    var timeUpdateJob: Job? = null       // 进度更新定时器
    var playStateUpdateJob: Job? = null  // 状态更新定时器

    /**
     * Both loops are cancelled and relaunched on each call, so repeated calls never stack pollers.
     */
    fun startTimer() {
        ///////// 播放进度更新
        timeUpdateJob?.cancel()
        // Each pass waits 300 ms and then waits for the position reply, so the real interval is
        // 300 ms plus the round trip to the renderer.
        timeUpdateJob = GlobalScope.launch {
            while (isActive) {
                // Position is polled every 300 ms, but only while connected, a controller is
                // present and the player is ready.
                delay(300)
                var positionInfo: PositionInfo? = null
                if (isConnectDevice.value
                    && deviceController.value != null
                    && isReady.value) {
                    deviceController.value?.let {
                        // A failed query gives null and leaves position and duration at their
                        // previous values.
                        positionInfo = getPositionInfoAsync(it)
                    }
                    positionInfo?.let {
                        currentPosition.value = it.trackElapsedSeconds
                        currentDuration.value = it.trackDurationSeconds
                        // The flag only latches on. Once the position comes within 2 seconds of
                        // the end (for example 118 of 120), it stays true until a STOPPED event
                        // consumes it or the timers are stopped.
                        stopNextPlayCheck.value = stopNextPlayCheck.value ||
                                (currentPosition.value > 0 &&
                                        currentDuration.value > 0 &&
                                        currentPosition.value >= currentDuration.value - 2) // 容差
                    }
                }
            }
        }

        ///////// 设备状态更新
        playStateUpdateJob?.cancel()
        playStateUpdateJob = GlobalScope.launch {
            while (isActive) {
                // Transport state is polled every second. Before the player is ready it decides
                // readiness; after that it only tracks whether playback is running or paused.
                delay(1000)
                // 连接设备
                if (isConnectDevice.value
                    && deviceController.value != null) {
                    // 是否播放器就绪
                    if (!isReady.value) {
                        // 等待播放中状态回调
                        val transportInfo = deviceController.value?.let { getTransportInfoAsync(it) }
                        // 主动获取播放进度
                        val positionInfo = deviceController.value?.let { getPositionInfoAsync(it) }
                        positionInfo?.let { position ->
                            currentPosition.value = position.trackElapsedSeconds
                            currentDuration.value = position.trackDurationSeconds
                        }
                        // The player is ready only when the transport reports OK, is PLAYING or
                        // TRANSITIONING, and a duration above zero is known. Until then the 300 ms
                        // progress loop does not poll.
                        isReady.value = transportInfo != null
                                && transportInfo.currentTransportStatus == TransportStatus.OK
                                && (transportInfo.currentTransportState == TransportState.PLAYING || transportInfo.currentTransportState == TransportState.TRANSITIONING)
                                && currentDuration.value > 0
                    } else {
                        // 检查当前是否暂停
                        val transportInfo = deviceController.value?.let { getTransportInfoAsync(it) }
                        // A failed query leaves isPlaying unchanged; PAUSED_PLAYBACK, STOPPED and
                        // every other state set it false.
                        transportInfo?.let {
                            isPlaying.value = it.currentTransportState == TransportState.PLAYING
                        }

                    }
                }
            }
        }
    }

    /**
     * Stopping the timers also zeroes position and duration, so a stale end position cannot
     * satisfy the end-of-track check.
     */
    fun stopTimer() {
        // Cancellation does not wait for the loops to finish; a query they are suspended on is
        // abandoned with its coroutine.
        timeUpdateJob?.cancel()
        playStateUpdateJob?.cancel()
        currentPosition.value = 0
        currentDuration.value = 0
        // Clearing stopNextPlayCheck here means a STOPPED event caused by stopPlay or a disconnect
        // cannot set playEndState, even near the end of a track.
        stopNextPlayCheck.value = false
    }

    // ================= Connect =================

    fun connectDevice(device: Device<*, *, *>) {
        // A second call while a connection is still pending cancels the first. The newest request
        // is the one that gets past the 500 ms delay.
        if (startConnectJob != null && startConnectJob!!.isActive) {
            startConnectJob!!.cancel()
        }
        // Any device already connected is torn down before the new connection starts, so only one
        // device is ever linked through this object.
        DLNAUtil.device.value?.let {
            // disconnectDevice launches its own coroutine and returns at once, so the old device's
            // reset runs alongside the launch below.
            disconnectDevice(it)
        }
        startConnectJob = GlobalScope.launch {
            var controller: DeviceControl? = null
            // The 500 ms pause lets that reset, which clears isConnectDevice and deviceController,
            // run before this connection's onConnected sets them again; otherwise the reset could
            // wipe the new connection's state.
            delay(500)
            // The controller is assigned only after connectDevice returns, and onConnected reads
            // it. If the callback fired before the return, the controller is published below.
            controller = DLNACastManager.connectDevice(device, object : OnDeviceControlListener {
                // Play flags are reset so readiness or an end state from the previous renderer
                // does not carry over.
                override fun onConnected(device: Device<*, *, *>) {
                    songLE(" ========== 连接 ${device.details.friendlyName} ")
                    isPlaying.value = false
                    isReady.value = false
                    playEndState.value = false
                    // 触发连接状态
                    isConnectDevice.value = true
                    // Publishing the controller here is what lets both timer loops and the play
                    // controls act on this device.
                    deviceController.value = controller
                    DLNAUtil.device.value = device

                }
                // Mirrors disconnectDevice's reset but also stops the timers, since a renderer
                // that drops by itself never goes through stopPlay.
                override fun onDisconnected(device: Device<*, *, *>) {
                    songLE(" ========== 断开 ${device.details.friendlyName}")
                    stopTimer()
                    // 重置所有状态
                    isPlaying.value = false
                    isReady.value = false
                    playEndState.value = false
                    isConnectDevice.value = false
                    deviceController.value = null
                    DLNAUtil.device.value = null
                }

                // The transport-state, volume and mute overrides only pass values on to songLE; no
                // flow is updated from them.
                override fun onAvTransportStateChanged(state: TransportState) {
                    super.onAvTransportStateChanged(state)
                    songLE(" ========== 状态 1  : ${state.name}  +  ${state.value}")
                }

                override fun onRendererVolumeChanged(volume: Int) {
                    super.onRendererVolumeChanged(volume)
                    songLE(" ========== 音量  :${volume}")
                }

                override fun onRendererVolumeMuteChanged(mute: Boolean) {
                    super.onRendererVolumeMuteChanged(mute)
                    songLE(" ========== 静音  : $mute")
                }

                override fun onEventChanged(event: EventedValue<*>) {

                    // Only TransportState events change state here; TransportStatus and all other
                    // events only go to songLE.
                    when(event) {
                        // 播放状态变化
                        is AVTransportVariable.TransportState -> {
                            songLE(" ========== 播放状态 : ${event.name} : ${event.value} ==========")
                            // A STOPPED event counts as the end of playback only if the timer saw
                            // the track reach its end. A stop from the user or from startPlay
                            // before that point leaves playEndState false.
                            if (event.value == TransportState.STOPPED &&
                                stopNextPlayCheck.value) {
                                // The flag is cleared first so that one pass to the end yields one
                                // playEndState, even if STOPPED arrives more than once.
                                stopNextPlayCheck.value = false
                                playEndState.value = true
                            }
                        }
                        // 播放器状态
                        is AVTransportVariable.TransportStatus -> {
                            if (event.value == TransportStatus.OK) {
                                songLE(" ========== 播放器正常  ${event.name} : ${event.value} ==========")
                            } else {
                                songLE(" ========== 播放出错  ${event.name} : ${event.value} ==========")
                            }
                        }
                        // 其他事件
                        else -> {
                            songLE("======== 其他事件 ${event.name} : ${event.value}")
                        }
                    }
                }
            })
            if (isConnectDevice.value) deviceController.value = controller
        }
    }

    /**
     * Everything runs in a new coroutine, so the call returns before the renderer is told to stop.
     */
    fun disconnectDevice(device: Device<*, *, *>) {
        // 异步
        GlobalScope.launch {
            songLE("============  主动断开  ")
            // 停止播放
            stopPlay()
            // 重置所有状态
            isPlaying.value = false
            isReady.value = false
            playEndState.value = false
            isConnectDevice.value = false
            deviceController.value = null
            DLNAUtil.device.value = null
            // 断开外部设备连接
            DLNACastManager.disconnectDevice(device)
        }
    }

    // ================= 播放 =================

    suspend fun startPlay(url: String, title: String) {
        // Blank URLs are ignored. This includes the empty string that switchPlay passes when the
        // url is null.
        if (url.isBlank()) return
        // stopPlay stops the timers, which clears stopNextPlayCheck, so the STOPPED event this
        // stop causes is never counted as the previous track ending.
        stopPlay()
        // 重置所有状态
        isPlaying.value = false
        isReady.value = false
        playEndState.value = false
        // 延迟 1.5 秒
        delay(1500)
        // If the device disconnected during the delay, deviceController is null, nothing is sent
        // and no timer starts.
        deviceController.value?.setAVTransportURI(url, title, object : ServiceActionCallback<Unit> {
            override fun onSuccess(result: Unit) {
                // Polling starts only after the renderer accepts the URI. On failure no timer
                // runs.
                startTimer()
                songLE("播放成功  ==>>>> ")
            }

            override fun onFailure(msg: String) {
                songLE("播放失败  ==>>>> $msg")
            }
        })
    }

    /**
     * Timers are stopped before the stop command, so neither loop keeps polling a renderer that is
     * stopping.
     */
    fun stopPlay() {
        stopTimer()
        deviceController.value?.stop()
    }


    // 简单封装成 suspend 方法
    private suspend fun getMediaInfoAsync(deviceControl: DeviceControl): MediaInfo? =
        suspendCancellableCoroutine { continuation ->
            deviceControl.getMediaInfo(object : ServiceActionCallback<MediaInfo> {
                // Each wrapper turns a callback into a suspending call: success resumes with the
                // result and failure with null, so callers treat a failed query like missing data.
                override fun onSuccess(result: MediaInfo) {
                    continuation.resume(result)
                }
                override fun onFailure(msg: String) {
                    continuation.resume(null)
                }
            })
        }



    /**
     * If the callback never fires, the caller stays suspended until its coroutine is cancelled,
     * which for the timer loops means until stopTimer.
     */
    private suspend fun getPositionInfoAsync(deviceControl: DeviceControl): PositionInfo? =
        suspendCancellableCoroutine { continuation ->
            deviceControl.getPositionInfo(object : ServiceActionCallback<PositionInfo> {
                override fun onSuccess(result: PositionInfo) {
                    continuation.resume(result)
                }
                override fun onFailure(msg: String) {
                    songLE("定位失败  ==>>>> $msg")
                    continuation.resume(null)
                }
            })
        }


    private suspend fun getTransportInfoAsync(deviceControl: DeviceControl): TransportInfo? =
        suspendCancellableCoroutine { continuation ->
            deviceControl.getTransportInfo(object : ServiceActionCallback<TransportInfo> {
                override fun onSuccess(result: TransportInfo) {
                    continuation.resume(result)
                }
                override fun onFailure(msg: String) {
                    songLE("播放信息获取失败  ==>>>> $msg")
                    continuation.resume(null)
                }
            })
        }


    /**
     * Negative times become 0 and seconds are multiplied by 1000 before seek, so 45 is sent as
     * 45000.
     */
    private suspend fun seekToAsync(
        deviceControl: DeviceControl,
        time: Long
    ): Boolean = suspendCancellableCoroutine { continuation ->
        deviceControl.seek(
            Math.max(time, 0) * 1000,
            object : ServiceActionCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    continuation.resume(true)
                }

                override fun onFailure(msg: String) {
                    continuation.resume(false)
                }
            })
    }


    suspend fun seekTo(value: Long): Boolean {
        // Without a controller there is nothing to seek, and false is returned.
        val control = deviceController.value ?: return false
        val info = getPositionInfoAsync(control)
        // Seeking is refused when the position query fails or reports a zero duration, because
        // there is no range to clamp against.
        val duration = if ((info?.trackDurationSeconds ?: 0).toInt() == 0) {
            return false
        } else {
            info!!.trackDurationSeconds
        }
        // Clamps the target into 0..duration, so 90 on a 60-second track becomes 60 and -5 becomes
        // 0, before the seconds are sent on.
        val time = Math.max(0, Math.min(duration, value))
        // Returns the renderer's success or failure. The position flows are not changed here; they
        // pick up the new value on the progress loop's next poll, if that loop is running.
        return seekToAsync(control, time)
    }


    suspend fun switchPlay(url: String?, title: String?) {
        // Without a controller the call returns without querying anything.
        val control = deviceController.value ?: return
        val transportInfo = getTransportInfoAsync(control) // DeviceControl.getTransportInfo

        // Toggles between pause and play. A stopped transport restarts from the given url, and any
        // other state, including a failed query, does nothing.
        when (transportInfo?.currentTransportState) {
            TransportState.PLAYING -> {
                // 正在播放，暂停
                control.pause()
            }
            TransportState.PAUSED_PLAYBACK -> {
                // 暂停中，继续播放
                control.play()
            }
            TransportState.STOPPED -> {
                startPlay(url ?: "", title ?: "")
            }
            else -> {
                // 其他状态忽略
            }
        }
    }
}
