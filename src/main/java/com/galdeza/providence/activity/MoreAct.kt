/*
 * The 更多设置 activity is one Compose tree that switches between a main list and four sub-pages
 * according to the view model's MoreState. Sub-pages return through back(), which sets DEFAULT,
 * and the system back does the same through onBackEvent before leaving the page. Actions that end
 * the login finish in clearLogin, which clears stored user info and closes the page. All feedback
 * goes through showMessage to one snackbar host drawn over every page, and the update check result
 * arrives on a flow collected in onCreate.
 */
package com.galdeza.providence.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.core.activity.start
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.cancellationAccount
import com.galdeza.providence.repository.logOutForMetaCode
import com.galdeza.providence.screen.AppUpdateScreenView
import com.galdeza.providence.screen.COUNTRY_CODE
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MoreState
import com.galdeza.providence.viewmodel.MoreViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.AppUpdateScreen
import com.galdeza.ui.components.CustomDialogWithTwoBtn
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import kotlinx.coroutines.launch

/** The settings page opened from Mine's plain items is this page ("更多设置"). */
typealias SettingsAct = MoreAct

/**
 * 更多设置：检查更新、权限管理、账号绑定（微信）、更换手机号、青少年模式、退出登录、注销账号。
 * Each sub-page is a [MoreState]; back returns to [MoreState.DEFAULT] first.
 */
