/*
 * Holds the app-wide settings in one object, which the network layer reads as its request
 * parameter source. The settings are constant identifiers and keys, plus values read live from the
 * application context, the package manager, the user store and the network state. init must run
 * before any property that reads the context, or the lateinit access throws. registerApp builds
 * the WeChat API once, keeps it in tencentWeiXin and registers the app id, and initOther sets the
 * context and then calls it.
 */
package com.galdeza.providence

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.config.INetParamsConfig
import com.galdeza.data.net.util.netConnectState
import com.galdeza.libs.util.UUIDUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 应用配置：应用与第三方平台的标识和密钥、分享地址、微信接口、网络状态；
 * 同时作为网络层的请求参数配置（[INetParamsConfig]）。
 * [init] 由 [AppConfigInitializer] 在应用启动时调用。
 */
@SuppressLint("StaticFieldLeak")
object AppConfig : INetParamsConfig {

    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException, so every
     * context-based property depends on init having run.
     */
    private lateinit var context: Context

    fun init(context: Context) {
        // Keeps the application context, which lives as long as the process, rather than the
        // context passed in, which may be an activity.
        this.context = context.applicationContext
    }

    @Suppress("DEPRECATION")
    private val packageInfo
        get() = context.packageManager.getPackageInfo(context.packageName, 0)

    @Suppress("DEPRECATION")
    override val appVer: Int
        get() = packageInfo.versionCode
    /**
     * versionName may be null in the package info; an empty string is returned instead.
     */
    override val appVerName: String
        get() = packageInfo.versionName ?: ""
    override val shopId: String = "YOUR_SHOP_ID"
    override val shopKey: String = "YOUR_SHOP_KEY"
    override val shopVer: String = "1"
    override val appPackage: String
        get() = context.packageName
    /**
     * True when the manifest marks the build as debuggable, tested by masking the application
     * flags.
     */
    override val isDebug: Boolean
        get() = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    override val userId: String
        get() = UserInfoStore.id
    /**
     * Computed on every read by UUIDUtils from the context, so it needs init first.
     */
    override val devId: String
        get() = UUIDUtils.getUUID(context)
    override val channelId: String = "YOUR_CHANNEL_ID"
    override val fromId: String = ""
    override val appId: String = "YOUR_APP_ID"
    override val appKey: String = "YOUR_APP_KEY"
    override val appSecret: String = "YOUR_APP_SECRET"
    override val authSecret: String = "YOUR_AUTH_SECRET"
    override val wjjId: String = "YOUR_WJJ_APP_ID"
    override val wjjKey: String = "YOUR_WJJ_KEY"

    /** 是否连接网络 */
    override fun isCurrentlyConnected(): Boolean = netConnectState.value

    const val weiXinAppId = "YOUR_WEIXIN_APP_ID"
    const val weiXinAppSecret = "YOUR_WEIXIN_APP_SECRET"

    /** 分享落地页 */
    const val shareUrl = "https://www.share-site.example"

    /** 日期选择的默认值：今天 */
    val defDateString: String
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

    /** 微信接口，[registerApp] 后可用 */
    var tencentWeiXin: IWXAPI? = null

    /** 向微信注册本应用 */
    fun registerApp() {
        // Reuses an API already created, so calling registerApp again registers the existing
        // instance rather than making a second one.
        val api = tencentWeiXin ?: WXAPIFactory.createWXAPI(context, weiXinAppId, true).also { tencentWeiXin = it }
        api.registerApp(weiXinAppId)
    }

    /** 同意隐私协议后初始化的第三方服务 */
    fun initOther(context: Context) {
        // Sets the context first because registerApp reads it; when the initializer has already
        // run init, this simply stores the same application context again.
        init(context)
        registerApp()
    }
}
