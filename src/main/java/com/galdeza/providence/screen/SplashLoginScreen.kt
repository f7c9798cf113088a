/*
 * Renders the phone-and-code login screen and the phone form of the bind flow, both built on the
 * private PhoneCodeForm, which draws its inputs with FormField. The form keeps the typed phone and
 * code in saveable local state and turns each user step into a SplashClickMsg tagged with a label;
 * it sends no request itself. Each public screen wraps the form's callback with an agreement gate:
 * tags that start a login are held back with a snackbar until the protocol State is true, and
 * every other tag goes straight to the caller, who owns that State, the button texts and the
 * enabled flags.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

/** Country code of the mainland numbers the form takes. */
internal const val COUNTRY_CODE = "86"

/**
 * Phone and SMS login, with WeChat login and, when the carrier service is available, one-tap
 * login. Every action goes back through [loginClickBlock] as a [SplashClickMsg] tagged with the
 * button's text; a login is refused here until the agreements are accepted.
 */
@Composable
fun SplashLoginScreen(
    mobile: String,
    captcha: String,
    captchaEnabled: Boolean,
    loginText: String,
    loginClickedEnabled: Boolean,
    weixinText: String,
    weixinEnabled: Boolean,
    aliAvailable: State<Boolean>,
    protocolChecked: State<Boolean>,
    protocolCheckedClick: (Boolean) -> Unit,
    mSnackbarState: SnackbarHostState,
    loginClickBlock: (SplashClickMsg) -> Unit,
) {
    // The scope lives as long as this composable and runs the suspending showSnackbar outside the
    // click handler.
    val scope = rememberCoroutineScope()
    // Only "登录", "本机号码一键登录" and "微信登录" need protocolChecked; "获取验证码", the input-complete tags and
    // the agreement links always reach loginClickBlock, so a code can be requested before the
    // agreements are accepted.
    val checkedClick: (SplashClickMsg) -> Unit = {
        if (it.tag in listOf("登录", "本机号码一键登录", "微信登录") && !protocolChecked.value) {
            scope.launch {
                // Dismissing the current snackbar first keeps repeated taps from queueing
                // reminders one after another.
                mSnackbarState.currentSnackbarData?.dismiss()
                mSnackbarState.showSnackbar("请阅读并同意《用户服务协议》和《隐私政策》")
            }
        } else {
            loginClickBlock(it)
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color(0xFFE7F0FF), Color(0xFFFFFFFF))))
    ) {
        // statusBarsPadding keeps the title below the status bar, and the vertical scroll keeps
        // the form and buttons reachable on short screens.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 42.dp, top = 78.dp, bottom = 56.dp),
                text = "手机号登录",
                color = Color(0xFF333333),
                fontSize = 26.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The form reports through the gated checkedClick, so its "登录" tag is refused while
            // the agreements are unchecked; mobile only seeds the phone field.
            PhoneCodeForm(
                phoneText = mobile,
                sendButtonText = captcha,
                sendButtonEnable = captchaEnabled,
                loginButtonText = loginText,
                loginButtonEnable = loginClickedEnabled,
                checked = protocolChecked,
                onChecked = protocolCheckedClick,
                onCallback = checkedClick,
            )
            // Reading aliAvailable.value here recomposes the screen when that State changes,
            // adding or removing the one-tap entry.
            if (aliAvailable.value) {
                TextButton(onClick = { checkedClick(SplashClickMsg("本机号码一键登录")) }) {
                    Text(text = "本机号码一键登录 > ", color = Color(0xFF999999), fontSize = 12.sp)
                }
            }
            Spacer(modifier = Modifier.height(40.dp))
            // weixinEnabled disables the button outright; when enabled, its tap is still held back
            // until the agreements are accepted.
            TextButton(
                enabled = weixinEnabled,
                onClick = { checkedClick(SplashClickMsg("微信登录")) },
            ) {
                Text(text = weixinText, color = Color(0xFF07C160), fontSize = 14.sp)
            }
        }
    }
}

/**
 * The phone form of the WeChat bind flow: the same fields and events as the login form.
 */