class MoreAct : BaseActivity() {
    /**
     * The view model is activity-scoped, so the current sub-page survives configuration changes.
     */
    private val mViewModel: MoreViewModel by viewModels()
    /**
     * One host serves the whole activity; ToastContent draws it and showMessage feeds it.
     */
    private val snackbarHostState = SnackbarHostState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initListener receives the activity before any content is set.
        mViewModel.initListener(this)
        setContent {
            val state by mViewModel.state.collectAsState()
            Box(Modifier.fillMaxSize().background(Color(0xFFF7F8FA))) {
                // The page shown depends only on state; LOG_OUT, DESTROY and any other value fall
                // back to the main list.
                when (state) {
                    MoreState.BIND_ACCOUNT -> BindAccountPage()
                    MoreState.CHANGE_MOBILE -> ChangeMobilePage()
                    MoreState.PERMISSIONS_MANAGEMENT -> PermissionsPage()
                    MoreState.UNDER_AGE_SETTING -> UnderAgePage()
                    else -> DefaultPage()
                }
                // The update dialog and the snackbar host come later in the Box, so they sit above
                // whichever page is shown.
                AppUpdateScreenView(mViewModel.updateViewState, fromMoreView = true)
                ToastContent(Modifier.fillMaxSize().padding(bottom = 60.dp), snackbarHostState)
            }
        }
        lifecycleScope.launch {
            // Every emission that is not an error compares versions. A newer next_version opens
            // the update dialog by setting it to IDLE; otherwise the user is told the app is up to
            // date.
            mViewModel.getVersionSingleState.flow.collect {
                val s = it.state
                if (s is ApiRequestState.ERROR) showMessage(s.message)
                else if (AppInfoStore.next_version > AppConfig.appVer) mViewModel.updateViewState.setState(AppUpdateScreen.State.IDLE)
                else showMessage("已是最新版本")
            }
        }
    }

    override fun onBackEvent(): Boolean {
        // Back from a sub-page goes to the main list and is consumed; on the main list, false lets
        // the back event go on.
        if (mViewModel.state.value != MoreState.DEFAULT) {
            mViewModel.setState(MoreState.DEFAULT)
            return true
        }
        return false
    }

    private fun showMessage(message: String) = lifecycleScope.launch {
        // Dismissing the current snackbar first makes the new message appear right away instead of
        // waiting behind the old one in the host's queue.
        snackbarHostState.currentSnackbarData?.dismiss()
        snackbarHostState.showSnackbar(message)
    }

    /**
     * Every sub-page's back arrow uses this to return to the main list.
     */
    private fun back() = mViewModel.setState(MoreState.DEFAULT)

    @Composable
    private fun DefaultPage() {
        // login is read from the app info state flow, so the page redraws when the login changes.
        val login = mViewModel.appInfoState.stateFlow.collectAsState().value.state.login
        // Holds which confirm dialog is open, LOG_OUT or DESTROY, or null for none.
        var confirm by remember { mutableStateOf<MoreState?>(null) }
        // Account pages need a login; without one, the tap opens LoginAct instead of the sub-page.
        val loginOr: (MoreState) -> Unit = { if (login) mViewModel.setState(it) else start(LoginAct::class.java) }
        TopBarContentView(title = "更多设置", back = { goBack() }) {
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                MoreItem("账号绑定") { loginOr(MoreState.BIND_ACCOUNT) }
                MoreItem("更换手机号", UserInfoStore.mobile) { loginOr(MoreState.CHANGE_MOBILE) }
                // Permission management works without a login.
                MoreItem("权限管理") { mViewModel.setState(MoreState.PERMISSIONS_MANAGEMENT) }
                MoreItem("青少年模式", if (AppInfoStore.enable_under_age_mode) "已开启" else "未开启") {
                    loginOr(MoreState.UNDER_AGE_SETTING)
                }
                val versionState = mViewModel.getVersionState.stateFlow.collectAsState().value.state
                MoreItem("检查更新", "v${AppConfig.appVerName}") {
                    // A tap starts a request only while the version state is IDLE, so repeated
                    // taps during a check send nothing.
                    if (versionState == UiState.IDLE) mViewModel.getVersionInfo(this@MoreAct)
                }
                // Logging out and deleting the account are offered only when logged in.
                if (login) {
                    Spacer(Modifier.height(20.dp))
                    MoreItem("退出登录") { confirm = MoreState.LOG_OUT }
                    MoreItem("注销账号") { confirm = MoreState.DESTROY }
                }
            }
        }
        confirm?.let { action ->
            CustomDialogWithTwoBtn(
                title = if (action == MoreState.LOG_OUT) "退出登录" else "注销账号",
                content = if (action == MoreState.LOG_OUT) "确定退出当前账号吗？" else "注销后账号的全部信息将被删除且无法恢复，确定注销吗？",
                onDismissRequest = { confirm = null },
                onCancel = { confirm = null },
            ) {
                // The dialog is closed before the request starts, so it cannot be confirmed twice.
                confirm = null
                if (action == MoreState.LOG_OUT) logOut() else destroyAccount()
            }
        }
    }

    /** 退出登录：the server ends the token, then the user is cleared and Mine shows the logged-out state. */
    private fun logOut() = lifecycleScope.launch {
        val result = logOutForMetaCode(UserInfoStore.token, UserInfoStore.id)
        // On failure the server's message is shown and the login is kept.
        if (result.state is RepositoryState.SUCCESS) clearLogin() else showMessage(result.state.message)
    }

    /** 注销账号 */
    private fun destroyAccount() = lifecycleScope.launch {
        val result = cancellationAccount()
        // The outcome is handled as in logOut: success clears the login and failure shows the
        // message.
        if (result.state is RepositoryState.SUCCESS) clearLogin() else showMessage(result.state.message)
    }

    private suspend fun clearLogin() {
        // Stored user info is cleared and login is set to false before finish; both calls suspend,
        // so the page closes only after the stores say logged out.
        UserInfoStore.clearUserInfo(this)
        AppInfoStore.save(this, login = false)
        finish()
    }

    @Composable
    private fun BindAccountPage() {
        val scope = rememberCoroutineScope()
        // A local copy of the stored WeChat id; it decides between bind and unbind and is updated
        // together with the store.
        var weixinId by remember { mutableStateOf(UserInfoStore.weixin_id) }
        var loading by remember { mutableStateOf(false) }
        // onLoading flips loading, which the WeChat item checks so it can ignore taps during a
        // request.
        val onLoading: suspend (Boolean) -> Unit = { loading = it }
        val onError: suspend (String) -> Unit = { showMessage(it) }
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // Binding runs only when the WeChat login activity returned OK with login_state 1. The
            // response_code extra, or an empty string, is sent along with the same 3 that unbind
            // gets.
            if (result.resultCode == RESULT_OK && data != null && data.getIntExtra("login_state", 0) == 1) {
                mViewModel.bind(
                    scope, 3, data.getStringExtra("response_code") ?: "", UserInfoStore.token,
                    onLoading = onLoading,
                    onFinish = { weixinId = it; UserInfoStore.save(this@MoreAct, weixinId = it); showMessage("绑定成功") },
                    onError = onError,
                )
            }
        }
        TopBarContentView(title = "账号绑定", back = { back() }) {
            Column(Modifier.fillMaxSize()) {
                MoreItem("微信", if (weixinId.isEmpty()) "未绑定" else "已绑定，点击解绑") {
                    // Taps are ignored while a bind or unbind request runs.
                    if (loading) return@MoreItem
                    if (weixinId.isEmpty()) {
                        // With no id the WeChat login starts, and its result comes back through
                        // launcher.
                        TencentWeiXinActivity.loginWeiXin(launcher, this@MoreAct)
                    } else {
                        mViewModel.unbind(3, weixinId, UserInfoStore.token, onLoading, onFinish = {
                            weixinId = ""
                            UserInfoStore.save(this@MoreAct, weixinId = "")
                            showMessage("解绑成功")
                        }, onError = onError)
                    }
                }
            }
        }
    }

    @Composable
    private fun ChangeMobilePage() {
        var phone by remember { mutableStateOf("") }
        var code by remember { mutableStateOf("") }
        // The send button text and the submit button follow these two UI states.
        val sendState = mViewModel.sendUiState.collectAsState().value.state
        val changeState = mViewModel.changeUiState.collectAsState().value.state
        // Both flows are collected for the page's lifetime, the first in a child coroutine so the
        // second can run at the same time. Only ERROR states show a message.
        LaunchedEffect(Unit) {
            launch { mViewModel.apiRequestState.collect { (it.state as? ApiRequestState.ERROR)?.let { e -> showMessage(e.message) } } }
            mViewModel.changeState.collect { (it.state as? ApiRequestState.ERROR)?.let { e -> showMessage(e.message) } }
        }
        TopBarContentView(title = "更换手机号", back = { back() }) {
            Column(Modifier.fillMaxSize()) {
                Text("当前手机号：${UserInfoStore.mobile}", Modifier.padding(15.dp), fontSize = 14.sp, color = Color(0xFF999999))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    CustomTextField(Modifier.weight(1f).padding(horizontal = 15.dp), phone, onTextChanged = { phone = it },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone))
                    // The code button shows a countdown such as 45s while WAIT and 发送中 while
                    // LOADING, and it is clickable only when IDLE.
                    Text(
                        when (sendState) { is UiState.WAIT -> "${sendState.endTime}s"; is UiState.LOADING -> "发送中"; else -> "获取验证码" },
                        Modifier.padding(15.dp).clickable(sendState == UiState.IDLE) {
                            // Only the length is checked, so any 11-character entry is sent with
                            // COUNTRY_CODE.
                            if (phone.length != 11) showMessage("请输入正确的手机号") else mViewModel.sendVerifyCode(phone, COUNTRY_CODE)
                        },
                        color = Color(0xFF609AFF)
                    )
                }
                CustomTextField(Modifier.fillMaxWidth().padding(horizontal = 15.dp), code, onTextChanged = { code = it },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                SubmitButton("确认修改", changeState == UiState.IDLE) {
                    // A phone of the wrong length or an empty code stops here with one message.
                    if (phone.length != 11 || code.isEmpty()) {
                        showMessage("请输入手机号和验证码")
                        return@SubmitButton
                    }
                    // In the completion callback, the new number and country code are stored, and
                    // then the page returns to the main list.
                    mViewModel.updateMobile(phone, code, COUNTRY_CODE, UserInfoStore.token) {
                        lifecycleScope.launch {
                            UserInfoStore.save(this@MoreAct, mobile = phone, countryCode = COUNTRY_CODE)
                            showMessage("修改成功")
                            back()
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun PermissionsPage() {
        // From API 33, images need READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE. Rows follow
        // this order, and the click handler below picks what to save by the same index, so both
        // must change together.
        val permissions = listOf(
            "读取图片" to if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE,
            "通知" to Manifest.permission.POST_NOTIFICATIONS,
            "位置" to Manifest.permission.ACCESS_FINE_LOCATION,
            "相机" to Manifest.permission.CAMERA,
        )
        var refresh by remember { mutableStateOf(0) }
        // Each permission result bumps refresh, which makes the granted list read again.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { refresh++ }
        TopBarContentView(title = "权限管理", back = { back() }) {
            Column(Modifier.fillMaxSize()) {
                // Granted flags are re-read only when refresh changes, one flag per row in list
                // order.
                val grantedList = remember(refresh) {
                    permissions.map { ContextCompat.checkSelfPermission(this@MoreAct, it.second) == PackageManager.PERMISSION_GRANTED }
                }
                permissions.forEachIndexed { index, (name, permission) ->
                    val granted = grantedList[index]
                    MoreItem(name, if (granted) "已开启" else "去设置") {
                        when (index) {
                            // Indexes 0 to 3 mark the matching permission as ever shown before the
                            // request or the settings page opens.
                            0 -> mViewModel.saveEverShowPermissionReadImage(this@MoreAct, true)
                            1 -> mViewModel.saveEverShowPermissionPostNotification(this@MoreAct, true)
                            2 -> mViewModel.saveEverShowPermissionLocation(this@MoreAct, true)
                            else -> mViewModel.saveEverShowPermissionCamera(this@MoreAct, true)
                        }
                        // Granted permissions, and notifications before API 33, where they cannot
                        // be requested at runtime, open the app's system settings page; the rest
                        // are requested.
                        if (granted || (permission == Manifest.permission.POST_NOTIFICATIONS && Build.VERSION.SDK_INT < 33)) {
                            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
                        } else {
                            launcher.launch(permission)
                        }
                    }
                }
            }
        }
    }

    /**
     * 青少年模式：turned on with a 4-digit password; turned off with that password, or with an SMS code
     * sent to the account's phone when the password is forgotten.
     */
    @Composable
    private fun UnderAgePage() {
        // enabled comes from the app info state, so the page switches its text and checks when it
        // changes.
        val enabled = mViewModel.appInfoState.stateFlow.collectAsState().value.state.enableUnderAgeMode
        var password by remember { mutableStateOf("") }
        var code by remember { mutableStateOf("") }
        // forgot switches the page from the password form to the SMS code form.
        var forgot by remember { mutableStateOf(false) }
        val sendState = mViewModel.sendCodeForUnderAgeUiState.collectAsState().value.state
        LaunchedEffect(Unit) {
            launch { mViewModel.apiUnderAgeRequestState.collect { (it.state as? ApiRequestState.ERROR)?.let { e -> showMessage(e.message) } } }
            mViewModel.checkUnderAgeCodeState.collect { (it.state as? ApiRequestState.ERROR)?.let { e -> showMessage(e.message) } }
        }
        TopBarContentView(title = "青少年模式", back = { back() }) {
            Column(Modifier.fillMaxSize()) {
                Text(if (enabled) "青少年模式已开启" else "青少年模式未开启", Modifier.padding(15.dp), fontSize = 16.sp)
                if (!forgot) {
                    Text(if (enabled) "输入密码关闭青少年模式" else "设置4位数字密码", Modifier.padding(horizontal = 15.dp), color = Color(0xFF999999))
                    CustomTextField(Modifier.fillMaxWidth().padding(15.dp), password, onTextChanged = { password = it },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword))
                    SubmitButton(if (enabled) "关闭" else "开启") {
                        // Turning the mode on needs exactly four digits, so 1234 passes while 12a4
                        // or 123 fail; turning it off needs the stored password.
                        if (!enabled && password.length == 4 && password.all { it.isDigit() }) {
                            mViewModel.saveUnderAge(this@MoreAct, true, password, UserInfoStore.mobile)
                            showMessage("青少年模式已开启"); back()
                        } else if (enabled && password == AppInfoStore.under_age_password) {
                            mViewModel.saveUnderAge(this@MoreAct, false)
                            showMessage("青少年模式已关闭"); back()
                        } else {
                            showMessage(if (enabled) "密码错误" else "请输入4位数字密码")
                        }
                    }
                    // The forgotten-password link is offered only when the mode is on.
                    if (enabled) Text("忘记密码", Modifier.padding(15.dp).clickable { forgot = true }, color = Color(0xFF609AFF))
                } else {
                    // The code goes to the phone stored with the mode, or to the account phone
                    // when that is empty.
                    val mobile = AppInfoStore.under_age_mobile.ifEmpty { UserInfoStore.mobile }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        CustomTextField(Modifier.weight(1f).padding(horizontal = 15.dp), code, onTextChanged = { code = it },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                        // The same countdown button as on the phone change page, here sending the
                        // code to mobile.
                        Text(
                            when (sendState) { is UiState.WAIT -> "${sendState.endTime}s"; is UiState.LOADING -> "发送中"; else -> "发送验证码至$mobile" },
                            Modifier.padding(15.dp).clickable(sendState == UiState.IDLE) { mViewModel.sendVerifyCodeForRegister(mobile, COUNTRY_CODE) },
                            color = Color(0xFF609AFF)
                        )
                    }
                    SubmitButton("关闭") {
                        // Turning the mode off and leaving the page happen only in the callback,
                        // after the code check.
                        mViewModel.checkVerifyCodeForRegistered(mobile, code, COUNTRY_CODE) {
                            mViewModel.saveUnderAge(this@MoreAct, false)
                            showMessage("青少年模式已关闭"); back()
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun MoreItem(title: String, value: String = "", onClick: () -> Unit) {
    // One settings row: the title on the left takes the free width, the value sits on the right,
    // and a 1dp gap follows underneath.
    Row(
        Modifier.fillMaxWidth().background(Color.White).clickable(onClick = onClick).padding(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, Modifier.weight(1f), fontSize = 16.sp, color = Color(0xFF333333))
        Text(value, fontSize = 14.sp, color = Color(0xFF999999))
    }
    Spacer(Modifier.height(1.dp))
}

@Composable
private fun SubmitButton(text: String, enabled: Boolean = true, onClick: () -> Unit) {
    // Padding outside the background leaves a 15dp margin, and the inner 12dp pads the text. When
    // enabled is false, the click does nothing.
    Text(
        text,
        Modifier.fillMaxWidth().padding(15.dp).background(Color(0xFF609AFF)).clickable(enabled, onClick = onClick).padding(12.dp),
        color = Color.White, fontSize = 16.sp
    )
}
