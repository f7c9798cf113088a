/*
 * Runs a face verification flow in Jetpack Compose: a start page, an agreement layer, a form for a
 * Chinese name and ID number, a front-camera capture, and a confirm dialog that calls
 * HumanAuthenticationViewModel.FaceAuth. Progress is held in remembered flags inside setContent
 * (showFirebox, child, state, father, sucState), and each screen is an AnimatedVisibility layer
 * keyed on those flags, so later layers draw over earlier ones. The name and ID number are checked
 * locally by validateChineseName and validateChineseId before the camera step opens. SetupCamera
 * takes the first analysed frame, encodes it as a Base64 JPEG, hands it to the view model, and
 * opens the confirm dialog. The back handler unwinds the layers in a fixed order. Shared UI
 * helpers for the header, buttons, theme colour, progress overlay and web links follow the
 * activity.
 */
package com.galdeza.providence.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.unit.Dp
import com.galdeza.webview.startWebAct
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.LifecycleOwner
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersKt.realNameCertificationUser
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersStore
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.core.activity.BaseActivity
import com.galdeza.providence.R
import com.galdeza.providence.screen.RightButton
import com.galdeza.ui.components.ToastContent
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.ResolverStyle
import kotlinx.coroutines.launch

/**
 * Hosts the whole verification flow in one setContent tree; the network calls go through
 * mViewModel, and the result for the caller is set with setResult once verification succeeds.
 */
class HumanAuthenticationAct: BaseActivity() {

    /**
     * viewModels() scopes the view model to this activity, so it outlives configuration changes
     * while the remembered Compose state is rebuilt.
     */
    private val mViewModel: HumanAuthenticationViewModel by viewModels()

