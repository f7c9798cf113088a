/*
 * Casts the video URL and title held in saved state to a DLNA renderer and mirrors the renderer's
 * playback back into Compose state. startService waits up to five seconds for a device to be
 * found, then binds the cast service and registers this view model, so onDeviceAdded and
 * onDeviceRemoved keep deviceList current. connectDevice opens a DeviceControl; on connect it
 * stores the device identity in MMKV and either resumes what the renderer already plays or sends
 * the URL again. Three polling coroutines started in init refresh progress and play state and
 * store a resume position, and they do nothing while deviceControl is null. A Wi-Fi watcher
 * disconnects when Wi-Fi drops.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import android.util.Xml
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.core.songLE
import com.galdeza.data.net.util.isWifiConnected
import com.galdeza.providence.dlna.dmc.DLNACastManager
import com.galdeza.providence.dlna.dmc.OnDeviceRegistryListener
import com.galdeza.providence.dlna.dmc.control.DeviceControl
import com.galdeza.providence.dlna.dmc.control.OnDeviceControlListener
import com.galdeza.providence.dlna.dmc.control.ServiceActionCallback
import com.galdeza.providence.screen.stringForTime
import com.tencent.mmkv.MMKV
import java.io.StringReader
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.StateFlow
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.support.avtransport.lastchange.AVTransportVariable
import org.fourthline.cling.support.lastchange.EventedValue
import org.fourthline.cling.support.model.MediaInfo
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.TransportInfo
import org.fourthline.cling.support.model.TransportState
import org.fourthline.cling.support.model.TransportStatus
import org.xmlpull.v1.XmlPullParser

/**
 * Also registers itself as the device registry listener, so discovery callbacks from
 * DLNACastManager land in onDeviceAdded and onDeviceRemoved.
 */
class WebDLNAViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel(), OnDeviceRegistryListener {

    /**
     * Renderer handed over in onConnected; set back to null by disconnectDevice.
     */
    private var device: Device<*, *, *>? = null

    /**
     * Handle for every renderer command; each control method returns early or does nothing while
     * it is null.
     */
    private var deviceControl: DeviceControl? = null

    /**
     * Read from the saved-state keys "videoUrl" and "videoTitle"; the URL also names the MMKV
     * resume-position key.
     */
    val videoUrl = savedStateHandle.getStateFlow("videoUrl", "")
    val videoTitle = savedStateHandle.getStateFlow("videoTitle", "")

    /**
     * When true, the progress and resume-position loops never run, or stop on their next check,
     * and startPlay skips the resume seek.
     */
    val asLive: StateFlow<Boolean> = savedStateHandle.getStateFlow("asLive", false)

    /**
     * Triple of (path, friendly name, UDN), loaded from MMKV at construction; disconnectDevice
     * leaves it alone, so it still names the last device after a disconnect.
     */
    var lastConnectDevice = mutableStateOf(getBindDeviceInfo())

    /**
     * Same triple as lastConnectDevice, but only while connected; disconnectDevice resets it to
     * null.
     */
    var currentConnectDevice = mutableStateOf<Triple<String, String, String>?>(null)

    /**
     * isServiceStart holds the discovery result of startService; isConnect is set only by
     * onConnected and cleared by disconnectDevice.
     */
    val isServiceStart: MutableState<Boolean> = mutableStateOf(false)
    val isConnect: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Wi-Fi state from the previous startWifiStateListener pass, used to spot a switch from
     * connected to disconnected.
     */
    val isConnectWifi = mutableStateOf(false)

    val isPlaying = mutableStateOf(false)

    /**
     * Both values are seconds, copied from the renderer's PositionInfo by the progress loop.
     */
    val currentDuration = mutableStateOf(0L)
    val currentPosition = mutableStateOf(0L)

    /**
     * Snapshot list, so Compose recomposes on changes; onDeviceAdded dedupes entries by the
     * three-part identity in isEqual.
     */
    val deviceList: SnapshotStateList<Device<*, *, *>> = mutableListOf<Device<*, *, *>>().toMutableStateList()

