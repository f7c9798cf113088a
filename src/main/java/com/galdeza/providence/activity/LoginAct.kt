/*
 * Runs the login flow: the activity turns the view model's UI-state flows into button labels and
 * enabled flags, and hands them to the login screen. Click events from the screens come back as
 * tag strings and are routed to view-model calls, the weixin result launcher or web-page
 * selection. Two overlays are driven by view-model state: the bind-phone form while weixinInfo is
 * non-null, and a web page while webInfo is non-null. onBackEvent clears these in reverse order of
 * composition. Request-state flows are collected only while the activity is at least STARTED, each
 * into its own snackbar host.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.OpenUserInfo
import com.galdeza.providence.screen.BindingLoginScreen
import com.galdeza.providence.screen.SplashClickMsg
import com.galdeza.providence.screen.SplashLoginScreen
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.LoginViewModel
import com.galdeza.providence.viewmodel.MviSingleState
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.LoadingDialog
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.webview.WebViewScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch


class LoginAct : BaseActivity() {
    /**
     * Activity-scoped through viewModels, so this one instance is shared by every composable,
     * collector and back press below.
     */
    private val mViewModel by viewModels<LoginViewModel>()
    /**
     * The web page is checked before the bind overlay because it is composed after it; with both
     * set, one back press clears only webInfo. False is returned only when neither overlay is set.
     */
    override fun onBackEvent(): Boolean {
        if (mViewModel.webInfo.value != null) {
            mViewModel.setWebInfo(null)
            return true
        }
        if (mViewModel.weixinInfo.value != null) {
            mViewModel.setWeiXinInfo(null)
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Switches to edge-to-edge drawing, so the Compose content extends under the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Called before setContent, so anything it sets up is in place before the first
        // composition collects sdkAvailable.
        mViewModel.authLoginSdkInit(this)
        setContent {
            // Dismisses the snackbar currently shown before showing the new message
            fun SnackbarHostState.showMessage(message: String, scope: CoroutineScope) {
                currentSnackbarData?.dismiss()
                // showSnackbar suspends until the snackbar is dismissed or times out, so it runs
                // in its own coroutine and this helper returns at once.
                scope.launch { showSnackbar(message) }
            }

            val mSnackbarState = remember { SnackbarHostState() }
            // These remembered vars are reassigned from the UI states on every recomposition, so
            // their initial values only last until the first assignment below.
            var captchaText by remember { mutableStateOf("") }
            var isSendEnabled by remember { mutableStateOf(true) }
            var loginText by remember { mutableStateOf("") }
            var loginEnabled by remember { mutableStateOf(true) }
            var weixinMsg by remember { mutableStateOf("") }
            var weixinEnabeld by remember { mutableStateOf(true) }
            // Passed on as State objects rather than values, so the screens read them where they
            // are used.
            val aliAvailable = mViewModel.sdkAvailable.collectAsState()
            val protocolChecked = mViewModel.protocolChecked.collectAsState()
            val scope = rememberCoroutineScope()
            //region captcha
            LaunchedEffect(Unit) {
                // repeatOnLifecycle cancels collection when the activity drops below STARTED and
                // restarts it on return, so no snackbar is posted while stopped.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    mViewModel.apiRequestState.collectApiRequestState(mSnackbarState)
                }
            }
            val sendUiState = mViewModel.sendUiState.collectAsState().value
            // Example: UiState.WAIT with endTime 30 yields "30s重新获取". Any state other than IDLE,
            // LOADING or WAIT yields an empty label.
            captchaText = when (val state = sendUiState.state) {
                is UiState.IDLE -> "获取验证码"
                is UiState.LOADING -> "正在获取"
                is UiState.WAIT -> "${state.endTime}s重新获取"
                else -> ""
            }
            // The send button is enabled only in IDLE, so it cannot be pressed again while a
            // request is loading or the countdown is running.
            isSendEnabled = sendUiState.state is UiState.IDLE
            //endregion
            //region 手机登录
            LaunchedEffect(Unit) {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    mViewModel.loginState.collectLoginState(mSnackbarState)
                }
            }
            //一键登录获取号码
            LaunchedEffect(Unit) {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // getAliPhoneNumberLoginState() is called inside the repeat block, so a fresh
                    // flow is requested each time the activity reaches STARTED again.
                    mViewModel.getAliPhoneNumberLoginState().collectAliPhoneNumberLoginState(mSnackbarState)
                }
            }
            val loginUiState = mViewModel.loginUiState.collectAsState().value
            // The IDLE label is the only non-empty one besides LOADING; any other state shows
            // blank text on a disabled button.
            loginText = when (loginUiState.state) {
                is UiState.IDLE -> "登  录"
                is UiState.LOADING -> "正在登录"
                else -> ""
            }
            loginEnabled = loginUiState.state is UiState.IDLE
            //endregion
            //region 微信登录
            val weixinUiState = mViewModel.weixinUiState.collectAsState().value
            // Same mapping as the login label, applied to the weixin button.
            weixinMsg = when (weixinUiState.state) {
                is UiState.IDLE -> "微信登录"
                is UiState.LOADING -> "正在获取信息"
                else -> ""
            }
            weixinEnabeld = weixinUiState.state is UiState.IDLE
            //endregion
            val loginLauncher =
                rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult())
                { result ->
                    if (result.resultCode == RESULT_OK) {
                        // Only a RESULT_OK intent that carries login_type is handled; a cancelled
                        // result or a missing extra does nothing.
                        val data = result.data
                        if (data != null && data.hasExtra("login_type")) {
                            val loginType: Int = data.getIntExtra("login_type", 0)
                            // A missing login_state reads as 0, which matches no branch and is
                            // ignored. A missing response_code becomes an empty string.
                            val loginState = data.getIntExtra("login_state", 0)
                            val responseCode: String = data.getStringExtra("response_code") ?: ""
                            if (loginState == 1) {
                                // loginState 1 means a code was returned. goRegister stores the
                                // info in weixinInfo, which opens the bind overlay below. doLogin
                                // finishes login directly. Errors go to the main snackbar.
                                mViewModel.loginWeiXin(
                                    scope,
                                    responseCode,
                                    goRegister = {
                                        mViewModel.setWeiXinInfo(it)
                                    },
                                    doLogin = { info ->
                                        info.onOpenUserInfoLogin(mViewModel, scope)
                                    },
                                    showError = {
                                        mSnackbarState.showMessage(it, scope)
                                    },
                                )
                            } else if (loginState == 2 || loginState == 3) {
                                // States 2 and 3 both show the same cancel message; any other
                                // value is silently ignored.
                                mSnackbarState.showMessage("取消登录", scope)
                            }
                        }
                    }
                }
            // The tag strings matched in loginClickBlock must equal exactly those the screen
            // emits. An unmatched tag falls through the when and does nothing, as do the two
            // input-complete tags.
            SplashLoginScreen(
                mobile = UserInfoStore.mobile,
                captcha = captchaText,
                captchaEnabled = isSendEnabled,
                loginText = loginText,
                loginClickedEnabled = loginEnabled,
                weixinText = weixinMsg,
                weixinEnabled = weixinEnabeld,
                aliAvailable = aliAvailable,
                protocolChecked = protocolChecked,
                protocolCheckedClick = { mViewModel.protocolCheck(it) },
                mSnackbarState = mSnackbarState,
                loginClickBlock = {
                    when (it.tag) {
                        "手机号输入完成" -> {

                        }
                        "验证码输入完成" -> {

                        }
                        "登录" -> {
                            // The view model reports success through the trailing lambda, which
                            // completes login in the composition scope.
                            mViewModel.login(
                                it.phone,
                                it.verificationCode,
                                it.countryCode
                            ) {info->
                                info.onLoginUserInfo(mViewModel, scope)
                            }
                        }
                        "本机号码一键登录" -> {
                            // Starts one-tap number login; its outcome arrives through the
                            // getAliPhoneNumberLoginState collector above, not through a callback
                            // here.
                            mViewModel.aliLoginClick(this@LoginAct)
                        }
                        "微信登录" -> {
                            // Launched through loginLauncher, so the weixin result returns to the
                            // result callback defined above.
                            TencentWeiXinActivity.loginWeiXin(loginLauncher, this@LoginAct)
                        }
                        "用户协议" -> {
                            // Setting webInfo composes the WebViewScreen at the end of this
                            // content; back press clears it again.
                            mViewModel.setWebInfo(SplashWebInfo.WebServiceAgreement)
                        }
                        "隐私政策" -> {
                            mViewModel.setWebInfo(SplashWebInfo.WebProtectionPolicy)
                        }
                        "获取验证码" -> {
                            // The phone number and country code come from the screen's event
                            // object; progress shows up through sendUiState.
                            mViewModel.sendVerifyCode(it.phone, it.countryCode)
                        }
                    }
                }

            )
            // Shown for the whole time the weixin request is LOADING, on top of the disabled
            // button's changed label.
            if (weixinUiState.state is UiState.LOADING) {
                LoadingDialog(msg = "正在登录")
            }
            ToastContent(modifier = Modifier.fillMaxSize(), snackbarHostState = mSnackbarState)
            val weixinInfo = mViewModel.weixinInfo.collectAsState().value
            // The bind block is composed only while weixinInfo is non-null. Leaving composition
            // discards its remembered state and cancels its effects, so each new weixinInfo starts
            // with a fresh snackbar host and labels.
            if (weixinInfo != null) {
                //region regCaptcha
                val mBindSnackbarHostState = remember { SnackbarHostState() }
                var bashCaptchaText by remember { mutableStateOf("") }
                var isBashSendEnabled by remember { mutableStateOf(true) }
                var bashLoginText by remember { mutableStateOf("") }
                var bashLoginEnabled by remember { mutableStateOf(true) }
                // This scope is tied to the bind block, so bind-login coroutines are cancelled if
                // weixinInfo is cleared mid-request.
                val bindScope = rememberCoroutineScope()
                LaunchedEffect(Unit) {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // Uses a snackbar host separate from the main screen, so bind errors
                        // appear inside the overlay.
                        mViewModel.bindApiRequestState.collectBindApiRequestState(mBindSnackbarHostState)
                    }
                }
                val bindSendUiState = mViewModel.bindSendUiState.collectAsState().value
                // Same mapping as the main captcha label. For example, WAIT with endTime 5 gives
                // "5s重新获取".
                bashCaptchaText = when (val state = bindSendUiState.state) {
                    is UiState.IDLE -> "获取验证码"
                    is UiState.LOADING -> "正在获取"
                    is UiState.WAIT -> "${state.endTime}s重新获取"
                    else -> ""
                }
                // As on the main screen, sending is possible only in IDLE.
                isBashSendEnabled = bindSendUiState.state is UiState.IDLE
                //endregion
                //region bashPhoneLogin
                LaunchedEffect(Unit) {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        mViewModel.bindLoginState.collectBindLoginState(mBindSnackbarHostState)
                    }
                }
                val bindLoginUiState = mViewModel.bindLoginUiState.collectAsState().value
                bashLoginText = when (bindLoginUiState.state) {
                    is UiState.IDLE -> "登  录"
                    is UiState.LOADING -> "正在登录"
                    else -> ""
                }
                // The bind login button is enabled only while its state is IDLE.
                bashLoginEnabled = bindLoginUiState.state is UiState.IDLE
                //endregion
                //region bashPhoneLogin
                BindPhone(
                    bashCaptchaText,
                    isBashSendEnabled,
                    bashLoginText,
                    bashLoginEnabled,
                    mBindSnackbarHostState,
                    checked = protocolChecked,
                    onChecked = { mViewModel.protocolCheck(it) },
                    goBack = { goBack() },
                    goWebView = {
                        mViewModel.setWebInfo(it)
                    },
                    doBindUserInfo = { phone, verificationCode, countryCode ->
                        var localName = ""
                        with(weixinInfo)
                        {
                            // Province is preferred, then country, else the empty string. Example:
                            // a blank province and a country of "X" give localName "X".
                            if (province.isNullOrBlank().not()) {
                                localName = province as String
                            } else if (country.isNullOrBlank().not()) {
                                localName = country as String
                            }
                            // Null unionid, nickname and headimgurl are sent as empty strings. sex
                            // 1 maps to "m", 2 to "f", and anything else, including null, to "n".
                            mViewModel.bindLogin(
                                phone,
                                verificationCode,
                                countryCode,
                                3,
                                unionid ?: "",
                                nickname ?: "",
                                when (sex) {
                                    1 -> "m"
                                    2 -> "f"
                                    else -> "n"
                                },
                                headimgurl ?: "",
                                localName
                            ) { userInfo->
                                userInfo.onBindUserInfo(mViewModel, bindScope)
                            }
                        }
                    },
                    doSendVerifyCode = { phone, code ->
                        mViewModel.sendBindVerifyCode(phone, code)
                    },
                )
                //endregion
            }
            // Composed last, after the bind overlay, which is the order onBackEvent unwinds.
            val webInfo = mViewModel.webInfo.collectAsState().value
            if (webInfo != null) {
                WebViewScreen(
                    url = webInfo.url,
                    showTopBar = true,
                )
            }

        }

    }

    /**
     * coroutineScope gives the collector a scope that lives exactly as long as this collection.
     * collect suspends until repeatOnLifecycle cancels it.
     */
    private suspend fun Flow<MviSingleState<ApiRequestState>>.collectApiRequestState(
        snackBarHostState: SnackbarHostState
    ) = coroutineScope { collect(SmsSendStateCollector<Any>(this, snackBarHostState)) }

    /**
     * Uses the same collector type as the main captcha flow; only the snackbar host differs.
     */
    private suspend fun Flow<MviSingleState<ApiRequestState>>.collectBindApiRequestState(
        snackBarHostState: SnackbarHostState
    ) = coroutineScope { collect(SmsSendStateCollector<Any>(this, snackBarHostState)) }

    /**
     * Uses a LoginStateCollector rather than the SMS one, posting to the given host.
     */
    private suspend fun Flow<MviSingleState<ApiRequestState>>.collectLoginState(
        snackBarHostState: SnackbarHostState
    ) = coroutineScope { collect(LoginStateCollector<Any>(this, snackBarHostState)) }

    private suspend fun Flow<MviSingleState<ApiRequestState>>.collectBindLoginState(
        snackBarHostState: SnackbarHostState
    ) = coroutineScope { collect(LoginStateCollector<Any>(this, snackBarHostState)) }

    /**
     * Uses a LoginErrorCollector for the one-tap login flow.
     */
    private suspend fun Flow<MviSingleState<ApiRequestState>>.collectAliPhoneNumberLoginState(
        snackBarHostState: SnackbarHostState
    ) = coroutineScope { collect(LoginErrorCollector<Any>(this, snackBarHostState)) }

    /** Saves the logged-in user and closes login with the result (doLogin). */
    private fun OpenUserInfo.onLoginUserInfo(viewModel: LoginViewModel, scope: CoroutineScope) {
        // Runs in the caller's scope, so it is cancelled if that scope's composition ends before
        // it finishes.
        scope.launch { DoLoginBlock(this@LoginAct, this@onLoginUserInfo).run() }
    }

    /**
     * Same launch as onLoginUserInfo, used by the weixin doLogin path.
     */
    private fun OpenUserInfo.onOpenUserInfoLogin(viewModel: LoginViewModel, scope: CoroutineScope) {
        scope.launch { DoLoginBlock(this@LoginAct, this@onOpenUserInfoLogin).run() }
    }

    /**
     * Same launch, run on bindScope from the bind overlay.
     */
    private fun OpenUserInfo.onBindUserInfo(viewModel: LoginViewModel, scope: CoroutineScope) {
        scope.launch { DoLoginBlock(this@LoginAct, this@onBindUserInfo).run() }
    }

    companion object {
        /**
         * Starts LoginAct through the caller's own launcher, so the result is delivered to that
         * launcher's callback.
         */
        fun ManagedActivityResultLauncher<Intent, ActivityResult>.showLogin(context: Context) {
            launch(Intent(context, LoginAct::class.java))
        }
    }

}



