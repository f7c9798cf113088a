package com.galdeza.providence.activity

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
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.screen.BindingLoginScreen
import com.galdeza.providence.screen.SplashClickMsg
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView

/**
 * Stateless screen: button texts, enabled flags and the agreement checkbox state come from the
 * caller, and every action is sent back through the callbacks.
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

        // Gradient covers only the top two thirds of the height; the transparent Surface and top
        // bar let it show through behind the content.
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

        // Disabled clickable swallows taps so they never reach the gradient box drawn underneath;
        // the empty lambda is never run.
        TopBarContentView(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                .clickable(enabled = false) {
                },
            title = "",
            backgroundColor = Color.Transparent,
            leftClick = goBack,
        ) {
            // Vertical scroll keeps the form reachable when the keyboard or a small screen cuts
            // off the height.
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


                // The phone field starts from the mobile number already held in UserInfoStore, so
                // a stored number appears prefilled.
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
                                // Argument order must match doBindUserInfo: phone, then
                                // verification code, then country code.
                                doBindUserInfo.invoke(
                                    it.phone,
                                    it.verificationCode,
                                    it.countryCode
                                )
                            }
                            "验证码输入完成" -> {
                            }
                            "获取验证码" -> {
                                // Only phone and country code are passed; the code itself is sent
                                // later with the bind request.
                                doSendVerifyCode.invoke(it.phone, it.countryCode)
                            }
                            else -> {}
                        }
                    }
                )
            }

        }

        // Toast is placed last in the Surface so it draws above the top bar and form that share
        // the same snackbar state.
        ToastContent(snackBarHostState = snackBarHostState)
    }


}
