/*
 * Backs a settings-style screen: it checks the app version, follows downloads, binds and unbinds
 * third-party accounts, sends and checks phone verification codes, changes the mobile number, and
 * saves preference flags to AppInfoStore. Each network action hands doRequest a loading step, a
 * request lambda and success and error handlers, all built by the top-level factory functions
 * below, and doRequest runs them in viewModelScope. Results reach the UI in two ways. One-shot
 * events go through rendezvous Channels exposed as flows, and sticky button states are kept in
 * MutableStateFlows. Preference saves launch a coroutine that writes a single named field.
 */
package com.galdeza.providence.viewmodel

import android.content.Context

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.requestGetVersion
import com.galdeza.providence.repository.updateMobileById
import com.galdeza.data.net.bean.Empty
import com.galdeza.providence.work.AppDownloadWork
import com.galdeza.ui.components.AppUpdateScreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Screen state is held in SavedStateHandle, MviStateFlow wrappers, Channels and MutableStateFlows,
 * and a separate channel and button state is kept for each request kind.
 */
class MoreViewModel(private val savedStateHandle: SavedStateHandle) :
    ViewModel() {
    /**
     * Starts at IDLE and is created in viewModelScope, so it lives only as long as this ViewModel.
     */
    val updateState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    /**
     * A Compose MutableState, so composables that read its value recompose when it changes.
     */
    var check = mutableStateOf(false)
    /**
     * This flow follows the SavedStateHandle entry under the key "state", starting from
     * MoreState.DEFAULT when the key is absent.
     */
    private val _state = savedStateHandle.getStateFlow(
        "state", MoreState.DEFAULT
    )
    val state: StateFlow<MoreState> = _state
    /**
     * Writing through the handle is the only way to change state, and the key must match the
     * literal used in getStateFlow or the flow will not emit the new value.
     */
    fun setState(state: MoreState) {
        savedStateHandle["state"] = state
    }

    /**
     * Seeded with AppInfoStore.appInfo as read at the time this ViewModel is constructed.
     */
    private val _appInfoState =
        MviStateFlow(viewModelScope, AppInfoStore.appInfo)
    val appInfoState get() = _appInfoState

    /**
     * Starts hidden, and the download callback in initListener only forwards progress while it is
     * not HIDE.
     */
    val updateViewState =
        MviStateFlow<AppUpdateScreen.State>(viewModelScope, AppUpdateScreen.State.HIDE)

    /**
     * Holds the single-shot result of a version check, while _getVersionState keeps the sticky
     * loading or idle state for the same request.
     */
    private val _getVersionSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)
    val getVersionSingleState get() = _getVersionSingleState
    private val _getVersionState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    val getVersionState get() = _getVersionState


    /**
     * 验证码间隔（倒计时 秒）
     */
    internal val messageTime = 60

    // To send message
    private val _apiRequestState = Channel<MviSingleState<ApiRequestState>>()
    /**
     * Carries sendVerifyCode results. SUCCESS means the code was sent, ERROR(msg, true) means the
     * server answered with a failure, and ERROR("msg exceptionMessage") covers everything else;
     * when the exception is null the text ends in "null".
     */
    val apiRequestState = _apiRequestState.receiveAsFlow()

    /**
     * Sending is launched in a new coroutine because the channel is rendezvous: send suspends
     * until a collector takes the value, and the caller must not wait for that.
     */
    private fun setSendState(state: ApiRequestState) = viewModelScope.launch {
        _apiRequestState.send(MviSingleState(state))
    }

    /**
     * sendVerifyCode sets this to LOADING before the request and back to IDLE on both error paths.
     * Its success path does not reset it here.
     */
    private val _sendUiState = MutableStateFlow(MviState<UiState>(UiState.IDLE))
    val sendUiState: StateFlow<MviState<UiState>> = _sendUiState

    /**
     * update with copy replaces only the state field and keeps the rest of the current MviState.
     */
    internal fun setSendButtonState(state: UiState) = viewModelScope.launch {
        _sendUiState.update { it.copy(state = state) }
    }

    // To update message
    private val _changeState = Channel<MviSingleState<ApiRequestState>>()
    /**
     * Carries updateMobile results. Every failure arrives as ERROR(msg), because updateMobile
     * gives no server-specific error handler.
     */
    val changeState = _changeState.receiveAsFlow()

    private fun setChangeState(state: ApiRequestState) = viewModelScope.launch {
        _changeState.send(MviSingleState(state))
    }

    /**
     * updateMobile sets this to LOADING and resets it to IDLE only on failure, so after a success
     * it stays LOADING.
     */
    private val _changeUiState = MutableStateFlow(MviState<UiState>(UiState.IDLE))
    val changeUiState: StateFlow<MviState<UiState>> = _changeUiState

    private fun setChangeButtonState(state: UiState) = viewModelScope.launch {
        _changeUiState.update { it.copy(state = state) }
    }


    /**
     * Carries sendVerifyCodeForRegister results, with the same SUCCESS and two ERROR forms as
     * apiRequestState.
     */
    private val _apiUnderAgeRequestState = Channel<MviSingleState<ApiRequestState>>()
    val apiUnderAgeRequestState = _apiUnderAgeRequestState.receiveAsFlow()

    private fun setSendUnderAgeState(state: ApiRequestState) = viewModelScope.launch {
        _apiUnderAgeRequestState.send(MviSingleState(state))
    }

    /**
     * The button state for sendVerifyCodeForRegister: it is LOADING during the request and reset
     * to IDLE only on its error paths.
     */
    private val _sendCodeForUnderAgeUiState = MutableStateFlow(MviState<UiState>(UiState.IDLE))
    val sendCodeForUnderAgeUiState: StateFlow<MviState<UiState>> = _sendCodeForUnderAgeUiState

    internal fun setSendCodeForUnderAgeUiState(state: UiState) = viewModelScope.launch {
        _sendCodeForUnderAgeUiState.update { it.copy(state = state) }
    }

    /**
     * Carries checkVerifyCodeForRegistered results, where SUCCESS is sent before the caller's
     * onSuccess runs.
     */
    private val _checkUnderAgeCodeState = Channel<MviSingleState<ApiRequestState>>()
    val checkUnderAgeCodeState = _checkUnderAgeCodeState.receiveAsFlow()


    private fun setCheckUnderAgeCodeState(state: ApiRequestState) = viewModelScope.launch {
        _checkUnderAgeCodeState.send(MviSingleState(state))
    }

    /**
     * checkVerifyCodeForRegistered sets this to LOADING and reverts it to IDLE only on failure.
     */
    private val _checkUnderAgeCodeUiState = MutableStateFlow(MviState<UiState>(UiState.IDLE))
    val checkUnderAgeCodeUiState: StateFlow<MviState<UiState>> = _checkUnderAgeCodeUiState

    private fun setCheckUnderAgeCodeUiState(state: UiState) = viewModelScope.launch {
        _checkUnderAgeCodeUiState.update { it.copy(state = state) }
    }

    /**
     * Starts initListenerWork in viewModelScope and registers the download callbacks right away.
     * The callbacks can therefore be in place before the launched work has run.
     */
    fun initListener(context: Context) {
        viewModelScope.launch {
            initListenerWork(context, this@MoreViewModel)
        }
        AppDownloadWork.addDownloadCallback(
            context,
            {
                // Progress that arrives while the update view is hidden is dropped, so a running
                // download never reopens a dialog the user closed.
                if (updateViewState.stateFlow.value.state == AppUpdateScreen.State.HIDE) return@addDownloadCallback
                updateViewState.setState(it)
            },
            {
                // Any result that is not ApiRequestState.SUCCESS is reported with the failure
                // text, together with the result's message.
                if (it is ApiRequestState.SUCCESS<*>) {
                    "下载成功  ${it.message}".songLE()
                } else {
                    "下载失败  ${it.message}".songLE()
                }
            }
        )
    }

    /**
     * The defaults report success on _getVersionSingleState and reset _getVersionState to IDLE. A
     * custom successCallback replaces both steps, so it must reset _getVersionState itself or the
     * state stays LOADING.
     */
    fun getVersionInfo(
        context: Context,
        successCallback: () -> Unit = {
            _getVersionSingleState.setState(ApiRequestState.SUCCESS<Unit>())
            _getVersionState.setState(UiState.IDLE)
        },
        failCallback: suspend (String, Exception?) -> Unit = getVersionInfoFailCallback(this),
        request: suspend () -> RepositoryResult<com.galdeza.data.net.bean.AppInfo> = { requestGetVersion(context) }
    ) {
        viewModelScope.launch {
            // LOADING is set before the request starts, and only the callbacks move it on.
            _getVersionState.setState(UiState.LOADING())
            // An exception from the request goes to failCallback with a fixed message, and the
            // return skips the result handling below.
            val response = try {
                request()
            } catch (e: Exception) {
                failCallback("逻辑错误", e)
                return@launch
            }
            // The second try also catches exceptions thrown by successCallback or by failCallback
            // for a FAILURE result, and routes them to failCallback.
            try {
                when (val state = response.state) {
                    is RepositoryState.SUCCESS -> {
                        successCallback()
                    }

                    is RepositoryState.FAILURE -> {
                        val message = state.message
                        failCallback(message, state.exception)
                    }
                }
            } catch (e: Exception) {
                failCallback("逻辑错误", e)
            }
        }
    }

    /**
     * Each save below runs in viewModelScope, so a write still pending when the ViewModel is
     * cleared is cancelled.
     */
    fun saveEverShowPermissionReadImage(context: Context, everShow: Boolean) {
        viewModelScope.launch {
            saveEverShowPermissionReadImageWork(context, everShow)
        }
    }

    fun saveEverShowPermissionPostNotification(context: Context, everShow: Boolean) {
        viewModelScope.launch {
            saveEverShowPermissionPostNotificationWork(context, everShow)
        }
    }


    fun saveEverShowPermissionLocation(context: Context, everShow: Boolean) {
        viewModelScope.launch {
            saveEverShowPermissionLocationWork(context, everShow)
        }
    }

    fun saveEverShowPermissionCamera(context: Context, everShow: Boolean) {
        viewModelScope.launch {
            saveEverShowPermissionCameraWork(context, everShow)
        }
    }

    /**
     * 第三方账号解绑
     * @param thirdPartyPlat Int 第三方平台
     * @param thirdPartyId String 第三方
     * @param token String 当前用户令牌
     * @param onLoading lambda 加载状态（true 正在加载）
     * @param onFinish lambda 加载完成回调
     * @param onError lambda 错误信息回调
     * @return Unit
     */
    fun unbind(
        thirdPartyPlat: Int,
        thirdPartyId: String,
        token: String,
        onLoading: suspend (Boolean) -> Unit,
        onFinish: suspend () -> Unit,
        onError: suspend (String) -> Unit,
    ) = doRequest(
        viewModelScope,
        unbindOnLoading(onLoading),
        unbindOnFinish(onLoading, onFinish),
        requestBlockError2 = unbindOnError(onLoading, onError),
        requestBlock = unbindRequest(thirdPartyPlat, thirdPartyId, token)
    )

    /**
     * 微信登录获取的信息与目前账户绑定
     * @param coroutineScope CoroutineScope
     * @param thirdPartyPlat Int 绑定第三方平台id
     * @param code String 微信登录代码
     * @param token String 当前用户登录凭证
     * @param id String 微信开发者后台申请的id
     * @param secret String 微信开发者后台申请的密钥
     * @param onLoading lambda 加载状态回调，参数为true且无返回值为正在加载
     * @param onFinish lambda 绑定成功回调，参数为第三方绑定信息
     * @param onError lambda 错误信息回调
     * @return Unit
     */
    fun bind(
        coroutineScope: CoroutineScope,
        thirdPartyPlat: Int,
        code: String,
        token: String,
        id: String = AppConfig.weiXinAppId,
        secret: String = AppConfig.weiXinAppSecret,
        onLoading: suspend (Boolean) -> Unit,
        onFinish: suspend (String) -> Unit,
        onError: suspend (String) -> Unit,
    ) = doLoginWeiXin(coroutineScope, id, secret, code) { info ->
        val unionid = info?.unionid
        // A null info or a blank unionid stops the flow before any bind request is made. onError
        // runs first, then loading is switched off.
        if (unionid.isNullOrBlank()) {
            onError("微信账户信息读取失败")
            onLoading(false)
        } else {
            // The WeChat login runs in the caller's coroutineScope, but the bind request itself is
            // launched in viewModelScope.
            doRequest(
                viewModelScope,
                bindRequestLoading(onLoading),
                bindRequestFinish(onLoading, onFinish, unionid),
                requestBlockError2 = bindRequestError(onLoading, onError),
                requestBlock = bindRequestBody(thirdPartyPlat, unionid, token)
            )
        }
    }

    /**
     * 发送修改手机号的验证码
     * @param phone String:国内手机号
     * @param countryCode String:国家号代码
     */
    fun sendVerifyCode(phone: String, countryCode: String) = doRequest(
        viewModelScope,
        requestBlockLoading = { setSendButtonState(UiState.LOADING()) },
        requestBlock = sendVerifyCodeRequest(phone, countryCode),
        requestBlockCompleted = {
            setSendState(ApiRequestState.SUCCESS<Unit>())
            viewModelScope.launch { sendVerifyCodeCompleted() }
        },
        requestBlockError = { _, msg ->
            setSendState(ApiRequestState.ERROR(msg, true))
            setSendButtonState(UiState.IDLE)
        },
        requestBlockError2 = { msg, exception ->
            setSendState(ApiRequestState.ERROR("$msg ${exception?.message}"))
            setSendButtonState(UiState.IDLE)
        },
    )

    /**
     * 修改手机号
     * @param mobile String 新手机号
     * @param countryCode String 新手机号国家代码
     * @param verificationCode String 验证码
     * @param token String 当前用户token
     * @param onSuccess lambda 成功回调
     * @return Unit
     */
    fun updateMobile(
        mobile: String,
        verificationCode: String,
        countryCode: String,
        token: String,
        onSuccess: () -> Unit
    ) = doRequest(
        viewModelScope,
        requestBlockLoading = { setChangeButtonState(UiState.LOADING()) },
        requestBlock = updateMobileRequest(mobile, countryCode, verificationCode, token),
        requestBlockCompleted = {
            setChangeState(ApiRequestState.SUCCESS<Unit>())
            onSuccess()
        },
        requestBlockError2 = { msg, _ ->
            setChangeButtonState(UiState.IDLE)
            setChangeState(ApiRequestState.ERROR(msg))
        }
    )


    /**
     * 发送手机验证码
     * @param phone String:国内手机号
     * @param countryCode String:国家号代码
     */
    fun sendVerifyCodeForRegister(phone: String, countryCode: String) = doRequest(
        viewModelScope,
        requestBlockLoading = { setSendCodeForUnderAgeUiState(UiState.LOADING()) },
        requestBlock = sendVerifyCodeForRegisterRequest(phone),
        requestBlockCompleted = {
            setSendUnderAgeState(ApiRequestState.SUCCESS<Unit>())
            viewModelScope.launch { sendVerifyCodeForRegisterCompleted() }
        },
        requestBlockError = { _, msg ->
            setSendUnderAgeState(ApiRequestState.ERROR(msg, true))
            setSendCodeForUnderAgeUiState(UiState.IDLE)
        },
        requestBlockError2 = { msg, exception ->
            setSendUnderAgeState(ApiRequestState.ERROR("$msg ${exception?.message}"))
            setSendCodeForUnderAgeUiState(UiState.IDLE)
        },
    )


    /**
     * 检查 手机短信验证码
     * @param mobile String 手机号
     * @param verificationCode String 验证码
     * @param countryCode String 新手机号国家代码
     * @param onSuccess lambda 成功回调
     * @return Unit
     */
    fun checkVerifyCodeForRegistered(
        mobile: String,
        verificationCode: String,
        countryCode: String,
        onSuccess: () -> Unit
    ) = doRequest(
        viewModelScope,
        requestBlockLoading = { setCheckUnderAgeCodeUiState(UiState.LOADING()) },
        requestBlock = checkVerifyCodeForRegisteredRequest(mobile, verificationCode),
        requestBlockCompleted = {
            setCheckUnderAgeCodeState(ApiRequestState.SUCCESS<Unit>())
            onSuccess()
        },
        requestBlockError2 = { msg, _ ->
            setCheckUnderAgeCodeUiState(UiState.IDLE)
            setCheckUnderAgeCodeState(ApiRequestState.ERROR(msg))
        }
    )

    /**
     * The checked value is stored inverted; see saveEnablePlayVideoStartAndEndWork.
     */
    fun saveEnablePlayVideoStartAndEnd(context: Context, checked: Boolean) {
        viewModelScope.launch {
            saveEnablePlayVideoStartAndEndWork(context, checked)
        }
    }

    /**
     * All three values are passed through as given, including nulls, and their effect on the store
     * depends on AppInfoStore.save.
     */
    fun saveUnderAge(
        context: Context,
        enableUnderAgeMode: Boolean? = null,
        password: String? = null,
        mobile: String? = null
    ) {
        viewModelScope.launch {
            saveUnderAgeWork(context, enableUnderAgeMode, password, mobile)
        }
    }
}