@Composable
fun BindingLoginScreen(
    phoneText: String,
    sendButtonEnable: Boolean,
    sendButtonText: String,
    loginButtonText: String,
    loginButtonEnable: Boolean,
    checked: State<Boolean>,
    onChecked: (Boolean) -> Unit,
    snackBarHostState: SnackbarHostState,
    onCallback: (SplashClickMsg) -> Unit,
) {
    // Same snackbar pattern as the login screen, but only "登录" is gated, since this form has no
    // one-tap or WeChat entry.
    val scope = rememberCoroutineScope()
    // Arguments follow PhoneCodeForm's order, which puts sendButtonText before sendButtonEnable,
    // the reverse of this function's own parameter list.
    PhoneCodeForm(phoneText, sendButtonText, sendButtonEnable, loginButtonText, loginButtonEnable, checked, onChecked) {
        if (it.tag == "登录" && !checked.value) {
            scope.launch {
                snackBarHostState.currentSnackbarData?.dismiss()
                snackBarHostState.showSnackbar("请阅读并同意《用户服务协议》和《隐私政策》")
            }
        } else {
            onCallback(it)
        }
    }
}

/**
 * Phone field, code field with its send button, login button and agreement row; COUNTRY_CODE is
 * attached to every message that carries a number.
 */
@Composable
private fun PhoneCodeForm(
    phoneText: String,
    sendButtonText: String,
    sendButtonEnable: Boolean,
    loginButtonText: String,
    loginButtonEnable: Boolean,
    checked: State<Boolean>,
    onChecked: (Boolean) -> Unit,
    onCallback: (SplashClickMsg) -> Unit,
) {
    // phoneText seeds the field only on first composition; later values of phoneText don't replace
    // what was typed, and rememberSaveable keeps both fields across configuration changes.
    var phone by rememberSaveable { mutableStateOf(phoneText) }
    var code by rememberSaveable { mutableStateOf("") }
    Column(modifier = Modifier.padding(horizontal = 42.dp)) {
        FormField(phone, "请输入手机号", KeyboardType.Phone) {
            phone = it
            // Fires on every edit that leaves exactly 11 characters, so deleting a digit and
            // retyping it reports again, while a paste of 12 characters reports nothing.
            if (it.length == 11) onCallback(SplashClickMsg("手机号输入完成", phone = it, countryCode = COUNTRY_CODE))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.weight(1f)) {
                FormField(code, "请输入验证码", KeyboardType.Number) {
                    code = it
                    // The code report also carries the current phone; it fires only at exactly 6
                    // characters, e.g. on typing the sixth digit of "123456".
                    if (it.length == 6) onCallback(SplashClickMsg("验证码输入完成", phone, it, COUNTRY_CODE))
                }
            }
            TextButton(
                enabled = sendButtonEnable,
                onClick = { onCallback(SplashClickMsg("获取验证码", phone = phone, countryCode = COUNTRY_CODE)) },
            ) {
                Text(text = sendButtonText, color = if (sendButtonEnable) Color(0xFF0166FE) else Color(0xFF999999), fontSize = 14.sp)
            }
        }
        Spacer(modifier = Modifier.height(30.dp))
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            enabled = loginButtonEnable,
            shape = RoundedCornerShape(22.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0166FE)),
            onClick = { onCallback(SplashClickMsg("登录", phone, code, COUNTRY_CODE)) },
        ) {
            Text(text = loginButtonText, color = Color.White, fontSize = 16.sp)
        }
        Row(
            modifier = Modifier.padding(top = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The box shows checked.value and only asks onChecked to change it, so it stays as it
            // is until the caller updates that State.
            Checkbox(checked = checked.value, onCheckedChange = onChecked)
            Text(text = "我已阅读并同意", color = Color(0xFF999999), fontSize = 13.sp)
            // The agreement links report "用户协议" and "隐私政策", which neither outer gate holds back.
            Text(
                modifier = Modifier.clickable { onCallback(SplashClickMsg("用户协议")) },
                text = "《用户服务协议》",
                color = Color(0xFF0166FE),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
            Text(
                modifier = Modifier.clickable { onCallback(SplashClickMsg("隐私政策")) },
                text = "《隐私政策》",
                color = Color(0xFF0166FE),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

@Composable
private fun FormField(
    value: String,
    hint: String,
    keyboardType: KeyboardType,
    onValueChange: (String) -> Unit,
) {
    // keyboardType picks the soft keyboard only; it doesn't filter what is typed or pasted.
    BasicTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        value = value,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        onValueChange = onValueChange,
        decorationBox = { inner ->
            Box {
                // The hint sits in the same Box as the field, so inner() draws the field over it;
                // inner must be called for the field to show at all.
                if (value.isEmpty()) Text(text = hint, color = Color(0xFFBBBBBB), fontSize = 16.sp)
                inner()
            }
        },
    )
}