    @OptIn(ExperimentalPermissionsApi::class, ExperimentalGlideComposeApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drawing edge to edge puts content under the status bar, which is why the header from
        // back() adds statusBarsPadding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            // The activity itself serves as the Context for JumpUtil, the camera setup and
            // RealNameCertificationUsersStore.
            val context =this@HumanAuthenticationAct
            // One PreviewView is kept across recompositions because SetupCamera hands its
            // surfaceProvider to the camera and AndroidView displays that same instance; a new
            // view on each pass would detach the preview.
            val previewView = remember { PreviewView(context) }
            // Step inside the form layer: 0 shows the name/ID form, and any other value shows the
            // camera. rememberSaveable keeps it across rotation.
            val state = rememberSaveable() { mutableStateOf(0) }
            //入参
            val Lastname = rememberSaveable() { mutableStateOf("") }
            val certNo = rememberSaveable() { mutableStateOf("") }
            // msg, toast and father use plain remember, so they reset when the activity is
            // recreated, while the flags held with rememberSaveable survive.
            val msg = remember() { mutableStateOf("") }
            val agree = rememberSaveable() { mutableStateOf(false) }
            val realCount = rememberSaveable() { mutableStateOf(0) }
            val sucState = rememberSaveable() { mutableStateOf(false) }
            val showErr = rememberSaveable() { mutableStateOf(false) }
            val openTrue = rememberSaveable() { mutableStateOf(false) }
            val child = rememberSaveable() { mutableStateOf(false) }
            val content = rememberSaveable() { mutableStateOf("") }
            // A copy of the ID number made when the form is confirmed. FaceAuth reads this copy
            // rather than certNo.
            val certNS = rememberSaveable() { mutableStateOf("") }
            // Master switch of the flow: true hides the start page and shows the agreement layer
            // until child is set.
            val showFirebox = rememberSaveable { mutableStateOf(false) }
            val toast = remember { mutableStateOf("") }
            val scaffoldState = remember { SnackbarHostState() }
            val father = remember { mutableStateOf(false) }
            // Asked for only when the form is confirmed. The camera step opens whether or not the
            // grant has been decided.
            val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)
            // Keyed on the text, so each new non-blank message restarts the effect. showSnackbar
            // suspends until the snackbar is dismissed, and clearing toast afterwards lets the
            // same message be shown again later.
            LaunchedEffect(key1 = toast.value) {
                if (toast.value.isNotBlank()) {
                    scaffoldState.showSnackbar(toast.value)
                    toast.value = ""
                }
            }
            // Start page, visible while showFirebox is false. It also stays under the success
            // layer after a verification, because the success path clears showFirebox.
            AnimatedVisibility(visible = !showFirebox.value, enter = fadeIn(), exit = fadeOut()) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top
                ) {
                    //头部
                    back(title = "活体认证") {
                        finish()
                    }
                    item {
                        Column(
                            modifier = Modifier
                                .padding(10.dp)
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(12.dp))
                                .background(color = Color(0xfffefcfe))
                                .padding(
                                    start = 15.dp,
                                    end = 15.dp,
                                    top = 10.dp,
                                    bottom = 85.dp
                                ),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            GlideImage(
                                modifier = Modifier
                                    .width(142.dp)
                                    .height(82.dp),
                                model = R.drawable.faceauth_card, contentDescription = ""
                            )
                            Text(
                                modifier = Modifier.padding(top = 70.dp),
                                text = "需要您本人的有效证件",
                                color = Color(0xff222222),
                                fontSize = 11.sp
                            )
                            Text(
                                modifier = Modifier
                                    .padding(top = 10.dp)
                                    .fillMaxWidth(),
                                text = "证件需未进行人脸登记并在有效期内，并且证件头像清晰完整；",
                                color = Color(0xff656565),
                                fontSize = 10.sp
                            )
                            Text(
                                modifier = Modifier
                                    .padding(top = 10.dp)
                                    .fillMaxWidth(),
                                text = "证件须为中国大陆居民使用的居民身份证（不支持一二版身份证），或者港澳台居民证件（港澳台居住证、港澳及台湾通行证或港澳居住证）。",
                                color = Color(0xff656565),
                                fontSize = 10.sp
                            )
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 51.dp, vertical = 55.dp), contentAlignment = Alignment.TopCenter
                        ) {
                            // BaseButton clamps its corners to the 220.dp square, so the 1000.dp
                            // radius makes it a circle. Tapping it sets showFirebox, which fades
                            // this page out and the agreement layer in.
                            BaseButton(
                                modifier = Modifier.size(220.dp).clip(CircleShape), text = "人脸识别",
                                radius = 1000.dp,
                                brush = Brush.verticalGradient(listOf(Color(0xffFFB767), Color(0xffFF7F57))),
                            ) {
                                showFirebox.value = true
                            }
                            // Badge over the button: faceauth_suc after a success in this session,
                            // faceauth_nosb otherwise. Back from the success layer resets
                            // sucState, so the badge reverts.
                            Image(
                                modifier = Modifier.size(82.dp),
                                painter = painterResource(id = if (sucState.value) R.drawable.faceauth_suc else R.drawable.faceauth_nosb),
                                contentDescription = ""
                            )
                        }
                    }
                }
            }
            // The agreement layer shows after the face button is tapped and before the user
            // agrees. Only onAgree (which sets child) or the back handler (which clears
            // showFirebox) hides it. onDismiss just sets openTrue.
            AnimatedVisibility(
                visible = showFirebox.value && !child.value,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                AlertAgreementView(
                    onDismiss = { openTrue.value = false },
                    onAgree = {
                        openTrue.value = true
                        child.value = true
                    },
                    goWeb = {
                        JumpUtil.go(context, it)
                    }
                )
            }
            // Form and camera layer. It is shown from agreement until success, and the camera
            // callback's non-1 branch or back closes it by clearing child.
            AnimatedVisibility(
                visible = child.value && !sucState.value,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // state picks the sub-step: 0 is the name/ID form, and the confirm button below
                // moves it to the camera.
                if (state.value == 0) {
                    //完善真实信息
                    Column(
                        Modifier
                            .fillMaxSize()
                            .padding(vertical = 24.dp, horizontal = 20.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(color = Color.White)
                            .padding(vertical = 24.dp, horizontal = 24.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = "完善真实信息",
                            color = Color.Black,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // Both fields are plain text kept in saveable state. They are only checked
                        // when confirm is pressed, so the hint lines are shown all the time.
                        EditRow(title = "真实姓名", value = Lastname.value, onValueChange = {
                            Lastname.value = it
                        }, placeholder = "请输入中文", hint = "*姓名不能为空")
                        EditRow(title = "认证身份证", value = certNo.value, onValueChange = {
                            certNo.value = it
                        }, placeholder = "请输入身份证号码", hint = "*身份证不能为空")
                        // The weighted spacer takes the leftover height of the full-size column,
                        // which pushes the agreement row, the button and the notice to the bottom
                        // of the card.
                        Spacer(modifier = Modifier.weight(1f))
                        Row(verticalAlignment = Alignment.Top) {
                            Checkbox(
                                modifier = Modifier.size(15.dp),
                                checked = agree.value,
                                onCheckedChange = { agree.value = it },
                                colors = CheckboxDefaults.colors(
                                    checkedColor = themeColor(),
                                    uncheckedColor = Color(0xFF999999),
                                    checkmarkColor = Color.White
                                )
                            )
                            // The long agreement text is a TextButton, so tapping it opens the
                            // face recognition policy page instead of toggling the checkbox. Only
                            // the 15.dp box toggles agreement.
                            TextButton(
                                onClick = {
                                    JumpUtil.go(context, SplashWebInfo.WebFaceRecognitionPolicy.url)
                                },
                                contentPadding = PaddingValues(horizontal = 2.dp)
                            ) {
                                Text(
                                    text = "同意并遵守《人脸识别认证协议》，因为我们愿意与您一起维护一个安全，合法，合规的社区生态环境。",
                                    modifier = Modifier
                                        .padding(start = 3.dp)
                                        .fillMaxWidth(),
                                    color = Color.Black,
                                    fontSize = 11.sp,
                                    lineHeight = 15.sp
                                )
                            }
                        }
                        Button(
                            onClick = {
                                // only a valid name and ID number move on to the camera step
                                if (agree.value && validateChineseName(Lastname.value) && validateChineseId(certNo.value)) {
                                    // The ID is copied before the step changes because FaceAuth
                                    // later takes certNS, while back handling clears certNo.
                                    certNS.value = certNo.value
                                    // Starts the system permission dialog asynchronously. The next
                                    // line switches to the camera at once, so the preview binds
                                    // while the dialog is still open.
                                    cameraPermissionState.launchPermissionRequest()
                                    state.value = 1
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 15.dp)
                                .clip(RoundedCornerShape(20.dp))
                                .height(48.dp),
                            contentPadding = ButtonDefaults.ContentPadding,
                            shape = RectangleShape,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = themeColor()
                            ),
                        ) {
                            Text(text = "确定")
                        }
                        Text(
                            text = "未经用户许可,我们将严格保护您的姓名和身份证信息并仅用于认证过程,认证结束后即清除。",
                            color = Color(0xff999b9b),
                            fontSize = 10.sp
                        )
                    }
                } else {
                    // Camera step: FaceLayout puts the circular preview under a white mask and the
                    // instructions below it.
                    FaceLayout(
                        Modifier
                            .fillMaxSize()
                            .background(color = Color.White)
                            .padding(top = 100.dp),
                        firstView = {
                            CameraPreviewWithFaceDetection(
                                Modifier
                                    .padding(top = 100.dp)
                                    .size(240.dp)
                                    .clip(CircleShape),
                                previewView = previewView, state = realCount,
                                callback = { c, msg ->
                                    if (c == 1) {
                                        content.value = msg
                                        father.value = true
                                    } else {
                                        child.value = false
                                        toast.value = msg
                                    }
                                }
                            ) {
                                // Receives the captured face as a Base64 JPEG string and passes
                                // it, together with the toast state, to the view model before the
                                // dialog appears.
                                mViewModel.getUserIcon(it, toast)
                            }
                        },
                        lastView = {
                            Text(
                                text = "眨眨眼，人脸识别中...",
                                modifier = Modifier.padding(bottom = 20.dp),
                                color = Color.Black,
                                fontSize = 12.sp
                            )
                            Text(
                                text = "请确认视频中显示的是您本人动作,\n过程中不要张嘴和摇头,以确认认证通过!",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 50.dp, end = 50.dp, bottom = 40.dp),
                                maxLines = 2,
                                color = Color.Black,
                                fontSize = 10.sp
                            )
                        }
                    )
                }
            }
            // While msg holds text, a full-screen progress overlay blocks touches underneath. Back
            // clears msg first.
            AnimatedVisibility(visible = msg.value.isNotBlank(), enter = fadeIn(), exit = fadeOut()) {
                ActivityProress(full = true)
            }
            // Full-screen notice on a pink background saying that this ID has already passed
            // liveness and another should be chosen. It is shown while showErr is true.
            AnimatedVisibility(visible = showErr.value, enter = fadeIn(), exit = fadeOut()) {
                Column(
                    Modifier
                        .fillMaxSize()
                        .background(color = Color(0xffFF6C87))
                        .padding(24.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    Row {
                        TextButton(
                            modifier = Modifier,
                            contentPadding = PaddingValues(0.dp),
                            onClick = { }
                        ) {
                            Text(text = "取消", color = Color.White, fontSize = 16.sp)
                        }
                        Spacer(modifier = Modifier.weight(1f))
                        TextButton(
                            modifier = Modifier,
                            contentPadding = PaddingValues(0.dp),
                            onClick = { }
                        ) {
                            Text(text = "完成", color = Color.White, fontSize = 16.sp, modifier = Modifier.padding())
                        }
                    }
                    Text(text = "该证件已认证过活体,请点击取消,重新选择其它证件。", color = Color.White, fontSize = 12.sp, modifier = Modifier.padding(top = 24.dp))
                }
            }
            // Declared after the start page, so it covers it when both are visible after a
            // success. Its button finishes the activity, while back instead resets the flow.
            AnimatedVisibility(visible = sucState.value, enter = fadeIn(), exit = fadeOut()) {
                Column(
                    Modifier
                        .fillMaxSize()
                        .background(color = Color.White),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        modifier = Modifier.size(82.dp),
                        painter = painterResource(id = R.drawable.faceauth_suc),
                        contentDescription = ""
                    )
                    TextButton(onClick = { finish() }) {
                        Text(text = "确定")
                    }
                }
            }
            // Confirm dialog raised by the camera callback, over a black backdrop. It shows
            // content, the message passed with code 1.
            AnimatedVisibility(visible = father.value, enter = fadeIn(), exit = fadeOut()) {
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color(0xff000000))
                ) {
                    Column(
                        Modifier
                            .align(Alignment.Center)
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color(0xefececf2))
                            .padding(start = 20.dp, top = 15.dp, bottom = 8.dp, end = 8.dp),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top
                    ) {
                        Text(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            text = content.value,
                            color = Color(0xff222444),
                            fontSize = 17.sp
                        )
                        Spacer(modifier = Modifier.height(19.dp))
                        Row(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                            // Cancel closes only the dialog. The camera layer stays behind it, and
                            // its analyzer has already been cleared after the first frame.
                            TextButton(
                                onClick = { father.value = false },
                                colors = ButtonDefaults.textButtonColors(contentColor = themeColor())
                            ) {
                                Text(text = "取消", fontSize = 17.sp)
                            }
                            // A failure only closes this dialog and the agreement layer. Success
                            // stores the verified user as the current one, sets the result
                            // PersonalAuthAct waits for and raises the success page.
                            TextButton(
                                onClick = {
                                    mViewModel.FaceAuth(
                                        certNo = certNS.value,
                                        Lastname = Lastname.value,
                                        toast = {
                                            father.value = false
                                            showFirebox.value = false
                                        },
                                        successS = { user ->
                                            RealNameCertificationUsersStore.addUser(context, realNameCertificationUser {
                                                // orEmpty and toString turn nullable fields into the
                                                // non-null strings the proto builder needs; a
                                                // missing createTime is stored as an empty string.
                                                vsid = user.vsid.orEmpty(); name = user.name.orEmpty(); idNo = user.idNo.orEmpty(); createTime = user.createTime?.toString().orEmpty()
                                            })
                                            RealNameCertificationUsersStore.updateCurrentUser(context, user.vsid.orEmpty())
                                            setResult(RESULT_OK, Intent().putExtra("verifySuccess", true))
                                            father.value = false
                                            showFirebox.value = false
                                            sucState.value = true
                                        }
                                    )
                                },
                                colors = ButtonDefaults.textButtonColors(contentColor = themeColor())
                            ) {
                                Text(text = "确定", fontSize = 17.sp)
                            }
                        }
                    }
                }
            }
            // Placed last so snackbars draw above every layer.
            ToastContent(Modifier.fillMaxSize(), scaffoldState)
            // back is handled while a message, the dialog or a verification step is open
            val enable =
                !(msg.value.isBlank() && (showFirebox.value.not() || sucState.value) && sucState.value.not())
            // Back is handled when msg is set, showFirebox is true or sucState is true, because
            // the enable expression reduces to !(msgBlank && !showFirebox && !sucState). For
            // example, on the bare start page all three are off, so back is not intercepted and
            // the activity closes. The when branches go in order, so each press undoes one layer.
            val block: () -> Unit = {
                when {
                    // A pending progress message is dropped first, before any layer changes.
                    msg.value.isNotBlank() -> msg.value = ""
                    // After success, the flow returns to the start page with an empty form and
                    // step 0.
                    sucState.value -> {
                        showFirebox.value = false
                        child.value = false
                        sucState.value = false
                        state.value = 0
                        Lastname.value = ""
                        certNo.value = ""
                    }
                    // From the form or camera, child goes false but showFirebox stays true, so the
                    // agreement layer shows again. The name and ID are cleared and the step is
                    // reset to 0.
                    child.value -> {
                        child.value = false
                        state.value = 0
                        Lastname.value = ""
                        certNo.value = ""
                    }
                    // From the agreement layer, back returns to the start page.
                    showFirebox.value -> {
                        showFirebox.value = false
                    }
                }
            }
            // When disabled, the callback is skipped and the default back behaviour finishes the
            // activity.
            BackHandler(enabled = enable,block)
        }
    }

    /**
     * Agreement dialog over a translucent scrim. Tapping the scrim or the close icon calls
     * onDismiss, the agreement text calls goWeb with the policy url, and the main button calls
     * onAgree followed by onDismiss.
     */
    @Composable
    fun AlertAgreementView(
        onDismiss: () -> Unit, onAgree: () -> Unit,
        goWeb: (String) -> Unit
    ) {
        Box(
            modifier = Modifier
                .background(color = Color(0x3F000000))
                .fillMaxSize()
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onDismiss() },
            contentAlignment = Alignment.Center
        ) {
            // The card and the close icon sit in one column, so the icon stays 42.dp below the
            // card, centred on the screen.
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(color = Color(0xFFF4F7FE))
                        .padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text = "请阅读并同意以下条款", color = Color(0xFF333333), fontSize = 18.sp)
                    Box(modifier = Modifier.height(15.dp))
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(6.dp))
                            .background(color = Color(0xffffffff))
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        TextButton(
                            onClick = {
                                goWeb(SplashWebInfo.WebFaceRecognitionPolicy.url)
                            },
                            contentPadding = PaddingValues(horizontal = 2.dp)
                        ) {
                            // trimIndent strips the shared leading spaces of the raw string,
                            // leaving two lines that start at the margin.
                            Text(
                                text = """
                        同意并遵守《人脸识别认证协议》，
                        因为我们愿意与您一起维护一个安全，合法，合规的社区生态环境。
                        """.trimIndent(),
                                color = Color.Black,
                                fontSize = 11.sp,
                                lineHeight = 15.sp
                            )
                        }
                    }
                    Box(modifier = Modifier.height(15.dp))
                    // onAgree runs before onDismiss, so the caller has set child before any
                    // dismiss handling.
                    RightButton(
                        modifier = Modifier.size(140.dp, 39.dp),
                        name = "同意并继续",
                        click = {
                            onAgree()
                            onDismiss()
                        }
                    )


                }
                Box(modifier = Modifier.height(42.dp))
                // The close icon gets the same handling as a tap on the scrim.
                IconButton(onClick = { onDismiss() }) {
                    Icon(
                        painter = painterResource(id = R.drawable.stream_live_next),
                        contentDescription = "",
                        modifier = Modifier
                            .size(16.dp)
                            .clip(CircleShape)
                            .background(color = Color(0x88000000))
                            .padding(3.dp),
                        tint = Color(0xffffffff)
                    )
                }
            }
        }
    }

    /**
     * One labelled input: a title, a single-line field with a grey border and background, and a
     * hint line that is always visible. The parent column lays out the three stacked pieces.
     */
    @Composable
    private fun EditRow(
        title: String,
        value: String = "",
        onValueChange: (String) -> Unit = {},
        enabled: Boolean = true,
        placeholder: String,
        hint: String
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(top = 20.dp),
            color = Color(0xFF333333), fontSize = 16.sp, fontWeight = FontWeight.SemiBold
        )
        // clip comes before border and background so both follow the 8.dp rounded shape.
        // ImeAction.Next moves the keyboard to the next field.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .padding(vertical = 5.dp)
                .clip(RoundedCornerShape(8.dp))
                .border(width = 1.dp, color = Color(0xFFDCDCDC), shape = RoundedCornerShape(8.dp))
                .fillMaxWidth()
                .background(color = Color(0xFFF7F7F7)),
            enabled = enabled,
            placeholder = { Text(text = placeholder, modifier = Modifier.fillMaxWidth()) },
            textStyle = LocalTextStyle.current.copy(
                color = Color(0xFF333333),
                fontSize = 16.sp,
                textAlign = TextAlign.Start
            ),
            singleLine = true, keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text, imeAction = ImeAction.Next
            ),
            colors = shopTextFieldColors()
        )
        Text(
            text = hint,
            modifier = Modifier,
            color = Color(0xFF999999),
            fontSize = 12.sp
        )
    }


    /**
     * Accepts 2 to 25 characters, all in the CJK range U+4E00–U+9FA5. For example, "张三" passes,
     * while a single character, Latin letters, spaces or a middle dot fail. An empty string fails
     * the {2,25} count.
     */
    private fun validateChineseName(name: String): Boolean {
        val pattern = "^[\u4E00-\u9FA5]{2,25}\$"
        val regex = Regex(pattern)
        return regex.matches(name)
    }

    /**
     * Checks an 18-character ID number in three stages: the format, then the birth date held
     * inside it, then the weighted check character. Any failure returns false.
     */
    private fun validateChineseId(id: String): Boolean {
        // 身份证号码的正则表达式
        val pattern = "\\d{17}[\\dX]"
        val regex = Regex(pattern)
        // The regex must match the whole string: 17 digits followed by a digit or an uppercase X.
        // A lowercase x, 15-digit numbers and surrounding spaces fail here.
        if (!regex.matches(id)) {
            return false
        }
        // Characters 6 through 13 hold the birth date as yyyyMMdd.
        val birthDateString = id.substring(6, 14)
        try {
            // STRICT with the year pattern uuuu rejects dates that do not exist. For example,
            // 19900230 throws for February 30 and 20230229 throws because 2023 is not a leap year,
            // while 20000229 parses.
            LocalDate.parse(birthDateString, DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT))
        } catch (e: DateTimeParseException) {
            return false
        }

        // Each of the first 17 digits is multiplied by the weight at its position. The sum modulo
        // 11 indexes checkCodes: a remainder of 0 gives '1', 1 gives '0', 2 gives 'X' and 3 gives
        // '9'.
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        val checkCodes = "10X98765432"
        var sum = 0
        // The regex has already guaranteed that positions 0 to 16 are digits, so toInt cannot
        // throw here.
        for (i in 0..16) {
            sum += id[i].toString().toInt() * weights[i]
        }
        // sum % 11 lies in 0..10, which matches the 11 characters of checkCodes. For example, a
        // sum of 189 leaves 189 − 187 = 2, so the expected last character is 'X'.
        val checkDigit = checkCodes[sum % 11]
        return checkDigit == id.last().uppercaseChar()
    }


    /**
     * A row with a small white-tinted check icon in a blue circle followed by 13-unit text.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun RowItem1(s: String) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            GlideImage(
                model = R.drawable.stream_single_choose,
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(color = Color(0xFF3463DB))
                    .size(16.dp)
                    .padding(3.dp),
                colorFilter = ColorFilter.tint(Color(0xffffffff))
            )
            Text(text = s, color = Color(0xFF333333), fontSize = localSp(13))
        }
    }

    /**
     * A labelled cell: i chooses a divider line drawn above a red close icon and the text. 0 draws
     * a 44.dp vertical line at the start, 2 a horizontal line along the bottom, and 3 a vertical
     * line at the end; any other value draws no line.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun RowItem2(modifier: Modifier, i: Int, s: String) {
        Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            BoxWithConstraints(modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth()) {
                when (i) {
                    0 -> Box(
                        modifier = Modifier
                            .width(1.dp)
                            .height(44.dp)
                            .background(color = Color(0xff222222))
                    )

                    2 -> Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(color = Color(0xff222222))
                    )

                    3 -> Box(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .height(44.dp)
                            .width(1.dp)
                            .background(color = Color(0xff222222))
                    )
                }
            }
            Row(
                modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                GlideImage(
                    model = R.drawable.stream_liveroom_close,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 2.5.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(color = Color(0xFFF56C6C))
                        .size(12.dp)
                        .padding(3.dp),
                    colorFilter = ColorFilter.tint(Color(0xffffffff))
                )
                Text(text = s, color = Color(0xFF333333), fontSize = localSp(12))
            }
        }
    }


    /**
     * Stacks three layers in one top-centred box: firstView (the camera) first, then a 240.dp
     * canvas that paints white outside a circle, then lastView starting 235.dp down. The painting
     * order puts the mask over the camera.
     */
    @Composable
    fun FaceLayout(
        modifier: Modifier,
        firstView: @Composable () -> Unit,
        lastView: @Composable () -> Unit,
    ) {
        Box(modifier = modifier, contentAlignment = Alignment.TopCenter) {
            firstView()
            Canvas(
                modifier = Modifier
                    .size(240.dp)
            ) {
                // A diameter of 190.dp gives a radius of 95.dp, about the centre of the 240.dp
                // canvas, so the hole is 25.dp inside each edge.
                val radius = 190.dp.toPx() / 2f
                val center = Offset(size.width / 2f, size.height / 2f)
                val path = Path().apply {
                    addOval(
                        Rect(
                            center.x - radius,
                            center.y - radius,
                            center.x + radius,
                            center.y + radius
                        )
                    )
                }
                // white mask outside the circular viewfinder
                clipPath(path, clipOp = ClipOp.Difference) {
                    // ClipOp.Difference limits drawing to the area outside the oval path, so the
                    // rectangle fills the canvas everywhere except inside the circle.
                    drawRect(color = Color.White, size = size)
                }
            }
            // Padding pushes the instructions below the 240.dp masked area, so they do not overlap
            // the viewfinder.
            Column(
                Modifier
                    .padding(top = 235.dp)
                    .fillMaxSize(), horizontalAlignment = Alignment.Start
            ) {
                lastView()
            }
        }
    }

    /**
     * Connects the front camera to the shared PreviewView through SetupCamera, then embeds that
     * view with AndroidView using the caller's modifier (here a 240.dp circle). callback and
     * saveUserIcon are passed straight through.
     */
    @SuppressLint("UnsafeOptInUsageError")
    @Composable
    fun CameraPreviewWithFaceDetection(
        modifier: Modifier,
        previewView: PreviewView,
        state: MutableState<Int>,
        callback: (code: Int, msg: String) -> Unit,
        saveUserIcon: (String) -> Unit,
    ) {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        SetupCamera(context, lifecycleOwner, previewView, state, callback, saveUserIcon)
        // The factory returns the existing view, so recomposition reuses the PreviewView whose
        // surface the camera already draws to.
        AndroidView({ previewView }, modifier = modifier)
    }


    /**
     * Binds a front-camera preview and a frame analyser to the lifecycle while this composable is
     * in composition, and unbinds everything when it leaves, for example when back clears child.
     */
    @Composable
    private fun SetupCamera(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        previewView: PreviewView,
        state: MutableState<Int>,
        callback: (code: Int, msg: String) -> Unit,
        saveUserIcon: (String) -> Unit,
    ) {
        // The scope is tied to this composable, so a frame still being encoded is cancelled if the
        // camera step leaves composition.
        val coroutine = rememberCoroutineScope()
        // The provider future is fetched once and then kept, so recompositions do not restart the
        // effect through a new key.
        val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(context) }
        // Runs again only when the lifecycle owner or the future changes. onDispose covers leaving
        // composition as well as a key change.
        DisposableEffect(
            lifecycleOwner,
            cameraProviderFuture
        ) {
            // get() blocks until the process camera provider is ready, on the thread that runs the
            // effect.
            val cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build().apply {
                setSurfaceProvider(previewView.surfaceProvider)
            }
            val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
            // KEEP_ONLY_LATEST drops older frames while the analyser is busy, so at most the
            // newest frame waits.
            val imageAnalyzer = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .apply {
                    // Frames are delivered on the main thread, so work launched here shares the
                    // thread with composition. Only the first frame is kept (a Base64 JPEG) as the
                    // user's face and the step is reported: the analyzer clears itself, and
                    // entering the camera step again sets a new one.
                    setAnalyzer(ContextCompat.getMainExecutor(context)) { imageProxy ->
                        clearAnalyzer()
                        coroutine.launch {
                            val out = ByteArrayOutputStream()
                            // Converts the frame to a bitmap and compresses it as a JPEG at
                            // quality 90 into memory.
                            imageProxy.toBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out)
                            // Closing hands the frame buffer back to CameraX. The bitmap has
                            // already been made, so the image is no longer needed.
                            imageProxy.close()
                            // NO_WRAP leaves out line breaks, giving one continuous Base64 string.
                            // It is handed over before the callback so the image is stored before
                            // the dialog asks to submit.
                            saveUserIcon(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP))
                            callback(1, "人脸采集完成，是否提交认证？")
                        }
                    }
                }

            // Unbinding first ensures that only this preview and analyser are bound when
            // bindToLifecycle runs, which matters because the effect can run again.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(
                lifecycleOwner, cameraSelector, preview, imageAnalyzer
            )
            // Releases the camera when the step closes, so it does not stay bound to the activity
            // lifecycle.
            onDispose {
                cameraProvider.unbindAll()
            }
        }
    }

}

