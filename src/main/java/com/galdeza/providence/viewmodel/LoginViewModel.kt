/*
 * Runs the login screen's flows: a phone verification-code login, binding a phone number to a
 * third-party account, a WeChat OAuth login, and one-tap carrier login through
 * PhoneNumberAuthHelper. Each action in LoginViewModel pairs a Channel-backed flow, which carries
 * one-off success or error results, with a MutableStateFlow for its button state. Server calls go
 * through doRequest, which turns a RepositoryResult into calls to start, success, business-error
 * and error callbacks. doLoginWeiXin does the two-step WeChat exchange in the caller's scope and
 * hands a profile or null to a callback. doLogin stores the account, starts background work and
 * closes the calling activity with RESULT_OK.
 */
package com.galdeza.providence.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.Empty
import com.galdeza.data.net.bean.OpenUserInfo
import com.galdeza.data.net.bean.WeiXinAccessToken
import com.galdeza.data.net.bean.WeiXinUserInfo
import com.galdeza.data.net.client.NetClient
import com.galdeza.media.utils.ScreenUtils
import com.galdeza.providence.AppConfig
import com.galdeza.providence.R
import com.galdeza.providence.activity.SplashWebInfo
import com.galdeza.providence.model.ProtocolCheckState
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.work.UpdateUserInfoWork
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json


/**
 * Web info and WeChat profile live in savedStateHandle under the keys "web_info" and
 * "weixin_info". Every other state is in memory and starts at IDLE or false each time the view
 * model is created.
 */
class LoginViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Mirrors the agreement checkbox. It is written by protocolCheck, which the auth SDK's UI
     * click listener also calls, and read once by configLoginTokenPort when it builds the one-tap
     * page.
     */
    private val _protocolChecked = MutableStateFlow(false)
    val protocolChecked = _protocolChecked.asStateFlow()

    fun protocolCheck(protocolCheck: Boolean) {
        _protocolChecked.value = protocolCheck
    }

    //判断sdk 是否可以调起
    private val _sdkAvailable = MutableStateFlow(true)
    /**
     * Starts true, so aliLoginClick goes ahead even before the environment check answers. Only the
     * check listener's onTokenFailed sets it to false, and nothing in this class sets it back.
     */
    val sdkAvailable = _sdkAvailable.asStateFlow()

    // 阿里云 token 登录
    private val _aliPhoneNumberLoginState = Channel<MviSingleState<ApiRequestState>>()
    /**
     * A Channel built with no capacity is rendezvous, so each send suspends its launched coroutine
     * until a collector takes the value. receiveAsFlow gives each value to one collector only,
     * once, so results are not replayed after a configuration change.
     */
    private val aliPhoneNumberLoginState = _aliPhoneNumberLoginState.receiveAsFlow()

    /**
     * The only public way to read one-tap results. In this class they are fed only by
     * getResultWithToken's error path.
     */
    fun getAliPhoneNumberLoginState() = aliPhoneNumberLoginState

    /**
     * Launching keeps callers from suspending while the channel waits for a collector.
     */
    internal fun setAliPhoneNumberLoginState(state: ApiRequestState) =
        viewModelScope.launch { _aliPhoneNumberLoginState.send(MviSingleState(state)) }

    /**
     * getStateFlow restores the last value stored under "web_info" after the process is recreated.
     * setWebInfo writes the same key, which makes this flow emit, so the value must be a type a
     * Bundle can hold.
     */
    private val _webInfo = savedStateHandle.getStateFlow<SplashWebInfo?>("web_info", null)

    val webInfo = _webInfo
    fun setWebInfo(webInfo: SplashWebInfo?) {
        savedStateHandle.set("web_info", webInfo)
    }

    /**
     * Same pattern as webInfo under the key "weixin_info". setWeiXinInfo is the only writer.
     */
    private val _weixinInfo = savedStateHandle.getStateFlow<WeiXinUserInfo?>("weixin_info", null)
    val weixinInfo = _weixinInfo
    fun setWeiXinInfo(weixinInfo: WeiXinUserInfo?) {
        savedStateHandle.set("weixin_info", weixinInfo)
    }

    /**
     * Results of the plain send-code request; only setSendState writes here.
     */
    private val _apiRequestState = Channel<MviSingleState<ApiRequestState>>()
    val apiRequestState: Flow<MviSingleState<ApiRequestState>> = _apiRequestState.receiveAsFlow()

    private fun setSendState(state: ApiRequestState) =
        viewModelScope.launch { _apiRequestState.send(MviSingleState(state)) }

    /**
     * Send-code button state. It is IDLE at first, LOADING while the request runs, and IDLE again
     * after a failure.
     */
    private val _sendUiState =
        MutableStateFlow(
            MviState<UiState>(
                state = UiState.IDLE
            )
        )
    val sendUiState: StateFlow<MviState<UiState>> = _sendUiState

    /**
     * update applies copy atomically, so a concurrent writer cannot be lost. Unlike the login
     * setter it is internal, so other code in the module can change it.
     */
    internal fun setSendButtonState(state: UiState) = viewModelScope.launch {
        _sendUiState.update {
            it.copy(
                state
            )
        }
    }

    /**
     * Results of the verification-code login, written only by setLoginState from login.
     */
    private val _loginState = Channel<MviSingleState<ApiRequestState>>()
    val loginState: Flow<MviSingleState<ApiRequestState>> = _loginState.receiveAsFlow()

    private fun setLoginState(state: ApiRequestState) =
        viewModelScope.launch { _loginState.send(MviSingleState(state)) }

    /**
     * Login button state; login returns it to IDLE on every outcome.
     */
    private val _loginUiState = MutableStateFlow(MviState<UiState>(UiState.IDLE))
    val loginUiState: StateFlow<MviState<UiState>> = _loginUiState

    private fun setLoginButtonState(state: UiState) = viewModelScope.launch {
        _loginUiState.update {
            it.copy(
                state
            )
        }
    }

    /**
     * WeChat button state. In this file only loginWeiXin sets it, to LOADING; the internal setter
     * leaves any reset to other code in the module.
     */
    private val _weixinUiState = MutableStateFlow(MviState<UiState>(UiState.IDLE))
    val weixinUiState: StateFlow<MviState<UiState>> = _weixinUiState

    internal fun setWeiXinButtonState(state: UiState) = viewModelScope.launch {
        _weixinUiState.update {
            it.copy(
                state
            )
        }
    }

    //绑定手机号
    private val _bindApiRequestState = Channel<MviSingleState<ApiRequestState>>()
    /**
     * Binding flows mirror the send and login pairs above, but are fed only by sendBindVerifyCode
     * and bindLogin.
     */
    val bindApiRequestState: Flow<MviSingleState<ApiRequestState>> = _bindApiRequestState.receiveAsFlow()

    private fun setBindSendState(state: ApiRequestState) =
        viewModelScope.launch { _bindApiRequestState.send(MviSingleState(state)) }

    private val _bindSendUiState =
        MutableStateFlow(
            MviState<UiState>(
                state = UiState.IDLE
            )
        )
    val bindSendUiState: StateFlow<MviState<UiState>> = _bindSendUiState

    internal fun setBindSendButtonState(state: UiState) = viewModelScope.launch {
        _bindSendUiState.update { it.copy(state) }
    }

    private val _bindLoginState = Channel<MviSingleState<ApiRequestState>>()
    val bindLoginState: Flow<MviSingleState<ApiRequestState>> = _bindLoginState.receiveAsFlow()

    private fun setBindLoginState(state: ApiRequestState) =
        viewModelScope.launch { _bindLoginState.send(MviSingleState(state)) }

    private val _bindLoginUiState = MutableStateFlow(MviState<UiState>(UiState.IDLE))
    val bindLoginUiState: StateFlow<MviState<UiState>> = _bindLoginUiState

    private fun setBindLoginButtonState(state: UiState) = viewModelScope.launch {
        _bindLoginUiState.update { it.copy(state) }
    }

    /**
     * 发送验证码接口
     */
    fun sendVerifyCode(phone: String, countryCode: String) {
        // No _onBusinessError is given, so server-reported failures reach _onError too. The
        // message joins err and the exception message with a space: err "x" with no exception
        // gives "x null". On success the button is not reset here; control passes to
        // sendVerifyCodeResult.
        viewModelScope.doRequest(
            _onStart = { setSendButtonState(UiState.LOADING()) },
            _onSuccess = {
                setSendState(ApiRequestState.SUCCESS<Unit>())
                viewModelScope.sendVerifyCodeResult(this@LoginViewModel)
            },
            _onError = { err, e ->
                setSendState(ApiRequestState.ERROR(err + " " + e?.message))
                setSendButtonState(UiState.IDLE)
            },
            apiCall = requestVerifyCode(phone, countryCode)
        )
    }

    val messageTime = 60

    /**
     * Unlike sendVerifyCode, failures the server reports go to _onBusinessError, whose code is
     * ignored. Its message alone is emitted with a second argument of true. Transport and parsing
     * failures still take the joined-message _onError path.
     */
    fun sendBindVerifyCode(phone: String, countryCode: String) {
        viewModelScope.doRequest(
            _onStart = { setBindSendButtonState(UiState.LOADING()) },
            _onSuccess = {
                setBindSendState(ApiRequestState.SUCCESS<Unit>())
                viewModelScope.sendBindVerifyCodeResult(this@LoginViewModel)
            },
            _onBusinessError = { _, err ->
                setBindSendState(ApiRequestState.ERROR(err,true))
                setBindSendButtonState(UiState.IDLE)
            },
            _onError = { err, e ->
                setBindSendState(ApiRequestState.ERROR(err + " " + e?.message))
                setBindSendButtonState(UiState.IDLE)
            },
            apiCall = requestBindVerifyCode(phone, countryCode)
        )
    }

    /**
     * 登录接口
     */
    fun login(phone: String,
              verificationCode: String,
              countryCode: String,
              doLogin: (user: OpenUserInfo) -> Unit) {
        // A success whose data is null is still treated as a failure, with a fixed message.
        // doLogin runs only when a user object came back, and the button returns to IDLE on every
        // path.
        viewModelScope.doRequest(
            _onStart = { setLoginButtonState(UiState.LOADING()) },
            _onSuccess = { user ->
                user?.let {
                    setLoginButtonState(UiState.IDLE)
                    setLoginState(ApiRequestState.SUCCESS<Unit>())
                    doLogin(it)
                } ?: let {
                    setLoginButtonState(UiState.IDLE)
                    setLoginState(ApiRequestState.ERROR("账户登录失败"))
                }
            },
            _onError = { err, _ ->
                setLoginButtonState(UiState.IDLE)
                setLoginState(ApiRequestState.ERROR(err))
            },
            apiCall = requestLogin(phone, verificationCode, countryCode)
        )
    }

    /**
     * Same null-data handling as login, plus a business-error path. The arguments are passed on in
     * requestBindLogin's order (phone, countryCode, verificationCode), which differs from this
     * method's own parameter order.
     */
    fun bindLogin(phone: String,
                  verificationCode: String,
                  countryCode: String,
                  thirdPartyPlat: Int,
                  thirdPartyId: String,
                  nickName: String,
                  gender: String,
                  faceUrl: String,
                  location: String,
                  doLogin: (user: OpenUserInfo) -> Unit) {
        viewModelScope.doRequest(
            _onStart = { setBindLoginButtonState(UiState.LOADING()) },
            _onSuccess = { user ->
                user?.let {
                    setBindLoginButtonState(UiState.IDLE)
                    setBindLoginState(ApiRequestState.SUCCESS<Unit>())
                    doLogin(it)
                } ?: let {
                    setBindLoginButtonState(UiState.IDLE)
                    setBindLoginState(ApiRequestState.ERROR("账户登录失败"))
                }
            },
            _onError = { str, _ ->
                setBindLoginButtonState(UiState.IDLE)
                setBindLoginState(ApiRequestState.ERROR(str))
            },
            _onBusinessError = { code, err ->
                var errStr = err
                if (code == 41057) {
                    // Only business code 41057 gets this fixed message. Any other code, including
                    // 0 for a missing or non-numeric code, keeps the server's message.
                    errStr = "手机号已被其他微信用户绑定"
                }
                setBindLoginButtonState(UiState.IDLE)
                setBindLoginState(ApiRequestState.ERROR(errStr))
            },
            apiCall = requestBindLogin(
                phone,
                countryCode,
                verificationCode,
                thirdPartyPlat,
                thirdPartyId,
                nickName,
                gender,
                faceUrl,
                location
            )
        )
    }

    /**
     * id and secret default to AppConfig values; code is what the WeChat SDK returned.
     * loginWeiXinCallback wraps the three UI callbacks and receives the profile, or null on any
     * failure.
     */
    fun loginWeiXin(
        coroutineScope: CoroutineScope,
        code: String,
        id: String = AppConfig.weiXinAppId,
        secret: String = AppConfig.weiXinAppSecret,
        goRegister: (user: WeiXinUserInfo) -> Unit,
        doLogin: (user: OpenUserInfo) -> Unit,
        showError: (String) -> Unit
    ) {
        // The request runs in the caller's coroutineScope, not viewModelScope, so it is cancelled
        // with that scope rather than with the view model.
        setWeiXinButtonState(UiState.LOADING())
        doLoginWeiXin(
            coroutineScope, id, secret, code,
            loginWeiXinCallback(
                coroutineScope,
                showError,
                this@LoginViewModel,
                doLogin,
                goRegister
            ))
    }

    /**
     * Set only by authLoginSdkInit, which must run before aliLoginClick, accelerateLoginPage or a
     * failing getResultWithToken. Otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mPhoneNumberAuthHelper: PhoneNumberAuthHelper

    /**
     * Holds the environment-check listener that authLoginSdkInit registers through getInstance.
     */
    private var mCheckListener: TokenResultListener? = null