    init {
        // UI 刷新的进度条更新
        viewModelScope.launch {
            // asLive is checked on every pass, so a live stream stops this loop and it does not
            // start again.
            while (isActive && !asLive.value) {
                delay(300L)

                if (isConnect.value && deviceControl != null) {
                    // Suspends until the renderer answers, so each cycle takes 300 ms plus one
                    // round trip; a failed query resumes null and leaves the old values.
                    deviceControl?.let { getPositionInfoAsync(it) }?.let { positionInfo ->
                        currentPosition.value = positionInfo.trackElapsedSeconds
                        currentDuration.value = positionInfo.trackDurationSeconds
                    }
                }
            }
        }

        // 播放状态更新
        viewModelScope.launch {
            while (isActive) {
                delay(2000L)

                if (isConnect.value && deviceControl != null) {
                    // Polling every two seconds backs up the TransportState events in
                    // onEventChanged, which set isPlaying between polls.
                    deviceControl?.let { getTransportInfoAsync(it) }?.let { transportInfo ->
                        isPlaying.value = transportInfo.currentTransportState == TransportState.PLAYING
                    }
                }
            }
        }

        // 保存播放的时间进度
        viewModelScope.launch {
            while (isActive && !asLive.value) {
                delay(2000L)

                if (isConnect.value && deviceControl != null) {
                    // Saves only while playing and once a duration is known, so a paused or
                    // stopped renderer keeps the last stored position.
                    if (isPlaying.value && currentDuration.value > 0L) {
                        // With a 600 s track, position 300 stores 300, while position 8 or 595
                        // stores 0, so near the start or the end the next play begins from the
                        // top.
                        val seconds = if (currentPosition.value > 10L && currentPosition.value < (currentDuration.value - 10)) {
                            currentPosition.value
                        } else {
                            0L
                        }

                        saveVideoPosition(videoUrl.value, seconds)
                    }
                }
            }
        }
    }

    /**
     * Missing identity parts are stored as empty strings, and both Compose states get the same
     * triple that is written to MMKV.
     */
    fun bindDeviceInfo(device: Device<*, *, *>) {
        val path = device.remoteDeviceIdentity()?.path() ?: ""
        val name = device.details?.friendlyName ?: ""
        val id = device.identity?.udn?.identifierString ?: ""

        MMKV.defaultMMKV().putString("dlna_device_path", path)
        MMKV.defaultMMKV().putString("dlna_service_name", name)
        MMKV.defaultMMKV().putString("dlna_service_id", id)

        lastConnectDevice.value = Triple(path, name, id)
        currentConnectDevice.value = Triple(path, name, id)
    }

    /**
     * Returns three empty strings when nothing has been stored yet.
     */
    fun getBindDeviceInfo(): Triple<String, String, String> {
        val path = MMKV.defaultMMKV().getString("dlna_device_path", "") ?: ""
        val name = MMKV.defaultMMKV().getString("dlna_service_name", "") ?: ""
        val id = MMKV.defaultMMKV().getString("dlna_service_id", "") ?: ""

        return Triple(path, name, id)
    }

    /**
     * Keyed by the video URL, since the callers pass videoUrl.value as the id.
     */
    fun saveVideoPosition(id: String, position: Long) {
        MMKV.defaultMMKV().putLong("dlna_video_$id", position)
    }

    fun loadVideoPosition(id: String): Long {
        return MMKV.defaultMMKV().getLong("dlna_video_$id", 0L)
    }

    /**
     * 设备比较
     */
    fun Device<*, *, *>.isEqual(obj: Device<*, *, *>) =
        isEqual(this.details.friendlyName, this.remoteDeviceIdentity()?.path() ?: "", this.identity.udn.identifierString, obj)

    /**
     * A device matches only if friendly name, remote path and UDN all match; a device with no
     * remote identity compares its path as an empty string.
     */
    private fun isEqual(lastDeviceName: String, lastDevicePath: String, lastDeviceID: String, other: Device<*, *, *>) =
        (lastDeviceName == other.details.friendlyName && lastDevicePath == other.remoteDeviceIdentity()?.path() ?: "" && lastDeviceID == other.identity.udn.identifierString)

    /**
     * Checks every three seconds and acts only on a change from connected to disconnected, then
     * marks the service stopped and drops the renderer.
     */
    fun startWifiStateListener(context: Context) {
        viewModelScope.launch {
            while (isActive) {
                if (isConnectWifi.value && !context.isWifiConnected()) {
                    isServiceStart.value = false
                    disconnectDevice()
                }

                isConnectWifi.value = context.isWifiConnected()

                delay(3000L)
            }
        }
    }