/**
 * Runs [requestBlock] in [scope]: [requestBlockLoading] first, then [requestBlockCompleted] with the
 * data; a failure the server answered goes to [requestBlockError] (code, message) when one is given,
 * every other failure and any exception to [requestBlockError2] (message, exception).
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> doRequest(
    scope: CoroutineScope,
    requestBlockLoading: suspend () -> Unit,
    requestBlockCompleted: suspend (T) -> Unit,
    requestBlockError: (suspend (String, String) -> Unit)? = null,
    requestBlockError2: suspend (String, Exception?) -> Unit,
    requestBlock: suspend () -> RepositoryResult<T>,
) = scope.launch {
    // The loading step runs before the try, so an exception thrown there is not routed to
    // requestBlockError2.
    requestBlockLoading()
    try {
        val result = requestBlock()
        // The FAILURE branch chooses its handler from state.api and from whether requestBlockError
        // was supplied. The cast of result.data to T is unchecked because T is erased, which is
        // why the warning is suppressed.
        when (val state = result.state) {
            is RepositoryState.SUCCESS -> requestBlockCompleted(result.data as T)
            is RepositoryState.FAILURE ->
                if (requestBlockError != null && state.api) {
                    // A server-answered failure reaches requestBlockError only when the caller
                    // supplied one. A null code is passed as an empty string.
                    requestBlockError(state.code.orEmpty(), state.message)
                } else {
                    // This branch takes non-API failures, and also API failures when
                    // requestBlockError is null. For example, updateMobile gives no
                    // requestBlockError, so a server rejection arrives here with state.message and
                    // state.exception.
                    requestBlockError2(state.message, state.exception)
                }
        }
    } catch (e: Exception) {
        // Any exception thrown by requestBlock, or by a success or error handler, ends here with a
        // fixed message.
        requestBlockError2("逻辑错误", e)
    }
}

/**
 * unbind passes onLoading to the loading step, the success handler and the error handler. The
 * error handler is used as requestBlockError2, so every failure reaches it.
 */