//    通过PhoneNumberAuthHelper 对象的  checkEnvAvailable() 方法来获取 当前检测结果PhoneNumberAuthHelper 获取一个号码认证的对象。
    fun authLoginSdkInit(
        context: Context
    ) {
        // Answers the checkEnvAvailable call made at the end of authLoginSdkInit.
        mCheckListener = object :TokenResultListener{
            override fun onTokenSuccess(result: String?) {
                try {
                    val ret : TokenRet = TokenRet.fromJson(result)
                    // On code 600024 it pre-fetches with a 5000 ms timeout. Any other success
                    // code, or a parse exception, is only printed and changes no state.
                    if ("600024" == ret.code) {
                        // 环境可用，预取号
                        accelerateLoginPage(context,5000)
                        return;
                    }

                } catch (e: Exception) {
                    e.printStackTrace();
                }
            }

            override fun onTokenFailed(result: String?) {
                // Disables one-tap login; aliLoginClick then does nothing.
                _sdkAvailable.value = false
            }
        }

        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context,mCheckListener)
        // On code 700003 the SDK reports the checkbox as JSON. A null jsonString makes the !!
        // throw, and that NullPointerException is caught below and only printed.
        mPhoneNumberAuthHelper.setUIClickListener { code, context, jsonString ->
            if ("700003" == code) {
                // jsonString为json串，包含当前协议的选择状态;例如：{"isChecked":true}
                try {
                    val isChecked =  Json.decodeFromString<ProtocolCheckState>(jsonString!!).isChecked
                    protocolCheck(isChecked)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Starts the environment check; its result arrives asynchronously through mCheckListener.
        mPhoneNumberAuthHelper.checkEnvAvailable(2)
        mPhoneNumberAuthHelper.setAuthSDKInfo(AppConfig.authSecret)
    }

    /**
     * Pre-fetches the number so the later auth page opens faster. Success hands off to
     * accelerateLoginPageResult in viewModelScope; failure is only logged.
     */
    fun accelerateLoginPage(context: Context,timeout: Int){
        mPhoneNumberAuthHelper.accelerateLoginPage(timeout,object : PreLoginResultListener{
            override fun onTokenSuccess(result: String?) {
                Log.e("PhoneNumberAuthHelper", "预取号成功 -- $result")
                   // Launches accelerateLoginAfterToken on this view model in viewModelScope.
                   viewModelScope.accelerateLoginPageResult(viewModel = this@LoginViewModel,context)
            }

            override fun onTokenFailed(code: String?, result: String?) {
                Log.e("PhoneNumberAuthHelper", "预取号失败 -- $code -- $result")
            }

        })
    }

    /**
     * When sdkAvailable is false the click does nothing. Otherwise the page is configured first,
     * so getLoginToken opens it with this config and a 5000 ms timeout.
     */
    fun aliLoginClick(context: Context){
        if(sdkAvailable.value){
            configLoginTokenPort(context)
             getLoginToken(context,5000)
        }

    }

    /**
     * 设置自定义明发法页面样式
     */
    private fun configLoginTokenPort(context: Context) {
        // Both screen sides are converted from px to dp so that the dialog sizes below are derived
        // in dp.
        val WIDTH = ScreenUtils.px2dp(context,ScreenUtils.getScreenWidth(context).toFloat())
        val HEIGHT = ScreenUtils.px2dp(context,ScreenUtils.getScreenHeight(context).toFloat())
        // The agreement dialog is a quarter of the screen height and three quarters of its width:
        // a 360 by 800 dp screen gives desWidth 270 and desHeight 200.
        val desHeight = (HEIGHT/4f).toInt()
        val desWidth = (WIDTH *3/4f).toInt()
        // setPrivacyState reads protocolChecked.value once, so the page opens with whatever
        // checkbox state was last reported.
        val uiConfig = AuthUIConfig.Builder()
            .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //授权页屏幕方向
            .setStatusBarColor(Color.parseColor("#4f8df9")) //状态栏颜色
            .setNavColor(Color.parseColor("#4f8df9"))
            .setWebNavColor(Color.parseColor("#4f8df9")) //设置授权页web页导航栏颜色
            .setLogoOffsetY(60)
            //授权页logo
            .setLogoWidth(ScreenUtils.px2dp(context,512f).toInt())
            .setLogoHeight(ScreenUtils.px2dp(context,512f).toInt())
            .setLogoScaleType(ImageView.ScaleType.FIT_XY)
            .setLogoImgDrawable(context.getDrawable(R.mipmap.app_splash_icon))
            .setSloganHidden(true)
            .setLogBtnWidth(285)
            .setLogBtnHeight(44)
            .setAppPrivacyOne("《用户协议》", "https://legal.example/user-agreement.html") //应用自定义协议名称、url链接
            .setAppPrivacyTwo("《隐私政策》", "https://legal.example/privacy-policy.html")
            .setVendorPrivacyPrefix("《")
            .setVendorPrivacySuffix("》")
            .setPrivacyEnd(",未注册的手机号验证后自动为您创建元码账户")
            .setPrivacyState(protocolChecked.value)
            .setAppPrivacyColor(Color.parseColor("#333333"), Color.parseColor("#0066FE"))
            .setPrivacyAlertIsNeedShow(true)//设置隐私条款二次确认弹窗是否需要显示
            .setPrivacyAlertIsNeedAutoLogin(true)

            .setPrivacyAlertAlignment(Gravity.CENTER)//设置隐私条款弹窗的展示Gravity
            .setPrivacyAlertBackgroundColor(Color.WHITE)//设置隐私条款二次确认弹窗背景颜色
            .setPrivacyAlertMaskAlpha(0.1f)
            .setPrivacyAlertWidth(desWidth)//设置隐私条款二次确认弹窗的宽度
            .setPrivacyAlertHeight(desHeight)//设置隐私条款二次确认弹窗的高度
            .setPrivacyAlertTitleTextSize(18)
            .setPrivacyAlertTitleColor(Color.parseColor("#333333"))
            .setPrivacyAlertContentTextSize(15)
            .setPrivacyAlertContentColor(Color.parseColor("#0066FE"))
            .setPrivacyAlertContentBaseColor(Color.parseColor("#333333"))
            .setPrivacyAlertContentHorizontalMargin(20)
            .setPrivacyAlertContentAlignment(Gravity.CENTER)
            .setPrivacyAlertBtnTextColor(Color.WHITE)
            .setPrivacyAlertBtnBackgroundImgDrawable(
                context.getDrawable(R.drawable.ali_auth_login_btn_bg)
            )
            .setPrivacyAlertBtnHeigth(39)//设置隐私条款二次确认弹窗同意按钮高度
            .setPrivacyAlertCloseBtnShow(false)//设置弹窗的关闭按钮是否展示
            .setPrivacyAlertTitleContent("请阅读并同意以下条款")
            .setPrivacyAlertBtnContent("同意并登录")
            .setPrivacyAlertPageBackgroundPath("page_background_color") //设置二次弹窗页面的背景颜色
            .setPrivacyAlertBtnHorizontalMargin(40)//设置协议弹窗同意按钮左右距离弹窗边缘的距离
            .setPrivacyAlertBtnVerticalMargin(0)//设置协议弹窗同意按钮跟协议栏距离
            .setTapPrivacyAlertMaskCloseAlert(false) //设置弹窗蒙层处是否可点击关闭。

            .setLogBtnBackgroundDrawable(context.getDrawable(R.drawable.ali_auth_login_btn_bg))
            .create()
        // Must be applied before getLoginToken, which opens the page with the config set at that
        // moment.
        mPhoneNumberAuthHelper.setAuthUIConfig(
            uiConfig
        )
    }

    /**
     * Reassigned on every getLoginToken call, so only the newest listener stays registered.
     */
    private lateinit var mTokenResultListener: TokenResultListener
    /**
     * 请求登录 Token
     *
     * @param timeout 超时时间（单位：毫秒）
     */
    private fun getLoginToken(context: Context,timeout: Int) {
        mTokenResultListener = object : TokenResultListener {
            override fun onTokenSuccess(code: String?) {
                // The loading indicator is hidden before parsing, so it closes even when parsing
                // throws.
                mPhoneNumberAuthHelper.hideLoginLoading()
                try {
                    val tokenRet = TokenRet.fromJson(code)
                    Log.e("PhoneNumberAuthHelper", "onTokenSuccess ${tokenRet.code}")
                    // Only code 600000 leads to the token exchange. Other success codes do nothing
                    // more after hiding the loading indicator.
                    if ("600000" == tokenRet.code) {
                        getResultWithToken(context,tokenRet.token)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTokenFailed(code: String?) {
                mPhoneNumberAuthHelper.hideLoginLoading()
                try {
                    val tokenRet = TokenRet.fromJson(code)
                    if ("700000" == tokenRet.code) {
                        // 已手动触发loginPageClose回调
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // On any failure the page is closed and the listener removed, whether or not the
                // code parsed.
                mPhoneNumberAuthHelper.quitLoginPage()
                mPhoneNumberAuthHelper.setAuthListener(null)
            }
        }
        mPhoneNumberAuthHelper.setAuthListener(mTokenResultListener)
        // Returns at once; the outcome arrives through mTokenResultListener.
        mPhoneNumberAuthHelper.getLoginToken(context, timeout)
    }
    /**
     * 通过获取到的 token 换取手机号码
     *
     */
    fun getResultWithToken(context: Context,token: String) {
        // Exchanges the SDK token for an account on the server. Success passes the possibly null
        // OpenUserInfo to handleAliLoginInfo, and failure emits an error to the one-tap channel
        // and closes the SDK page.
        viewModelScope.doRequest(
            _onStart = {
                getResultWithTokenStart()
            },
            _onSuccess = {
                getResultWithTokenSuccess(context, it, viewModel = this@LoginViewModel)
            },
            _onError = { str, _ ->
                setAliPhoneNumberLoginState(ApiRequestState.ERROR(str))
                mPhoneNumberAuthHelper.quitLoginPage()
            },
            apiCall = getResultWithTokenRequest(token)
        )
    }

    /** Nothing is shown before the token exchange: the SDK page shows its own loading. */
    private fun getResultWithTokenStart() {}
}

/**
 * Runs [apiCall] in this scope: [_onStart] first, then [_onSuccess] with the data, or, on a
 * failure, [_onBusinessError] with the server's code when given and the server answered, else
 * [_onError] with the message.
 */
private fun <T> CoroutineScope.doRequest(
    _onStart: suspend () -> Unit,
    _onSuccess: suspend (T?) -> Unit,
    _onError: suspend (String, Exception?) -> Unit,
    _onBusinessError: (suspend (Int, String) -> Unit)? = null,
    apiCall: suspend () -> RepositoryResult<T>,
) = launch {
    // _onStart runs outside the try, so an exception there is not turned into an _onError call.
    _onStart()
    try {
        val result = apiCall()
        // A numeric code string like "41057" reaches _onBusinessError as 41057, while a null or
        // non-numeric code becomes 0. Failures not flagged as api, or with no business handler
        // given, go to _onError.
        when (val state = result.state) {
            is RepositoryState.SUCCESS -> _onSuccess(result.data)
            is RepositoryState.FAILURE ->
                if (_onBusinessError != null && state.api) {
                    _onBusinessError(state.code?.toIntOrNull() ?: 0, state.message)
                } else {
                    _onError(state.message, state.exception)
                }
        }
    } catch (e: Exception) {
        // The try also covers the success and business handlers, so an exception thrown inside
        // them reaches _onError with this fixed message as well.
        _onError("逻辑错误", e)
    }
}

/**
 * Passed to doRequest as apiCall, which invokes it inside its try block.
 */
private fun requestVerifyCode(phone: String, countryCode: String) = SendVerifyCodeRequest(phone, countryCode)

private fun requestBindVerifyCode(phone: String, countryCode: String) = SendBindVerifyCodeRequest(phone, countryCode)

/**
 * Returns a suspend lambda so that the network call runs only when doRequest invokes it, inside
 * its try block.
 */
private fun requestLogin(
    phone: String,
    verificationCode: String,
    countryCode: String,
): suspend () -> RepositoryResult<OpenUserInfo> = { loginWithMetaCode(phone, verificationCode, countryCode) }

private fun requestBindLogin(
    phone: String,
    countryCode: String,
    verificationCode: String,
    thirdPartyPlat: Int,
    thirdPartyId: String,
    nickName: String,
    gender: String,
    faceUrl: String,
    location: String,
): suspend () -> RepositoryResult<OpenUserInfo> = {
    bindLoginRequest(phone, countryCode, verificationCode, thirdPartyPlat, thirdPartyId, nickName, gender, faceUrl, location)
}

private fun getResultWithTokenRequest(token: String): suspend () -> RepositoryResult<OpenUserInfo> =
    { requestMobileLoginApp(token) }

/**
 * Passes possibly null info through unchanged; handleAliLoginInfo decides what a missing account
 * means.
 */
private suspend fun getResultWithTokenSuccess(context: Context, info: OpenUserInfo?, viewModel: LoginViewModel) =
    viewModel.handleAliLoginInfo(context, info)

/** Starts the resend countdown of the send-code button. */
private fun CoroutineScope.sendVerifyCodeResult(viewModel: LoginViewModel) =
    launch { SendVerifyCodeCountdown(viewModel).invoke(this) }

/**
 * Same as sendVerifyCodeResult but for the bind button, running SendBindVerifyCodeCountdown in its
 * own launched coroutine.
 */
private fun CoroutineScope.sendBindVerifyCodeResult(viewModel: LoginViewModel) =
    launch { SendBindVerifyCodeCountdown(viewModel).invoke(this) }

/**
 * Lets the pre-fetch listener, which is called outside any coroutine, reach
 * accelerateLoginAfterToken.
 */
private fun CoroutineScope.accelerateLoginPageResult(viewModel: LoginViewModel, context: Context) =
    launch { viewModel.accelerateLoginAfterToken(context) }

/**
 * Builds the callback that doLoginWeiXin calls with a profile or null.
 */
private fun loginWeiXinCallback(
    coroutineScope: CoroutineScope,
    showError: (String) -> Unit,
    viewModel: LoginViewModel,
    doLogin: (OpenUserInfo) -> Unit,
    goRegister: (WeiXinUserInfo) -> Unit,
) = LoginWeiXinLambda(coroutineScope, showError, viewModel, doLogin, goRegister)


// 获取 AccessToken 的 API 地址
private const val accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token"
// 获取用户信息的 API 地址
private const val userInfoUrl = "https://api.weixin.qq.com/sns/userinfo"

/**
 * Ignores extra fields; used only to decode the user-info reply.
 */
private val json = Json { ignoreUnknownKeys = true }


fun doLoginWeiXin(coroutineScope: CoroutineScope,id: String = AppConfig.weiXinAppId,secret: String = AppConfig.weiXinAppSecret, code: String, callback: suspend (WeiXinUserInfo?) -> Unit) {
    // Each call launches one coroutine in the given scope, which calls callback exactly once
    // unless the scope is cancelled first.
    coroutineScope.launch {
        //网络异常捕获，包含了解析和请求异常处理
        val result = runCatching {
            val param = mapOf(
                "appid" to id,
                "secret" to secret,
                "code" to code,
                "grant_type" to "authorization_code"
            )

            // with(NetClient) puts the get extension on String in scope; execute sends the
            // request.
            val accessTokenResponse =
                with(NetClient) { accessTokenUrl.get(param) }.execute()
            // A non-OK status yields null with no exception, which skips the user-info step.
            val accessToken = if (accessTokenResponse.status == HttpStatusCode.OK) {
                Json.decodeFromString<WeiXinAccessToken>(accessTokenResponse.bodyAsText())
            } else {
                null
            }

            val userInfoResponse = accessToken?.let {
                val token = it.access_token
                val openid = it.openid
                // A blank or missing access_token or openid also ends with a null profile, without
                // a second request.
                if (!token.isNullOrBlank() && !openid.isNullOrBlank()) {
                    val userParam = mapOf(
                        "access_token" to token,
                        "openid" to openid
                    )
                    with(NetClient) { userInfoUrl.get(userParam) }.execute()
                } else {
                    null
                }
            }
            // A non-OK user-info reply, or no reply at all, gives null.
            if (userInfoResponse != null && userInfoResponse.status == HttpStatusCode.OK) {
                val userInfoString =
                    userInfoResponse.bodyAsText()
                json.decodeFromString<WeiXinUserInfo>(userInfoString)
            } else {
                null
            }
        }
        // runCatching has turned any request or decoding exception into a failure; it is logged
        // here and the callback then receives null.
        val error = result.exceptionOrNull()
        if (error != null) {
            songLE("微信登录出错 ${error.message} : ${error.stackTrace}")
        }
        // The callback receives a profile only when both requests returned OK and the profile
        // decoded.
        callback(result.getOrNull())
    }
}


suspend fun doLogin(
    context: ComponentActivity,
    userInfo: OpenUserInfo
) {
    // Copies every account field, token included, into UserInfoStore; the third-party ids go in as
    // named arguments.
    UserInfoStore.save(
        context,
        userInfo.uid, userInfo.nickName, userInfo.faceUrl, userInfo.bigFaceUrl, userInfo.birthday,
        userInfo.location, userInfo.mobile, userInfo.countryCode, userInfo.gender, userInfo.extInfo,
        userInfo.token,
        weixinId = userInfo.wxUid, qqId = userInfo.qqUid, weiboId = userInfo.sinaUid
    )

    // Marks the app as logged in, separately from the user data saved above.
    AppInfoStore.save(
        context,
        login = true,
    )
    //登录已经成功，开启后台任务初始化数据
    UpdateUserInfoWork.start(context)

    // setResult must come before finish, because the result delivered is the one set when the
    // activity finishes.
    context.setResult(
        Activity.RESULT_OK,
        Intent().apply {
            putExtra("isLogin", true)
        }
    )
    // Ends the calling activity; its caller receives RESULT_OK with "isLogin" set to true.
    context.finish()

}
