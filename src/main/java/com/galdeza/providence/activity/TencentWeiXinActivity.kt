/*
 * Runs every WeChat Open SDK exchange the app makes: sharing, app payment, mini program payment,
 * opening a mini program and login. The companion builds an Intent with an integer "type" and its
 * payload, then launches an activity named by a class-name string through an ActivityResult
 * launcher. That activity branches on viewModel.type in onCreate and sends its request through
 * sendReq to AppConfig.tencentWeiXin. WeChat answers through onNewIntent, where handleIntent calls
 * onReq or onResp. Each outcome goes back to the caller as a RESULT_OK Intent keyed by category
 * (share_*, pay_*, open_*, login_*), then the activity finishes.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.songLE
import com.galdeza.data.net.bean.PayCloudResponse
import com.galdeza.providence.AppConfig
import com.galdeza.providence.R
import com.galdeza.ui.widget.ToastUtil
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * Abstract base that acts as the IWXAPIEventHandler passed to handleIntent, so onReq and onResp
 * run on the concrete subclass WeChat delivered to. In result Intents, state 1 follows ERR_OK or a
 * plain return. 2 is failure, 3 is user cancel or denial, 4 means WeChat is missing, and 5 means a
 * payment returned with no callback.
 */
abstract class TencentWeiXinActivity : BaseActivity(), IWXAPIEventHandler {

    /**
     * Sets on_start to false on the incoming intent before it replaces this.intent. The onResume
     * that follows the callback then does not mistake it for a return with no result. If
     * AppConfig.tencentWeiXin is null, the intent is stored but nothing is dispatched.
     */
    override fun onNewIntent(intent: Intent) {
        intent.putExtra("on_start", false)
        super.onNewIntent(intent)
        this.intent = intent
        AppConfig.tencentWeiXin?.handleIntent(intent, this)
    }

    /**
     * Every branch and every result below keys off viewModel.type, so this instance must survive
     * the round trip to WeChat; viewModels() scopes it to this activity.
     */
    private val viewModel: TencentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set by the share helpers while a thumbnail is being built, and read by setContent below
        // to show the loader.
        val showLoader = mutableStateOf(false)
        // Only an explicit false stops here; a null AppConfig.tencentWeiXin lets the flow
        // continue. This result always uses share_type with share_state 4, whatever the type, and
        // the return skips setContent.
        if (AppConfig.tencentWeiXin?.isWXAppInstalled == false) {
            val data = Intent()
                .apply {
                    putExtra("share_type", viewModel.type)
                    putExtra("share_state", 4)
                }
            setResult(Activity.RESULT_OK, data)
            finish()
            with(ToastUtil) { showToast("微信未安装") }
            return
        }

