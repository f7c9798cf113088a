/*
 * Implements the WebJump callbacks, turning JSON strings from web pages into screen launches,
 * previews, pickers, image saves and media uploads. Most callbacks decode their argument with
 * kotlinx.serialization and hand the fields to another screen or helper. updateMedias is the one
 * multi-step flow: it fetches a storage name, then an upload token using that name, then uploads
 * each local file and waits on a channel for every result. The three private helpers build the
 * signed POST and record success or failure in a RepositoryResult for each step of that flow.
 */
package com.galdeza.providence.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import cc.shinichi.library.ImagePreview
import cc.shinichi.library.bean.ImageInfo
import cc.shinichi.library.bean.Type
import com.bumptech.glide.Glide
import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiService
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.AuthorizationData
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.HtmlPreviewBean
import com.galdeza.data.net.bean.StorageInfo
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.media.ImagePicker
import com.galdeza.media.media.entity.Media
import com.galdeza.media.ui.activity.MediaActivity
import com.galdeza.media.utils.album.AlbumProcessUtil
import com.galdeza.media.utils.album.OnSaveCallback
import com.galdeza.media.utils.AlertUtil
import com.galdeza.media.utils.FileUtils
import com.galdeza.media.utils.IDUtils
import com.galdeza.media.utils.StringUtils
import com.galdeza.providence.AppConfig
import com.galdeza.providence.activity.mediasLocalFile
import com.galdeza.providence.activity.FeedBackActivity
import com.galdeza.providence.activity.LoginAct
import com.galdeza.providence.activity.LoginAct.Companion.showLogin
import com.galdeza.providence.activity.ShareDialogActivity
import com.galdeza.providence.activity.ShareImageDialogAct
import com.galdeza.providence.activity.UserGoodsDetailAct
import com.galdeza.providence.activity.VerticalListVideoAct
import com.galdeza.providence.activity.VodVideoAct
import com.galdeza.providence.activity.WebDLNAAct.Companion.startWebDLNA
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.getShareData
import com.galdeza.providence.viewmodel.UpdateAuthInfoItem
import com.galdeza.ui.widget.ToastUtil
import com.galdeza.webview.data.AlbumUploadInfo
import com.galdeza.webview.data.JumpUgcAlbumInfo
import com.galdeza.webview.data.ShareInfo
import com.galdeza.webview.data.WebServiceInfo
import com.galdeza.webview.data.YmSaveImageData
import com.galdeza.webview.data.YmShareImageData
import com.galdeza.webview.interfaces.WebJump
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.File
import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.math.min

internal class AppWebJump : WebJump {
    override fun shareImage(context: Context, jsonData: String) {
        // Malformed JSON is logged and treated like a null payload, so no dialog opens.
        val data = try {
            Json.decodeFromString<YmShareImageData?>(jsonData)
        } catch (t: Throwable) {
            Log.e("ymShareImage", "", t)
            null
        }
        data?.let {
            ShareImageDialogAct.startShareImageDialogActivity(context, it.src)
        }
    }

    override fun jumpToShareAct(context: Context, shareString: String) {
        // Unlike shareImage, decoding is not wrapped in try/catch, so malformed JSON throws to the
        // caller. A literal null payload decodes to null, and every field then falls back to an
        // empty string or false.
        val shareInfo = Json { ignoreUnknownKeys = true }.decodeFromString<ShareInfo?>(shareString)
        ShareDialogActivity.startShareDialogActivity(
            context,
            shareInfo?.title ?: "",
            shareInfo?.subTitle ?: "",
            shareInfo?.shareUrl ?: "",
            shareInfo?.cover ?: "",
            shareInfo?.wxMiniId ?: "",
            shareInfo?.wxMiniPath ?: "",
            shareInfo?.isShareWxMini ?: false,
        )
    }

    override fun jumpToGoodsDetail(context: Context, to: String) {
        UserGoodsDetailAct.startGoodsDetail(context, to)
    }

    override fun shopJumpToShareAct(context: Context, type: String, id: String, extra: String?) {
        // runBlocking blocks the calling thread until getShareData returns. The share URL always
        // comes from AppConfig; only the title, description and image come from the response.
        runBlocking {
            val share = getShareData(type, id, extra)
            if (share.state == RepositoryState.SUCCESS) {
                ShareDialogActivity.startShareDialogActivity(
                    context,
                    share.data?.share_title ?: "",
                    share.data?.share_desc ?: "",
                    AppConfig.shareUrl,
                    share.data?.share_img ?: ""
                )
            } else {
                ToastUtil.showToast(context, "获取分享信息失败")
            }
        }
    }