/**
 * 活体认证 page header as the list's first item: a back arrow and the centred title.
 */
fun LazyListScope.back(title: String, onBack: () -> Unit) {
    // Adds one LazyColumn item. statusBarsPadding keeps the 48.dp bar below the status bar, since
    // the activity draws edge to edge.
    item {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(48.dp),
            contentAlignment = Alignment.Center
        ) {
            // The icon is pinned to the start edge while the title stays centred in the full-width
            // box.
            IconButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterStart)) {
                Icon(painter = painterResource(id = com.galdeza.ui.R.mipmap.app_top_bar_back), contentDescription = "返回", tint = Color(0xFF333333))
            }
            Text(text = title, color = Color(0xFF333333), fontSize = 17.sp, fontWeight = FontWeight.Medium)
        }
    }
}

/**
 * A button filled with a gradient brush, rounded by radius, with a white centred text.
 */
@Composable
fun BaseButton(modifier: Modifier = Modifier, text: String, radius: Dp = 8.dp, brush: Brush, onClick: () -> Unit) {
    // clip comes before background and clickable, so both the gradient and the click area follow
    // the rounded shape, and a radius larger than half the side turns the box into a circle.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(radius))
            .background(brush)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = Color.White, fontSize = 18.sp)
    }
}

/** The real-name pages' colour (the face button's orange). */
fun themeColor(): Color = Color(0xFFFF7F57)

/**
 * A progress overlay; full covers the whole screen and takes its touches.
 */
@Composable
fun ActivityProress(full: Boolean = false) {
    // The no-op clickable without indication uses up taps, so controls underneath cannot be
    // pressed while the overlay is shown.
    Box(
        modifier = (if (full) Modifier.fillMaxSize() else Modifier)
            .background(Color(0x33000000))
            .clickable(remember { MutableInteractionSource() }, null) {},
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = themeColor())
    }
}

/**
 * Opens agreement and policy links through startWebAct with the given context. The callers here
 * pass the activity.
 */
object JumpUtil {
    /** Opens a web page (an agreement) in the app's web screen. */
    fun go(context: Context, url: String) = startWebAct(context, url)
}