        // These codes match the ones the companion writes: 3/4 share a URL, 5 is app pay, 7 is
        // mini program pay, 8 opens a mini program, 9 is login, 10/11 share an image and 12/13
        // share a mini program. The first of each pair targets the chat session and the second the
        // timeline.
        when (viewModel.type) {
            //分享URL 给朋友
            3 -> shareUrlToWeiXin(
                viewModel.url,
                viewModel.title,
                viewModel.summary,
                viewModel.image
            ) {
                showLoader.value = it
            }
            //分享URL 给朋友圈
            4 -> shareUrlToTimeLine(
                viewModel.url,
                viewModel.title,
                viewModel.summary,
                viewModel.image
            ) {
                showLoader.value = it
            }
            //支付
            5 -> {
                // Both pay values must be present. Otherwise the caller gets pay_state 2 at once,
                // with whatever order id was passed in, which may be null.
                val payOrderId = viewModel.payOrderId
                val payInfo = viewModel.payInfo
                if (payOrderId != null && payInfo != null) {
                    pay(payOrderId, payInfo)
                } else {
                    val data = Intent()
                        .apply {
                            putExtra("pay_type", viewModel.type)
                            putExtra("pay_state", 2)
                            putExtra("order_id", viewModel.payOrderId)
                        }
                    setResult(Activity.RESULT_OK, data)
                    finish()
                    with(ToastUtil) { showToast("微信支付失败") }
                }
            }
            //小程序支付
            7 -> {
                val payOrderId = viewModel.payOrderId
                // A blank miniPath fails the same way as a missing order id, with pay_state 2 and
                // a toast.
                if (payOrderId != null && viewModel.miniPath.isNotBlank()) {
                    //支付
                    payMini(payOrderId, viewModel.miniPath)
                } else {
                    val data = Intent()
                        .apply {
                            putExtra("pay_type", viewModel.type)
                            putExtra("pay_state", 2)
                            putExtra("order_id", viewModel.payOrderId)
                        }
                    setResult(Activity.RESULT_OK, data)
                    finish()
                    with(ToastUtil) { showToast("微信支付失败") }
                }
            }
            //打开小程序
            8 -> {
                // Needs both a mini program id and a path. Unlike the pay branches, this failure
                // shows no toast.
                if (viewModel.miniPath.isNotBlank() && viewModel.miniId.isNotBlank()) {
                    startMini(viewModel.miniId, viewModel.miniPath)
                } else {
                    val data = Intent()
                        .apply {
                            putExtra("open_type", viewModel.type)
                            putExtra("open_state", 2)
                        }
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
            //登录
            9 -> loginWeiXin()
            //分享图片 给朋友
            10 -> shareImageToWeiXin(
                viewModel.image,
                true
            ) {
                showLoader.value = it
            }
            //分享图片 给朋友圈
            11 -> shareImageToWeiXin(
                viewModel.image,
                false
            ) {
                showLoader.value = it
            }
            //分享小程序 给朋友
            12 -> shareMiniToWeiXin(
                true,
                viewModel.url,
                viewModel.miniId,
                viewModel.miniPath,
                viewModel.title,
                viewModel.summary,
                viewModel.image
            ) {
                showLoader.value = it
            }
            //分享小程序 给朋友圈
            13 -> shareMiniToWeiXin(
                false,
                viewModel.url,
                viewModel.miniId,
                viewModel.miniPath,
                viewModel.title,
                viewModel.summary,
                viewModel.image
            ) {
                showLoader.value = it
            }
            else -> {
                // Any other type is forwarded, with the same data Uri and extras, to the class
                // named by payClassName, and this activity finishes. There is no return here, so
                // setContent still runs afterwards.
                val intent = Intent(this, Class.forName(payClassName))
                intent.flags = 0x14000000
                intent.data = this.intent.data
                val bundle = this.intent.extras
                intent.putExtras(bundle ?: Bundle())
                startActivity(intent)
                finish()
            }
        }

        // Compose reads showLoader.value, so the toggles made by the share coroutines recompose
        // the loader.
        setContent {
            TencentWeiXinContent(
                showLoader = showLoader.value
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The first onResume finds on_start missing or false and sets it to true. A later onResume
        // that still sees true means the user came back from WeChat without onNewIntent resetting
        // it. A fallback result is then set and the activity finishes. For example, type 4 gives
        // share_state 1, type 5 gives pay_state 5 and type 9 gives login_state 3.
        if (intent?.getBooleanExtra("on_start", false) == true) {
            if (viewModel.type == 3
                || viewModel.type == 4
                || viewModel.type == 10
                || viewModel.type == 11
                || viewModel.type == 12
                || viewModel.type == 13
            ) {
                val data = Intent()
                    .apply {
                        putExtra("share_type", viewModel.type)
                        putExtra("share_state", 1)
                    }
                setResult(Activity.RESULT_OK, data)
            } else if (viewModel.type == 5 || viewModel.type == 7) {
                val data = Intent()
                    .apply {
                        putExtra("pay_type", viewModel.type)
                        putExtra("pay_state", 5)
                        putExtra("order_id", viewModel.payOrderId)
                    }
                setResult(Activity.RESULT_OK, data)
            } else if (viewModel.type == 8) {
                val data = Intent()
                    .apply {
                        putExtra("open_type", viewModel.type)
                        putExtra("open_state", 1)
                    }
                setResult(Activity.RESULT_OK, data)
            } else if (viewModel.type == 9) {
                val data = Intent()
                    .apply {
                        putExtra("login_type", viewModel.type)
                        putExtra("login_state", 3)
                    }
                setResult(Activity.RESULT_OK, data)
            }
            finish()
        } else {
            // Written into the current intent, so it is the marker the next onResume reads;
            // onNewIntent swaps in an intent carrying false.
            intent?.putExtra("on_start", true)
        }
    }

    /**
     * Launches shareUrlToWeiXinBody in lifecycleScope, so the suspending work is cancelled if the
     * activity is destroyed. The loader callback is passed through unchanged.
     */
    private fun shareUrlToWeiXin(
        url: String,
        title: String,
        summary: String,
        image: String,
        showLoader: (Boolean) -> Unit,
    ) {
        lifecycleScope.launch {
            //回调
            shareUrlToWeiXinBody(
                url = url,
                title = title,
                summary = summary,
                showLoader = showLoader,
                image = image,
            )
        }
    }

    /**
     * Same as shareUrlToWeiXin, but runs shareUrlToTimeLineBody, which is reached through type 4.
     */
    private fun shareUrlToTimeLine(
        url: String,
        title: String,
        summary: String,
        image: String,
        showLoader: (Boolean) -> Unit,
    ) {
        lifecycleScope.launch {
            //回调
            shareUrlToTimeLineBody(
                url = url,
                title = title,
                summary = summary,
                showLoader = showLoader,
                image = image,
            )
        }
    }

    /**
     * 分享图片
     */
    fun shareImageToWeiXin(
        imageUrl: String,
        isWeChat: Boolean,
        showLoader: (Boolean) -> Unit,
    ) {
        lifecycleScope.launch {
            songLE("分享流程 1 => ")
            // If the image fails to load, it falls back to R.drawable.app_share_icon. Only when
            // that also gives null does the coroutine return, with no request sent and no result
            // set, so the activity stays open.
            val bmp = convertImageToBitmap(
                this@TencentWeiXinActivity,
                imageUrl,
                R.drawable.app_share_icon
            ) ?: return@launch
            val imageObj = WXImageObject(bmp)
            val msg = WXMediaMessage()
            msg.mediaObject = imageObj
            // The loader is shown only while the thumbnail is scaled and encoded, not while the
            // image is loaded or the request is sent.
            showLoader(true)
            // 设置缩略图
            val thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true)
            // createScaledBitmap returns the source itself when it is already 150x150
            if (thumbBmp !== bmp) bmp.recycle()
            // thumbData ends up null if PNG encoding throws IOException.
            msg.thumbData = thumbBmp.bitmapToByteArray()
            showLoader(false)

            songLE("分享流程 2 => ")
            //发送请求
            val req = SendMessageToWX.Req()
            // The prefix is followed by the current millis, e.g. "img12345" when the clock reads
            // 12345.
            req.transaction = buildTransaction("img")
            req.message = msg
            //分享到好友会话 WXSceneSession; 分享到朋友圈 WXSceneTimeline; 添加到微信收藏 WXSceneFavorite
            req.scene = if (!isWeChat) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
            songLE("分享流程 3 => ")
            // If the SDK returns false, sendReq reports share_state 2 and finishes. Otherwise the
            // outcome arrives later in onResp under COMMAND_SENDMESSAGE_TO_WX.
            sendReq(req)
        }
    }

    /**
     * 分享小程序
     */
    private fun shareMiniToWeiXin(
        isWeChat: Boolean,
        url: String,
        id: String,
        path: String,
        title: String,
        summary: String,
        image: String,
        showLoader: (Boolean) -> Unit,
    ) {
        // Launches shareMiniToWeiXinBody in lifecycleScope. isWeChat is true for type 12 (session)
        // and false for type 13 (timeline).
        lifecycleScope.launch {
            //回调
            shareMiniToWeiXinBody(
                url = url,
                id = id,
                path = path,
                title = title,
                summary = summary,
                showLoader = showLoader,
                image = image,
                isWeChat = isWeChat
            )
        }
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality value of 100 does not change
     * the output. Returns null only when an IOException is caught.
     */
    private fun Bitmap.bitmapToByteArray(): ByteArray? {
        var bytes: ByteArray? = null
        try {
            val output = ByteArrayOutputStream()
            this.compress(Bitmap.CompressFormat.PNG, 100, output)
            bytes = output.toByteArray()
            output.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bytes
    }

    /**
     * Launches payBody in lifecycleScope. The order id written into every pay result is read from
     * viewModel.payOrderId.
     */
    private fun pay(
        orderId: String,
        data: PayCloudResponse,
    ) {
        lifecycleScope.launch {
            payBody(data)
        }
    }

    /**
     * Launches payMiniBody with the mini program path. The type 7 outcome is read from the
     * COMMAND_LAUNCH_WX_MINIPROGRAM branch of onResp, not from the pay branch.
     */
    private fun payMini(
        orderId: String,
        data: String,
    ) {
        lifecycleScope.launch {
            payMiniBody(data)
        }
    }

    private fun startMini(
        id: String,
        path: String,
    ) {
        // The outcome comes back through onResp as open_state, with the mini program's extMsg
        // under "ext".
        lifecycleScope.launch {
            startMiniBody(id, path)
        }
    }

    private fun loginWeiXin() {
        lifecycleScope.launch {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            // Dots become underscores, e.g. "a.b.c" gives "a_b_c". onResp does not read the
            // returned state; it only maps errCode and the code.
            req.state = AppConfig.appPackage.replace(".", "_")
            sendReq(req)
        }
    }

    //发送请求
    internal fun sendReq(req: BaseReq) {
        // When the SDK returns false, this sets state 2 under the keys for the current type and
        // finishes. When AppConfig.tencentWeiXin is null, send is null, so nothing is set and the
        // activity stays open.
        songLE("分享流程 4 => ")
        val send = AppConfig.tencentWeiXin?.sendReq(req)
        songLE("分享流程 5 => ")
        if (send == false) {
            val data = Intent()
            if (viewModel.type == 3
                || viewModel.type == 4
                || viewModel.type == 10
                || viewModel.type == 11
                || viewModel.type == 12
                || viewModel.type == 13
            ) {
                data.putExtra("share_type", viewModel.type)
                data.putExtra("share_state", 2)
            } else if (viewModel.type == 5 || viewModel.type == 7) {
                data.putExtra("pay_type", viewModel.type)
                data.putExtra("pay_state", 2)
                data.putExtra("order_id", viewModel.payOrderId)
            } else if (viewModel.type == 8) {
                data.putExtra("open_type", viewModel.type)
                data.putExtra("open_state", 2)
            } else if (viewModel.type == 9) {
                data.putExtra("login_type", viewModel.type)
                data.putExtra("login_state", 2)
            }
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onReq(baseReq: BaseReq?) {
        // Handles requests that WeChat starts itself. The extInfo of a WXAppExtendObject message
        // is decoded as nullable GaldezaJumpData JSON.
        val showMessageReq = baseReq as ShowMessageFromWX.Req?
        val obj = (showMessageReq?.message?.mediaObject as WXAppExtendObject?)?.extInfo
        val galdezaJumpData = if (obj != null) {
            Json.decodeFromString(GaldezaJumpData.serializer().nullable, obj)
        } else null
        // A missing extInfo, a JSON null or a null jumpType ends here. Any non-null jumpType
        // starts PullUpAct, whatever its value.
        if (galdezaJumpData == null) return
        val jumpType = galdezaJumpData.jumpType ?: return
        val intent = Intent(this, PullUpAct::class.java)
        startActivity(intent)
        when (jumpType) {
            4 -> {
            }

            2 -> {
            }

            else -> {
            }
        }
    }

    /**
     * Turns a WeChat response into a result Intent according to its command type. A response of
     * any other type sets nothing and leaves the activity open.
     */
    override fun onResp(response: BaseResp?) {
        val baseType = response?.type
        val baseCode = response?.errCode
        val baseMsg = response?.errStr
        songLE("微信 响应结果 $baseType - $baseCode - $baseMsg : $response ")

        // Share: state 1 on ERR_OK, and 2 for any other code, including a null errCode.
        if (baseType == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            val data = Intent()
            var state = 1
            if (baseCode != BaseResp.ErrCode.ERR_OK) state = 2
            data.putExtra("share_type", viewModel.type)
            data.putExtra("share_state", state)
            setResult(Activity.RESULT_OK, data)
            finish()
        } else if (baseType == ConstantsAPI.COMMAND_SENDAUTH) {
            /**登录回调  */
            var state = 1
            // Denial and user cancel both give 3, and any other non-OK code gives 2. For example,
            // ERR_USER_CANCEL gives login_state 3 and an empty response_code.
            if (baseCode == BaseResp.ErrCode.ERR_AUTH_DENIED
                || baseCode == BaseResp.ErrCode.ERR_USER_CANCEL
            ) {
                state = 3
            } else if (baseCode != BaseResp.ErrCode.ERR_OK) {
                state = 2
            }

            val intent = Intent()
                .apply {
                    putExtra("login_type", viewModel.type)
                    putExtra("login_state", state)
                    // response_code holds the authorization code only for a SendAuth.Resp with a
                    // non-null code; otherwise it is an empty string.
                    val code = when (response) {
                        is SendAuth.Resp -> response.code ?: ""
                        else -> ""
                    }
                    putExtra("response_code", code)
                }
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else if (baseType == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //支付回调
            var errCode = baseCode ?: 0
            // A null errCode becomes 0 before the comparisons. Comm, denied and unsupported errors
            // give 2, user cancel gives 3, and any other non-OK code also gives 2.
            var state = 1
            if (errCode == BaseResp.ErrCode.ERR_COMM
                || errCode == BaseResp.ErrCode.ERR_AUTH_DENIED
                || errCode == BaseResp.ErrCode.ERR_UNSUPPORT
            ) {
                state = 2
            } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                state = 3
            } else if (errCode != BaseResp.ErrCode.ERR_OK) {
                state = 2
            }

            val data = Intent()
            data.putExtra("pay_type", viewModel.type)
            data.putExtra("pay_state", state)
            data.putExtra("order_id", viewModel.payOrderId)
            setResult(Activity.RESULT_OK, data)
            finish()
        } else if (baseType == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            //小程序 打开事件
            val launchMiniProgramResp = response as? WXLaunchMiniProgram.Resp
            // The string the mini program returned, or empty when the response is not a
            // WXLaunchMiniProgram.Resp.
            val extMsg = launchMiniProgramResp?.extMsg ?: ""
            if (viewModel.type == 7) {
                var state = 1
                var orderId: String? = null
                //小程序支付
                val payCloudResponse = try {
                    // Decoding failures, including an empty extMsg, are logged and treated as no
                    // payload.
                    Json.decodeFromString(WeXinPayInfo.serializer().nullable, extMsg)
                } catch (e: Throwable) {
                    Log.e("WeiXin Mini Program", "", e)
                    null
                }
                // Only a payload whose type is "miniProgramPay" sets a result. code "0" keeps
                // state 1, "1" gives 3, and anything else, null included, gives 2. The order id
                // here comes from out_trade_no, not from viewModel.
                if (payCloudResponse != null
                    && payCloudResponse.type == "miniProgramPay"
                ) {
                    orderId = payCloudResponse.out_trade_no
                    val errCode: String? = payCloudResponse.code
                    if (errCode != "0") {
                        state = if (errCode == "1") 3 else 2
                    }
                    val data = Intent()
                    data.putExtra("pay_type", viewModel.type)
                    data.putExtra("pay_state", state)
                    data.putExtra("order_id", orderId)
                    setResult(Activity.RESULT_OK, data)
                }
            } else if (viewModel.type == 8) {
                var state = 1
                // Compares the raw errCode with 0, so a null response also gives state 2. extMsg
                // is returned as "ext" whatever the state.
                if (response?.errCode != 0) state = 2 else state = 1
                val data = Intent()
                data.putExtra("open_type", viewModel.type)
                data.putExtra("open_state", state)
                data.putExtra("ext", extMsg)
                setResult(Activity.RESULT_OK, data)
            }
            // Finishes on every mini program response, including a type 7 response without a
            // matching payload, which sets no result in this branch.
            finish()
        }
    }

    //微信数据
    internal fun buildTransaction(type: String?): String {
        // A null type gives only the millis string, e.g. "12345"; otherwise the prefix is joined
        // on, e.g. "img12345".
        return if (type == null) System.currentTimeMillis()
            .toString() else type + System.currentTimeMillis()
    }

    internal suspend fun convertImageToBitmap(
        context: Context,
        imagePathOrUrl: String,
        defaultRes: Int,
    ): Bitmap? {
        val bitmap = if (
            imagePathOrUrl.startsWith("http://")
            || imagePathOrUrl.startsWith("https://")
        ) {
            networkImageToBitmap(imagePathOrUrl)
        } else {
            localImageToBitmap(imagePathOrUrl)
        }

        return if (bitmap != null) bitmap else resImageToBitmap(context, defaultRes)
    }

    /**
     * Decodes the resource from its raw stream, which use closes. Any Throwable is logged and
     * yields null.
     */
    private fun resImageToBitmap(context: Context, resId: Int) = try {
        context.resources.openRawResource(resId).use {
            BitmapFactory.decodeStream(it)
        }
    } catch (e: Throwable) {
        songLE(e.localizedMessage)
        null
    }

    private fun localImageToBitmap(filePath: String): Bitmap? = try {
        // decodeFile returns null for a missing or undecodable file; the catch covers anything
        // thrown anyway.
        BitmapFactory.decodeFile(filePath)
    } catch (e: Throwable) {
        songLE(e.localizedMessage)
        null
    }

    /**
     * Moves the blocking stream read off the calling dispatcher, which for lifecycleScope is the
     * main thread.
     */
    private suspend fun networkImageToBitmap(imageUrl: String) =
        withContext(Dispatchers.IO) {
            loadNetworkBitmap(imageUrl)
        }

    private fun loadNetworkBitmap(imageUrl: String): Bitmap? = try {
        // Any network or decode failure returns null, so convertImageToBitmap falls back to the
        // default resource.
        java.net.URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) }
    } catch (e: Throwable) {
        songLE(e.localizedMessage)
        null
    }

    /**
     * Each builder finds its target with Class.forName on a string name, which throws
     * ClassNotFoundException at runtime if that class is renamed or removed.
     */
    companion object {
        /**
         * The target for sharing, login and opening a mini program.
         */
        private const val className = "com.galdeza.providence.wxapi.WXEntryActivity"
        /**
         * The target for both pay flows, and for types that onCreate does not recognise.
         */
        private const val payClassName = "com.galdeza.providence.wxapi.WXPayEntryActivity"

        /**
         * Shared builder for types 3, 4, 10 and 11. It does not check for WeChat, so a missing app
         * is reported by the launched activity as share_state 4.
         */
        private fun share(
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
            context: Context,
            type: Int,
            url: String,
            title: String,
            summary: String,
            image: String,
        ) {
            val intent = Intent(context, Class.forName(className))
            intent.putExtra("type", type)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("summary", summary)
            intent.putExtra("image", image)
            launcher.launch(intent)
        }

        fun shareWeiXin(
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
            context: Context,
            url: String,
            title: String,
            summary: String,
            image: String,
        ) = share(launcher, context, 3, url, title, summary, image)

        fun shareTimeLine(
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
            context: Context,
            url: String,
            title: String,
            summary: String,
            image: String,
        ) = share(launcher, context, 4, url, title, summary, image)

        fun payWeiXin(
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
            context: Context,
            orderId: String,
            data: PayCloudResponse,
        ) {
            // The pay builders skip the install check as well, so a missing WeChat comes back from
            // onCreate under share_type and share_state, not the pay keys.
            val intent = Intent(context, Class.forName(payClassName))
            intent.putExtra("type", 5)
            intent.putExtra("payOrderId", orderId)
            // The pay info travels as a Parcelable extra.
            intent.putExtra("payInfo", data)
            launcher.launch(intent)
        }

        fun payWeiXinMini(
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
            context: Context,
            orderId: String,
            path: String,
        ) {
            val intent = Intent(context, Class.forName(payClassName))
            // Type 7 carries only the order id and the path. Its outcome is read from the mini
            // program's extMsg in onResp.
            intent.putExtra("type", 7)
            intent.putExtra("payOrderId", orderId)
            intent.putExtra("miniPath", path)
            launcher.launch(intent)
        }

        fun openWeiXinMini(
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
            context: Context,
            originalId: String,
            path: String,
        ) {
            //判断是否安装了微信
            if (AppConfig.tencentWeiXin?.isWXAppInstalled != true) {
                // The check is != true, so a null AppConfig.tencentWeiXin counts as not installed.
                // Nothing is launched and the launcher receives no result.
                with(ToastUtil) { context.showToast("微信未安装") }
                return
            }
            val intent = Intent(context, Class.forName(className))
            intent.putExtra("type", 8)
            intent.putExtra("miniId", originalId)
            intent.putExtra("miniPath", path)
            launcher.launch(intent)
        }

        fun loginWeiXin(launcher: ManagedActivityResultLauncher<Intent, ActivityResult>, context: Context) {
            //判断是否安装了微信
            if (AppConfig.tencentWeiXin?.isWXAppInstalled != true) {
                with(ToastUtil) { context.showToast("微信未安装") }
                return
            }
            // Type 9 needs no payload; the result carries login_state and response_code.
            val intent = Intent(context, Class.forName(className))
            intent.putExtra("type", 9)
            launcher.launch(intent)
        }

        fun shareImageWeiXin(
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
            context: Context, image: String) {
            // Passes empty url, title and summary, so only image matters for types 10 and 11.
            share(launcher, context, 10, "", "", "", image)
        }

        fun shareImageTimeLine(
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
            context: Context, image: String) {
            share(launcher, context, 11, "", "", "", image)
        }

        private fun shareMini(
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
            context: Context,
            type: Int,
            miniId: String,
            miniPath: String,
            url: String,
            title: String,
            summary: String,
        ) {
            //判断是否安装了微信
            if (AppConfig.tencentWeiXin?.isWXAppInstalled != true) {
                with(ToastUtil) { context.showToast("微信未安装") }
                return
            }
            val intent = Intent(context, Class.forName(className))
            intent.putExtra("type", type)
            intent.putExtra("miniId", miniId)
            intent.putExtra("miniPath", miniPath)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("summary", summary)
            launcher.launch(intent)
        }

        /**
         * Type 12 shares the mini program to a chat session.
         */
        fun shareMiniWeiXin(
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
            context: Context,
            id: String,
            path: String,
            url: String,
            title: String,
            summary: String,
        ) = shareMini(launcher, context, 12, id, path, url, title, summary)

        /**
         * Type 13 shares the mini program to the timeline.
         */
        fun shareMiniTimeLine(
            launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
            context: Context,
            id: String,
            path: String,
            url: String,
            title: String,
            summary: String,
        ) = shareMini(launcher, context, 13, id, path, url, title, summary)
    }
}