    /**
     * The discovery wait gives true when a device is already listed or one arrives, and false when
     * the Timer fires or withTimeoutOrNull gives up, both at five seconds.
     */
    fun startService(context: Context, callback: (serviceStart: Boolean) -> Unit) {
        viewModelScope.launch {
            isServiceStart.value = withTimeoutOrNull(5000L) {
                suspendCancellableCoroutine<Boolean> {
                    val timer = Timer("服务启动", false)

                    val listener = object : OnDeviceRegistryListener {
                        override fun onDeviceAdded(device: Device<*, *, *>) {
                            it.resume(true)
                            timer.cancel()
                            DLNACastManager.unregisterListener(this)
                        }
                    }

                    // Covers the case where withTimeoutOrNull cancels first, so the temporary
                    // listener is not left registered.
                    it.invokeOnCancellation {
                        DLNACastManager.unregisterListener(listener)
                    }

                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            it.resume(false)
                            DLNACastManager.unregisterListener(listener)
                        }
                    }, 5000L)

                    // Registering before the list check means a device found in between still
                    // resumes through onDeviceAdded.
                    DLNACastManager.registerListenerWithService(context, listener)
                    if (deviceList.isNotEmpty()) {
                        it.resume(true)
                        timer.cancel()
                        DLNACastManager.unregisterListener(listener)
                    }
                }
            } ?: false

            // Runs whatever the discovery result was; the callback gets that discovery result, not
            // the return value of startDlnaService.
            startDlnaService(context)

            callback(isServiceStart.value)
        }
    }

    /**
     * Clears the list and the connection before unbinding, so the UI shows no stale devices or
     * connection once the service goes away.
     */
    fun stopService(context: Context) {
        deviceList.clear()

        disconnectDevice()

        DLNACastManager.unbindCastService(context)
        DLNACastManager.unregisterListener(this)
    }

    override fun onDeviceAdded(device: Device<*, *, *>) {
        super.onDeviceAdded(device)

        songLE("识别到 ${device.details.friendlyName}")

        // Renderers can be announced more than once, and a device is only appended when no entry
        // matches it by name, path and UDN.
        if (deviceList.firstOrNull { it.isEqual(device) } == null) {
            songLE("========= > 设备被添加 ${device.details.friendlyName}")
            deviceList.add(device)
        }
    }

    override fun onDeviceRemoved(device: Device<*, *, *>) {
        super.onDeviceRemoved(device)

        songLE("========= > 设备被移除  --> 前  ${device.details.friendlyName}")

        // Removes the matching list entry rather than the instance passed in, because the two can
        // be different objects for the same renderer.
        val lastDevice = deviceList.firstOrNull { it.isEqual(device) }

        if (lastDevice != null) {
            songLE("========= > 设备被移除 ${device.details.friendlyName}")
            deviceList.remove(lastDevice)
        }
    }

    /**
     * True only while connected and when obj matches the remembered triple (first is path, second
     * is name, third is UDN).
     */
    fun deviceIsConnect(obj: Device<*, *, *>) =
        isConnect.value &&
                isEqual(
                    lastDeviceName = lastConnectDevice.value.second,
                    lastDevicePath = lastConnectDevice.value.first,
                    lastDeviceID = lastConnectDevice.value.third,
                    other = obj
                )

    fun connectDevice(device: Device<*, *, *>) {
        // Reconnecting to the current renderer would drop its session, so this only syncs playback
        // with it.
        if (deviceIsConnect(device)) {
            songLE("设备 ${device.details.friendlyName}  === > 无需重连  ")
            startPlayWithServiceVideoInfo()

            return
        }

        // Stops playback on the old renderer before disconnectDevice clears deviceControl, because
        // afterwards there is no handle left to stop it.
        deviceControl?.stop()

        disconnectDevice()
        deviceControl = DLNACastManager.connectDevice(device, object : OnDeviceControlListener {
            override fun onAvTransportStateChanged(state: TransportState?) {
                super.onAvTransportStateChanged(state)
            }

            override fun onRendererVolumeChanged(volume: Int) {
                super.onRendererVolumeChanged(volume)
            }

            override fun onRendererVolumeMuteChanged(mute: Boolean) {
                super.onRendererVolumeMuteChanged(mute)
            }

            // Connection state, the persisted identity and the playback sync all wait for this
            // callback; connectDevice only returns the handle.
            override fun onConnected(device: Device<*, *, *>) {
                songLE("设备 ${device.details.friendlyName}  === > 连接  ")
                isConnect.value = true
                this@WebDLNAViewModel.device = device
                bindDeviceInfo(device)
                startPlayWithServiceVideoInfo()
            }

            override fun onDisconnected(device: Device<*, *, *>) {
                songLE("设备  ${device.details.friendlyName}  === > 断开连接  ")

                disconnectDevice()
            }

            // TransportState events update isPlaying right away, and other event types are only
            // logged.
            override fun onEventChanged(event: EventedValue<*>) {
                when(event) {
                    is AVTransportVariable.TransportState -> {
                        isPlaying.value = event.value == TransportState.PLAYING
                        songLE(" ========== 播放状态 :${event.value} ==========")
                    }
                    is AVTransportVariable.TransportStatus -> {
                        if(event.value == TransportStatus.OK) {
                            songLE(" ========== 播放器正常   ==========")
                        } else {
                            songLE(" ========== 播放出错   ==========")
                        }
                    }
                    else -> {
                        songLE("======== 其他事件 ${event.name}")
                    }
                }
            }
        })
    }

    /**
     * Clears every piece of connection state, so the polling loops and control methods go idle
     * until the next onConnected.
     */
    fun disconnectDevice() {
        DLNACastManager.disconnectDevice()
        device = null
        deviceControl = null
        isConnect.value = false
        currentConnectDevice.value = null
    }

    /**
     * The resume seek waits for a successful setAVTransportURI, because the renderer needs media
     * loaded first.
     */
    fun startPlay() {
        deviceControl?.setAVTransportURI(videoUrl.value, videoTitle.value, object : ServiceActionCallback<Unit> {
            override fun onSuccess(result: Unit) {
                var startSeconds = loadVideoPosition(videoUrl.value)
                // 低于5秒的续播设定，从头开始播放
                if (startSeconds <= 5L) {
                    startSeconds = 0
                }

                songLE("播放成功  ==>>>> 续播(${startSeconds}) ")

                if (!asLive.value && startSeconds > 0) {
                    // The callback is not suspending, so the suspending seek runs in its own
                    // coroutine.
                    viewModelScope.launch {
                        deviceControl?.let { seekToAsync(it, startSeconds) }
                    }
                }
            }

            override fun onFailure(msg: String) {
                songLE("播放失败  ==>>>> ")
            }
        })
    }

    /**
     * Reads the renderer's current metadata and pulls out the title and res URL to decide between
     * resuming and starting over.
     */
    fun startPlayWithServiceVideoInfo() {
        viewModelScope.launch {
            var serviceVideoTitle = ""
            var serviceVideoUrl = ""

            deviceControl?.let { device ->
                getMediaInfoAsync(device)?.let { musicInfo ->
                    songLE("当前设备播放信息: ${musicInfo.currentURIMetaData}")
                    try {
                        // Turns ampersands into entity form so that raw ampersands in URLs do not
                        // stop the pull parser.
                        val xmlString = musicInfo.currentURIMetaData
                            ?.replace("&","&amp;")

                        val factory = Xml.newPullParser()
                        factory.setInput(StringReader(xmlString))
                        // nextText moves the parser to the matching END_TAG, and next() then moves
                        // past it, so text is read once for each title or res tag.
                        while (factory.eventType != XmlPullParser.END_DOCUMENT) {
                            if (factory.eventType == XmlPullParser.START_TAG) {
                                if (factory.name == "title") {
                                    serviceVideoTitle = factory.nextText()
                                } else if (factory.name == "res") {
                                    serviceVideoUrl = factory.nextText()
                                }
                            }
                            factory.next()
                        }
                    } catch (e: Exception) {
                        songLE("DLNA 服务播放信息解析失败 :  ${musicInfo.currentURIMetaData}", e)
                    }
                }
            }

            // 如果服务正在播放，则指向当前服务所播放的内容
            if (videoTitle.value == serviceVideoTitle && videoUrl.value == serviceVideoUrl) {
                viewModelScope.launch {
                    deviceControl?.play()
                }
            } else {
                songLE("尝试恢复之前的播放 ======== > 不一致 ======== > 重新播放")
                startPlay()
            }
        }
    }

    /**
     * Turns the callback into a suspend call, and a failure resumes with null instead of throwing;
     * the three query helpers below follow the same pattern.
     */
    private suspend fun getMediaInfoAsync(deviceControl: DeviceControl) = suspendCancellableCoroutine<MediaInfo?> {
        deviceControl.getMediaInfo(object : ServiceActionCallback<MediaInfo> {
            override fun onSuccess(result: MediaInfo) {
                it.resume(result)
            }

            override fun onFailure(msg: String) {
                it.resume(null)
            }
        })
    }

    private suspend fun getPositionInfoAsync(deviceControl: DeviceControl) = suspendCancellableCoroutine<PositionInfo?> {
        deviceControl.getPositionInfo(object : ServiceActionCallback<PositionInfo> {
            override fun onSuccess(result: PositionInfo) {
                it.resume(result)
            }

            override fun onFailure(msg: String) {
                it.resume(null)
            }
        })
    }


    private suspend fun getTransportInfoAsync(deviceControl: DeviceControl) = suspendCancellableCoroutine<TransportInfo?> {
        deviceControl.getTransportInfo(object : ServiceActionCallback<TransportInfo> {
            override fun onSuccess(result: TransportInfo) {
                it.resume(result)
            }

            override fun onFailure(msg: String) {
                it.resume(null)
            }
        })
    }

    private suspend fun getVolumeAsync(deviceControl: DeviceControl) = suspendCancellableCoroutine<Int?> {
        deviceControl.getVolume(object : ServiceActionCallback<Int> {
            override fun onSuccess(result: Int) {
                it.resume(result)
            }

            override fun onFailure(msg: String) {
                it.resume(null)
            }
        })
    }

    /**
     * A negative target is raised to 0, and an exception thrown by setVolume itself becomes false
     * instead of escaping.
     */
    private suspend fun setVolumeAsync(deviceControl: DeviceControl, value: Int) = suspendCancellableCoroutine<Boolean> {
        try {
            deviceControl.setVolume(max(value, 0), object : ServiceActionCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    it.resume(true)
                }

                override fun onFailure(msg: String) {
                    it.resume(false)
                }
            })
        } catch (e: Exception) {
            it.resume(false)
        }
    }

    private suspend fun seekToAsync(deviceControl: DeviceControl, time: Long) = suspendCancellableCoroutine<Boolean> {
        songLE("======>>>    时间跳转到 ${time.stringForTime()}")
        // Negative times are raised to 0, and seconds are multiplied by 1000 before seek is
        // called, so 90 s becomes 90000.
        deviceControl.seek(max(time, 0L) * 1000, object : ServiceActionCallback<Unit> {
            override fun onSuccess(result: Unit) {
                it.resume(true)
            }

            override fun onFailure(msg: String) {
                it.resume(false)
            }
        })
    }

    /**
     * Clamps to the current track length; with 600 s, a value of 700 seeks to 600 and -5 seeks to
     * 0, and an unknown or zero duration gives false.
     */
    suspend fun seekTo(value: Long): Boolean {
        val currentDevice = this.deviceControl ?: return false

        val totalSeconds = getPositionInfoAsync(currentDevice)?.trackDurationSeconds ?: 0L

        return if (totalSeconds.toInt() != 0) {
            val seconds = max(0L, min(totalSeconds, value))

            seekToAsync(this.deviceControl!!, seconds)
        } else {
            false
        }
    }

    /**
     * Acts as a toggle: playing pauses, paused resumes, and stopped sends the URI again;
     * transitioning or no-media states do nothing.
     */
    suspend fun switchPlay() {
        val currentDevice = this.deviceControl ?: return

        getTransportInfoAsync(currentDevice)?.run {
            when(currentTransportState) {
                TransportState.PLAYING -> {
                    deviceControl!!.pause()
                }
                TransportState.STOPPED -> {
                    startPlay()
                }
                TransportState.PAUSED_PLAYBACK -> {
                    deviceControl!!.play()
                }
                else -> {

                }
            }
        }
    }

    /**
     * value is relative: with volume 20, passing -5 sets 15, and -30 gives -10, which
     * setVolumeAsync raises to 0.
     */
    suspend fun setVolume(value: Int): Boolean {
        val currentDevice = this.deviceControl ?: return false

        return getVolumeAsync(currentDevice)?.let {
            setVolumeAsync(this.deviceControl!!, it + value)
        } ?: false
    }

    /**
     * 开启DLNA服务
     */
    private suspend fun startDlnaService(context: Context) = try {
        // Binds the cast service and then registers this view model for discovery, returning false
        // instead of throwing if either call fails.
        DLNACastManager.bindCastService(context)
        DLNACastManager.registerDeviceListener(this)
        true
    } catch (e: Throwable) {
        songLE("DLNA服务启动失败 $e")
        false
    }
}