    override fun jumpUGCAlbum(context: Context, arg: String) {
        val albumInfo =
            Json { ignoreUnknownKeys = true }.decodeFromString<JumpUgcAlbumInfo?>(arg)
        // A missing album ID is passed on as an empty string rather than stopping the launch.
        VerticalListVideoAct.startUgcVideoList(context, albumInfo?.albumId ?: "")
    }

    override fun jumpToMediaPreview(context: Activity, jsonData: String?) {
        if (null == jsonData) {
            ToastUtil.showToast(context, "媒体信息不存在")
            return
        }
        val previewBean = try {
            Json.decodeFromString<HtmlPreviewBean?>(jsonData)
        } catch (t: Throwable) {
            Log.e("HtmlPreview", "", t)
            null
        }

        // Entries with null or blank paths are dropped before building ImageInfo. If the bean or
        // its list is null, no preview starts and no message is shown.
        previewBean?.list?.filter { !it.path.isNullOrBlank() }?.map {
            ImageInfo().apply {
                this.type = if (it.isVideo == true) Type.VIDEO else Type.IMAGE
                originUrl = it.path ?: ""
            }
        }?.let {
            ImagePreview.getInstance()
                .setContext(context)
                .setMediaInfoList(it.toMutableList())
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                .setIndex(previewBean?.index ?: 0)
                .setShowDownButton(false)
                .start()
        }
    }

    override fun jumpToService(
        launch: ManagedActivityResultLauncher<Intent, ActivityResult>?,
        context: Context,
        arg: String,
    ) {
        // An empty argument is ignored. A non-empty but malformed one throws from
        // decodeFromString.
        if (arg.isEmpty()) return
        Json { ignoreUnknownKeys = true }.decodeFromString(
            WebServiceInfo.serializer(),
            arg
        ).let {
            // The nested `to` object is re-encoded as a JSON string for JumpServiceUtil.
            JumpServiceUtil.jumpService(
                context,
                launch,
                it.type,
                Json.encodeToString(it.to),
                it.shop_type
            )
        }
    }

    override fun openAlbum(
        launch: ManagedActivityResultLauncher<Intent, ActivityResult>?,
        context: Context,
        jsonArg: String
    ) {

        // Decoding is not guarded, so invalid JSON throws out of openAlbum.
        val albumInfo = Json.decodeFromString<AlbumUploadInfo>(jsonArg)

        // sizeLimit values that are missing, unparsable or "0" all become 10. For example, "20"
        // gives 20, which is then capped to 15 in maxImageSize below.
        val limit = (albumInfo.sizeLimit?.toIntOrNull() ?: 0).takeIf { it != 0 } ?: 10
        val builder = ImagePicker.Builder()
            .needCamera(false)
        builder.setSelectGif(false)
            .selectMode(100)
            .maxImageSize(min(limit, 15).times(1024 * 1024))

        // Types "0" and "1" select one image, with optional cropping. Type "2" allows several. Any
        // other type keeps the builder's defaults.
        if (albumInfo.type == "0" || albumInfo.type == "1") {
            builder.isSinglePick(true)

            if (albumInfo.cutting == "1") {
                // The crop uses a 1:1 ratio. Output width and height each default to 1080 when
                // absent or unparsable.
                builder.doCrop(
                    1,
                    1,
                    albumInfo.width?.toIntOrNull() ?: 1080,
                    albumInfo.height?.toIntOrNull() ?: 1080,
                )
            }
        } else if (albumInfo.type == "2") {
            (albumInfo.sizeLimit?.toIntOrNull() ?: 0).let {
                // The same sizeLimit field also sets the picture count here. "4" gives 4, "12" is
                // capped at 9, and missing or "0" gives 1.
                builder.maxNum(min(it.takeIf { it != 0 } ?: 1, 9))
            }
        }

        val imagePicker = builder.builder()
        val imagePickerOptions = imagePicker.options

        // The callback does nothing without a launcher, so no picker screen opens in that case.
        imagePicker.start(context) {
            launch ?: return@start
            // The picker options and any preselected items travel as extras to MediaActivity,
            // together with a fixed result code.
            Intent(context, MediaActivity::class.java).apply {
                putExtra("options", imagePickerOptions)
                putParcelableArrayListExtra("default_list", imagePickerOptions.selects)
                putExtra("result_code", 19901026)
            }.run {
                launch.launch(this)
            }
        }
    }

    override fun jumpLogin(
        launch: ManagedActivityResultLauncher<Intent, ActivityResult>?,
        context: Context
    ) {
        // Without a launcher there is no way to receive the login result, so nothing happens.
        launch?.let {
            it.showLogin(context)
        }
    }

    override fun jumpDLNA(
        launch: ManagedActivityResultLauncher<Intent, ActivityResult>?,
        context: Context,
        videoUrl: String,
        videoTitle: String
    ) {
        // As with login, a null launcher means the DLNA screen is never opened.
        launch?.let {
            it.startWebDLNA(
                context,
                videoUrl,
                videoTitle
            )
        }
    }

