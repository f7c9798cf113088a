/*
 * Runs the splash screen flow, keeping the splash state, optional web info and ad countdown in the
 * SavedStateHandle so they survive process recreation, and exposing them as StateFlows.
 * showNextState is called directly, after waitShowNextState's delay, or after
 * savePrivacyAgreement. It either asks for privacy consent or, once consent is stored, starts the
 * app info work and then goes to main, counting down an ad image first if one is ready.
 * getSplashAdInfo fills imageLocalUrl from a cached path or a fresh download through
 * downloadAdImage. It must finish before showNextState reads imageLocalUrl for the ad to appear.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.net.bean.ExtInfoData
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import com.galdeza.providence.activity.SplashState
import com.galdeza.providence.activity.SplashWebInfo
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState.FAILURE
import com.galdeza.providence.repository.RepositoryState.SUCCESS
import com.galdeza.providence.work.UpdateAppInfoWork
import com.galdeza.ui.components.AppUpdateScreen
import com.tencent.mmkv.MMKV
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import java.io.File
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SplashViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /** 动画状态 */
    private val _state: StateFlow<SplashState> = savedStateHandle.getStateFlow("state", SplashState.DEFAULT)
    /**
     * Read-only view of the splash state; writes go through setState so the handle stays the only
     * store.
     */
    val state: StateFlow<SplashState> = _state
    /** 动画时间 */
    private val animationTime = 1800L
    fun getAnimationTime() = animationTime
    fun setState(state: SplashState) {
        // Writing the key updates the flow from getStateFlow, so collectors of state see the new
        // value.
        savedStateHandle["state"] = state
    }
    /** 网页信息 */
    private val _webInfo: StateFlow<SplashWebInfo?> = savedStateHandle.getStateFlow("web_info", null)
    val webInfo: StateFlow<SplashWebInfo?> = _webInfo
    fun setWebInfo(webInfo: SplashWebInfo?) {
        savedStateHandle["web_info"] = webInfo
    }
    /** 当前页面开屏广告 秒 */
    val adTimeState: StateFlow<Int> = savedStateHandle.getStateFlow("adTime", 5)
    fun setAdTime(time:Int){
        // Each second is saved to the handle, so a recreated view model resumes from the last
        // value written rather than from 5.
        savedStateHandle["adTime"] = time
    }
    /** 从退出登录界面过来的 */
    val fromLogout = savedStateHandle.getStateFlow("fromLogout", false).value
    /**
     * Starts as "", which counts as blank, so showNextState skips the ad until getSplashAdInfo
     * stores a path; a failed download leaves null, with the same effect.
     */
    var imageLocalUrl = MutableStateFlow<String?>("")
    /** 版本更新状态 */
    val updateViewState = MviStateFlow<AppUpdateScreen.State>(viewModelScope, AppUpdateScreen.State.HIDE)
    /**
     * 等待状态之间的显示动画
     */
    fun waitShowNextState(context: Context) {
        viewModelScope.launch {
            // Waits the 1800 ms animation plus 200 ms, 2000 ms in all, before choosing the next
            // state.
            delay(animationTime + 200)
            showNextState(context)
        }
    }
    /**
     * 保存隐私协议结果
     */
    fun savePrivacyAgreement(context: Context) {
        viewModelScope.launch {
            // Other setup runs before consent is saved and before the next state is chosen.
            AppConfig.initOther(context)
            AppInfoStore.save(context, true)
            showNextState(context)
        }
    }
    /**
     * 显示下一状态
     */
    fun showNextState(context: Context) {
        if (!AppInfoStore.privacy_agreement){
            setState(SplashState.PRIVACY_AGREEMENT)
        } else {
            // When arriving from logout, the background app info work is not started again.
            if (!fromLogout) {
                UpdateAppInfoWork.start(context)
            }
            viewModelScope.launch {
                // Blank or null means no ad image was found in the cache or downloaded.
                if (imageLocalUrl.value.isNullOrBlank()){
                    startMain(context, fromLogout)
                } else {
                    setState(SplashState.AD_IMAGE)
                    // Counts down from the current adTime: starting at 5 it writes 5, 4, 3, 2, 1
                    // with 1 s pauses, about 5 s, before main. A restored handle starts from its
                    // saved value.
                    for (i in adTimeState.value downTo 1) {
                        setAdTime(i)
                        delay(1000)
                    }
                    startMain(context, fromLogout)
                }
            }
        }
    }
    /** 获取开屏广告信息 */
    fun getSplashAdInfo(){
        // After logout no ad is fetched, so imageLocalUrl stays "" and the ad is skipped.
        if (fromLogout) return
        viewModelScope.launch {
            val data = try {
                val client = NetClient.client()
                val statement = HttpStatement(HttpRequestBuilder().apply {
                    url("https://static.example/download/mc/extInfoData/extInfo.json")
                    // The signed parameters are built from the URL set just above and appended to
                    // the query further down.
                    val params = NetClient.signParams(NetClient.mergeParams(url, null), false)
                    method = HttpMethod.Get
                    val shopSign = false
                    headers {
                        if (shopSign) {
                            NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
                        }
                    }
                    params.forEach { (key, value) -> url.parameters.append(key, value) }
                    onDownload(null)
                }, client)
                statement.body<ExtInfoData>()
            } catch (e: Exception) {
                // 请求失败时不显示开屏广告
                null
            } ?: return@launch
            // A missing ad block or image field ends the coroutine quietly, leaving imageLocalUrl
            // unchanged.
            val advVO = data.data?.openScreenAdv ?: return@launch
            val advId = advVO.andImg ?: return@launch
            // The cache maps "adId_" plus the image value to a local file path; a stored path
            // whose file no longer exists forces a new download.
            val adLocalPath = MMKV.defaultMMKV().getString("adId_$advId", "")
            if (!adLocalPath.isNullOrEmpty() && File(adLocalPath).exists()) {
                imageLocalUrl.value = adLocalPath
            } else {
                // downloadAdImage returns null on any failure, and only a non-empty path is
                // written back to the cache.
                imageLocalUrl.value = downloadAdImage(advId)
                if (!imageLocalUrl.value.isNullOrEmpty()) MMKV.defaultMMKV().putString("adId_$advId", imageLocalUrl.value)
            }
        }
    }

    /** 下载开屏广告 */
    suspend fun downloadAdImage(image :String) = RepositoryResult<File>().apply {
        val client = NetClient.client()
        val statement = HttpStatement(HttpRequestBuilder().apply {
            url(image)
            val params = NetClient.signParams(NetClient.mergeParams(url, null), false)
            method = HttpMethod.Get
            val shopSign = false
            headers {
                if (shopSign) {
                    NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
                }
            }
            params.forEach { (key, value) -> url.parameters.append(key, value) }
            timeout {
                // Image downloads get a 60 s limit for the whole request and for socket
                // inactivity.
                requestTimeoutMillis = 60000
                socketTimeoutMillis = 60000
            }
            onDownload { bytesSentTotal, contentLength ->
                songLE("当前进度  $bytesSentTotal > $contentLength")
            }
        }, client)
        try {
            // Connectivity is checked first so no request is sent while offline.
            if (!AppConfig.isCurrentlyConnected()) {
                songLE("异常：无网络")
                state = FAILURE(net = true)
            } else {
                val httpResponse = statement.execute()
                if (httpResponse.status == HttpStatusCode.OK) {
                    var fileName = "file"
                    var fileFormat: String? = null
                    try {
                        // For ".../banner.png" the prefix becomes "download-banner.png-" with a
                        // null suffix, which createTempFile turns into ".tmp". For "app.apk" the
                        // prefix becomes "download-app-" with suffix ".apk".
                        val name = httpResponse.request.url.pathSegments.last()
                        val suffix = name.split(".").last()
                        if (suffix == "apk"){
                            fileName = "download-${name.substring(0,name.length-4)}-"
                            fileFormat = ".apk"
                        } else {
                            fileName = "download-$name-"
                        }
                    } catch (e: Exception) {
                        // 无法解析文件名时使用默认临时文件名
                    }
                    // The whole body is read into memory as bytes and then written to a new file
                    // in the system temp directory.
                    val fileCatch = File.createTempFile(fileName, fileFormat)
                    val bytes = httpResponse.body<ByteArray>()
                    fileCatch.writeBytes(bytes)
                    data = fileCatch
                    state = SUCCESS
                } else {
                    songLE("服务器错误: 响应码 - ${httpResponse.status} $")
                    state = FAILURE("服务器错误 : ${httpResponse.status}", code = httpResponse.status.value.toString(), service = true)
                }
            }
        } catch (e: Exception) {
            // Connectivity is checked again after an exception, so errors caused by going offline
            // are reported as network failures.
            if (!AppConfig.isCurrentlyConnected()) {
                songLE("异常：无网络")
                state = FAILURE(net = true)
            } else {
                if (e is CancellationException) {
                    songLE("异常：取消请求事件 $statement")
                    state = FAILURE(cancel = true)
                } else {
                    // The message is chosen by exception type, and the exception is kept on the
                    // FAILURE for logging below.
                    val message = when (e) {
                        is UnknownHostException -> "异常：无法连接服务器 "
                        is UninitializedPropertyAccessException -> "异常：访问出错 "
                        is NoTransformationFoundException -> "异常：类型转换异常 "
                        else -> "异常：其他错误 "
                    }
                    state = FAILURE(message, exception = e)
                }
            }
        }
        // Logs the outcome: the file path on success, or the message and exception on failure.
        if (state is SUCCESS) {
            songLE("下载成功 ：${this.data?.path}")
        } else if (state is FAILURE) {
            songLE("下载失败 ${state.message}", (state as? FAILURE)?.exception)
        }
    }.data?.path

}