private fun unbindOnLoading(onLoading: suspend (Boolean) -> Unit): suspend () -> Unit = { onLoading(true) }

private fun unbindOnFinish(onLoading: suspend (Boolean) -> Unit, onFinish: suspend () -> Unit) =
    UnbindSuccessHandler(onLoading, onFinish)

private fun unbindOnError(onLoading: suspend (Boolean) -> Unit, onError: suspend (String) -> Unit) =
    UnbindErrorHandler(onLoading, onError)

private fun unbindRequest(thirdPartyPlat: Int, thirdPartyId: String, token: String) =
    Unbind3rdCall(thirdPartyPlat, thirdPartyId, token)

/**
 * Wraps bindLoadingStart in a no-argument suspend lambda so it fits doRequest's loading slot.
 */
private fun MoreViewModel.bindRequestLoading(onLoading: suspend (Boolean) -> Unit): suspend () -> Unit =
    { bindLoadingStart(onLoading) }

/**
 * The unionid captured when the bind started is passed to bindSuccess along with the Empty
 * response.
 */
private fun MoreViewModel.bindRequestFinish(
    onLoading: suspend (Boolean) -> Unit,
    onFinish: suspend (String) -> Unit,
    unionid: String
): suspend (Empty) -> Unit = { bindSuccess(it, onLoading, onFinish, unionid) }