    override suspend fun updateMedias(
        coroutineScope: CoroutineScope,
        context: Context,
        medias: ArrayList<Media>,
        updatePercent: (Double) -> Unit
    ) {

        // Step one fetches the storage list. Its outcome is written into storageResult by
        // handleMessage, reportStatus or reportError.
        val storageResult: RepositoryResult<List<StorageInfo>> = RepositoryResult()

        with(buildPostStatement<ApiServiceOpen.GetStorage>(ApiServiceOpen.GetStorage())) {
            try {
                // Connectivity is checked before executing, so an offline device fails fast with a
                // net failure and sends no request.
                if (!AppConfig.isCurrentlyConnected()) {
                    songLE("异常：无网络")
                    storageResult.state = RepositoryState.FAILURE(net = true)
                } else {
                    with(execute()) {
                        when (status) {
                            // Only HTTP 200 bodies are parsed. The envelope's own status fields
                            // then decide success in handleMessage.
                            HttpStatusCode.OK -> body<ErrorMessage<List<StorageInfo>>>().also {
                                handleMessage(storageResult, it)
                            }

                            else -> reportStatus(storageResult, this)
                        }
                    }
                }
            } catch (e: Exception) {
                reportError(storageResult, this, e)
            }
        }

        // The first storage entry's name is required. A failed or empty lookup leaves data null or
        // empty, and this line then throws, ending the upload before any file is sent.
        val storageName = storageResult.data?.get(0)?.storageName!!

        val authorizationData: RepositoryResult<AuthorizationData> = RepositoryResult()


        // Step two requests an upload token for that storage name, using the same connectivity
        // check and error mapping as step one.
        with(
            buildPostStatement(
                ApiServiceOpen.GetUploadAuth(
                    storageName = storageName
                )
            )
        ) {
            try {
                if (!AppConfig.isCurrentlyConnected()) {
                    songLE("异常：无网络")
                    authorizationData.state = RepositoryState.FAILURE(net = true)
                } else {
                    with(execute()) {
                        when (status) {
                            HttpStatusCode.OK -> body<ErrorMessage<AuthorizationData>>().also {
                                handleMessage(authorizationData, it)
                            }

                            else -> reportStatus(authorizationData, this)
                        }
                    }
                }
            } catch (e: Exception) {
                reportError(authorizationData, this, e)
            }
        }

        // The token may be null if step two failed. It is still passed to each put call.
        val token = authorizationData.data?.token

        UploadManager().let { uploadManager ->

            val channel = Channel<UpdateAuthInfoItem>()

            val images = medias.mediasLocalFile(context)
            // Collecting the flow only starts each upload through put. Completions arrive later in
            // the handler, which is why results come back through the channel rather than from
            // this flow.
            images.asFlow()
                .map { path ->
                    val index = images.indexOf(path)
                    uploadManager.put(
                        File(path),
                        String.format(
                            FeedBackActivity.OBJECT_PIC_KEY,
                            index.toString(),
                            StringUtils.formatDate(Date(), "yyyy/MM/dd"),
                            IDUtils.createID(),
                            FileUtils.getExtensionName(path),
                        ),
                        token,
                        { _, info, _ ->
                            if (info.isOK) {
                                // The stored path is FeedBackActivity.SEVEN joined to the key
                                // returned in the upload response, tagged with the file's index as
                                // a string.
                                val imgData = UpdateAuthInfoItem(
                                    index.toString(),
                                    FeedBackActivity.SEVEN + info.response.get("key")
                                )
                                // The handler is not a suspend function, so sending happens in a
                                // coroutine launched on the caller's scope.
                                coroutineScope.launch {
                                    channel.send(imgData)
                                }
                            } else {
                                // A single failed upload cancels the channel. The pending receive
                                // below then throws and the whole call fails.
                                channel.cancel(CancellationException("图片上传失败"))
                            }
                        },
                        UploadOptions(null, null, false, { _, percent ->
                            medias[index].percent = percent
                            // Overall progress is the mean of all per-media percents. With two
                            // items at 0.5 and 1.0, it is 0.25 + 0.5 = 0.75.
                            var d = 0.0
                            medias.forEach {
                                d += it.percent / medias.size
                            }
                            updatePercent(d)
                        }, null)
                    )
                }.collect {}

            // One receive is made per local file, in completion order rather than list order. The
            // call therefore returns only after every upload has reported back.
            repeat(images.size) {
                channel.receive().run {
                    // authInfoId is parsed as a position in medias, falling back to 0 if it does
                    // not parse, and msg becomes that media's updatePath.
                    medias[authInfoId.toIntOrNull() ?: 0].updatePath = msg
                }
            }
            // Closing after the loop is safe for receivers, because all expected items have
            // already been taken.
            channel.close()
        }
    }