/**
 * Stateless bind-phone form: labels, flags and the checkbox state come in as parameters, and every
 * user action leaves through a lambda, so the caller owns all behaviour.
 */
@Composable
fun BindPhone(
    sendButtonText: String,
    sendButtonEnable: Boolean,

    loginButtonText: String,
    loginButtonEnable: Boolean,

    snackBarHostState: SnackbarHostState,
    checked: State<Boolean>,
    onChecked: (Boolean) -> Unit,

    goBack: () -> Unit,
    goWebView: (SplashWebInfo) -> Unit,
    doSendVerifyCode: (String, String) -> Unit,
    doBindUserInfo: (String, String, String) -> Unit,
) {

    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = Color.Transparent,
        contentColor = Color.Transparent,
    ) {

        // A gradient backdrop over the top 66% of the height; the rest of the transparent surface
        // shows what lies beneath.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.66f)
                .background(
                    Brush.linearGradient(
                        listOf(
                            Color(0xFFE7F0FF),
                            Color(0xFFFFFFFF),
                        )
                    )
                )
        )

        // back is wired straight to goBack, so the top bar's back button does not pass through
        // onBackEvent.
        TopBarContentView(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                .clickable(enabled = false) {
                },
            title = "",
            titleBackgroundColor = Color.Transparent,
            back = goBack,
        ) {
            // Scrolls vertically so the form stays reachable on short screens or with the keyboard
            // open.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 0.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        modifier = Modifier
                            .padding(start = 42.dp, top = 78.dp, bottom = 56.dp),
                        text = "绑定您的手机号",
                        color = Color(0xFF333333),
                        fontSize = 26.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }


                // The phone field is pre-filled from UserInfoStore.mobile, the same source the
                // main login screen uses.
                BindingLoginScreen(
                    phoneText = UserInfoStore.mobile,
                    sendButtonEnable = sendButtonEnable,
                    sendButtonText = sendButtonText,
                    loginButtonText = loginButtonText,
                    loginButtonEnable = loginButtonEnable,
                    checked = checked,
                    onChecked = onChecked,
                    snackBarHostState = snackBarHostState,
                    onCallback = {

                        when (it.tag) {
                            "用户协议" -> goWebView.invoke(SplashWebInfo.WebServiceAgreement)
                            "隐私政策" -> goWebView.invoke(SplashWebInfo.WebProtectionPolicy)
                            // Input-complete events need no handling here
                            "手机号输入完成" -> {
                            }

                            "登录" -> {
                                // The arguments are forwarded in the order phone, verification
                                // code, country code, which the caller's doBindUserInfo lambda
                                // relies on.
                                doBindUserInfo.invoke(
                                    it.phone,
                                    it.verificationCode,
                                    it.countryCode
                                )
                            }
                            "验证码输入完成" -> {
                            }
                            "获取验证码" -> {
                                // Forwards phone then country code, matching
                                // sendBindVerifyCode(phone, code) at the call site.
                                doSendVerifyCode.invoke(it.phone, it.countryCode)
                            }
                            else -> {}
                        }
                    }
                )
            }

        }

        // Surface lays out its content in a Box, and this call comes last, so the snackbar draws
        // above the form.
        ToastContent(snackbarHostState = snackBarHostState)
    }


}