/**
 * The exception is dropped, and only the message reaches bindError.
 */
private fun MoreViewModel.bindRequestError(
    onLoading: suspend (Boolean) -> Unit,
    onError: suspend (String) -> Unit
): suspend (String, Exception?) -> Unit = { msg, _ -> bindError(onLoading, onError, msg) }

private fun MoreViewModel.bindRequestBody(thirdPartyPlat: Int, unionid: String, token: String): suspend () -> RepositoryResult<Empty> =
    { bindThirdParty(thirdPartyPlat, unionid, token) }

/**
 * Used by sendVerifyCode, where countryCode is forwarded with the phone.
 */
private fun sendVerifyCodeRequest(phone: String, countryCode: String): suspend () -> RepositoryResult<Empty> =
    { sendVerifyCodeAfterDelay(phone, countryCode) }

/**
 * sendVerifyCode launches this in its own coroutine, so the completion handler returns without
 * waiting for it.
 */
private suspend fun MoreViewModel.sendVerifyCodeCompleted() = runSendButtonCountdown()

/**
 * This takes countryCode before verificationCode, which is the reverse of the updateMobile
 * signature. Callers must keep the positional order shown here.
 */
private fun updateMobileRequest(mobile: String, countryCode: String, verificationCode: String, token: String): suspend () -> RepositoryResult<Empty> =
    { updateMobileById(mobile, countryCode, verificationCode, token) }