    // Prepares a signed form POST for the given API resource.
    private suspend inline fun <reified T : ApiService> buildPostStatement(
        service: T,
        shopSign: Boolean = false,
    ): HttpStatement = NetClient.client().prepareRequest(service) {
        // Parameters are gathered from the resource's URL and signed. They are sent as the form
        // body instead of the query string.
        val params = NetClient.signParams(NetClient.mergeParams(url, null), true)
        method = HttpMethod.Post
        // Host, port and protocol come from the service object, overriding whatever the client's
        // default request sets.
        host = service.host
        port = service.port
        url.protocol = service.protocol
        headers {
            // Extra encoded headers are added only when shopSign is true. Both updateMedias calls
            // use the default false.
            if (shopSign) {
                NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
            }
        }
        setBody(FormDataContent(Parameters.build {
            params.forEach { (key, value) -> append(key, value) }
        }))
        onDownload(null)
    }

    // Maps an API envelope onto the repository result.
    private fun <T> handleMessage(result: RepositoryResult<T>, message: ErrorMessage<T>) {
        // Success needs all three checks: status "0", errorCode "0", and code either "200" or
        // "SUCCESS".
        if (message.status == "0" && message.errorCode == "0" &&
            (message.code == "200" || message.code == "SUCCESS")
        ) {
            result.data = message.data
            result.state = RepositoryState.SUCCESS
        } else {
            val errorCode: String?
            val errorMsg: String?
            if (message.status != "0") {
                errorCode = message.status
                errorMsg = message.message
            } else if (message.code != "200" && message.code != "SUCCESS") {
                errorCode = message.code
                errorMsg = message.message
            } else {
                errorCode = message.errorCode
                // For an errorCode failure, a non-blank string payload in data takes precedence
                // over errorMessage. For example, data "expired" with errorMessage "x" reports
                // "expired".
                errorMsg = if (message.data is String && (message.data as String).isNotBlank()) {
                    message.data as String
                } else {
                    message.errorMessage
                }
            }
            songLE("API 错误: 响应信息 - $errorCode  $errorMsg\$")
            result.state = RepositoryState.FAILURE(
                errorMsg,
                code = errorCode,
                api = true
            )
        }
    }

    /**
     * Called for any HTTP status other than 200. The numeric status goes into code and service is
     * marked true.
     */
    private fun <T> reportStatus(result: RepositoryResult<T>, response: HttpResponse) {
        songLE("服务器错误: 响应码 - ${response.status} \$")
        result.state = RepositoryState.FAILURE(
            "服务器错误 : ${response.status}",
            code = response.status.value.toString(),
            service = true
        )
    }

    private fun <T> reportError(result: RepositoryResult<T>, statement: HttpStatement, e: Exception) {
        // Connectivity is checked first, so an exception while offline is reported as a network
        // failure even if it was a cancellation.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
        } else if (e is CancellationException) {
            songLE("异常：取消请求事件 $statement")
            result.state = RepositoryState.FAILURE(cancel = true)
        } else {
            // Exception types not listed fall into the generic message. The exception itself is
            // kept on the failure result in every branch of this when.
            val errorMsg = when (e) {
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            result.state = RepositoryState.FAILURE(errorMsg, exception = e)
        }
    }

    override fun saveImg(context: Context, jsonArg: String) {
        val ymSaveImageData = try {
            // Bad JSON is logged and skipped, so nothing is downloaded or shown.
            Json.decodeFromString<YmSaveImageData?>(jsonArg)
        } catch (t: Throwable) {
            Log.e("ymSaveImage", "", t)
            null
        }
        ymSaveImageData?.let {
            val file = try {
                // Glide downloads the image to a file. The call blocks the current thread for up
                // to 15 seconds, and a timeout or any other exception shows the failure toast and
                // stops.
                Glide.with(context)
                    .asFile()
                    .load(it.src)
                    .submit()
                    .get(15, TimeUnit.SECONDS)
            } catch (e: Exception) {
                Log.e("ymSaveImage", "", e)
                AlertUtil.showDeftToast(context, "图片保存失败")
                return@let
            }
            // The downloaded file is handed to the gallery helper, and its callback picks the
            // success or failure toast.
            AlbumProcessUtil.saveImageToGallery(
                context,
                file,
                object : OnSaveCallback {
                    override fun onSuccess(s: String?) {
                        AlertUtil.showDeftToast(context, "图片保存成功")
                    }

                    override fun onFail(s: String?) {
                        AlertUtil.showDeftToast(context, "图片保存失败")
                    }
                }
            )
        }
    }

    override fun jumpVod(context: Context, contentId: String, model: String) {
        // Passes the content ID and model straight through without checking them.
        VodVideoAct.startVodVideoAct(context, contentId, model)
    }

}