/**
 * Only the phone is forwarded to the request.
 */
private fun sendVerifyCodeForRegisterRequest(phone: String): suspend () -> RepositoryResult<Unit> =
    { sendRegisterVerifyCodeAfterDelay(phone) }

/**
 * Launched separately after SUCCESS has been sent, as in sendVerifyCodeCompleted.
 */
private suspend fun MoreViewModel.sendVerifyCodeForRegisterCompleted() = runSendCodeForUnderAgeCountdown()

/**
 * Builds the request for checkVerifyCodeForRegistered from the mobile and the code.
 */
private fun checkVerifyCodeForRegisteredRequest(mobile: String, verificationCode: String): suspend () -> RepositoryResult<Unit> =
    { checkVerifyCodeForRegisteredCall(mobile, verificationCode) }

/**
 * Each of these four helpers writes one permission flag through a named argument of
 * AppInfoStore.save.
 */
private suspend fun saveEverShowPermissionReadImageWork(context: Context, everShow: Boolean) =
    AppInfoStore.save(context, everShowPermissionReadImage = everShow)

private suspend fun saveEverShowPermissionPostNotificationWork(context: Context, everShow: Boolean) =
    AppInfoStore.save(context, everShowPermissionPostNotification = everShow)

private suspend fun saveEverShowPermissionLocationWork(context: Context, everShow: Boolean) =
    AppInfoStore.save(context, everShowPermissionLocation = everShow)

private suspend fun saveEverShowPermissionCameraWork(context: Context, everShow: Boolean) =
    AppInfoStore.save(context, everShowPermissionCamera = everShow)

/** The store keeps the opposite flag: playing the start and end is not disabling it. */
private suspend fun saveEnablePlayVideoStartAndEndWork(context: Context, checked: Boolean) =
    AppInfoStore.save(context, disablePlayVideoStartAndEnd = !checked)

/**
 * The parameter names map to the store's fields: password becomes underAgePassword and mobile
 * becomes underAgeMobile.
 */
private suspend fun saveUnderAgeWork(context: Context, enableUnderAgeMode: Boolean?, password: String?, mobile: String?) =
    AppInfoStore.save(context, enableUnderAgeMode = enableUnderAgeMode, underAgePassword = password, underAgeMobile = mobile)
