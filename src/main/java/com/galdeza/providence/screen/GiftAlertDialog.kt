/*
 * Shows a gift-claim dialog built from the gift order inside MainViewModel's clipboard jump info.
 * The stateful GiftAlertDialog parses the order's string fields and passes them to the stateless
 * overload. The overload picks one of three states and reports each button press as a string code:
 * "get", "jump" or "close". The stateful wrapper turns those codes into viewmodel calls, starting
 * a login first when the user is not logged in. It then listens on doExchangeResultEventsFlow,
 * where "0" means success and any other code is shown as a toast.
 */
package com.galdeza.providence.screen

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.providence.activity.LoginAct.Companion.showLogin
import com.galdeza.providence.viewmodel.MainViewModel
import com.galdeza.ui.components.LoadingDialog
import com.galdeza.ui.widget.ToastUtil
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 处理 Activity 的返回结果，判断是否登录成功
 * @return 如果用户登录成功则返回 true，否则返回 false
 */
private fun ActivityResult.isLogin(): Boolean {
    // Both checks must pass: a cancelled result, or a missing intent or extra, yields false, so
    // the launcher callback does nothing.
    return this.resultCode == Activity.RESULT_OK && this.data?.getBooleanExtra("isLogin", false) ?: false
}


/**
 * Wires the viewmodel into the stateless overload: it reads the gift fields, maps click codes to
 * viewmodel calls and reacts to exchange results.
 */
@Composable
fun GiftAlertDialog(
    mainViewModel: MainViewModel
) {
    // The same context is used for launching login, jumping, clearing the clipboard and showing
    // toasts.
    val context = LocalContext.current
    // 注册用于启动登录页面的 ActivityResultLauncher
    // 当从登录页面返回时，如果登录成功，则调用 mainViewModel.doExchange()
    val loginResultLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
        // 当登录页面返回时，检查登录状态
        if (it.isLogin()) {
            // 如果登录成功，则执行兑换操作
            mainViewModel.doExchange()
        }
    }

    // 使用 LaunchedEffect 监听兑换结果事件
    LaunchedEffect(Unit) {
        // 从 mainViewModel 中获取兑换结果的事件流
        mainViewModel.doExchangeResultEventsFlow.collect { code->
            if ("0" == code){
                // 兑换成功后跳转并关闭弹窗
                mainViewModel.jumpToClipboardInfo(context)
                // Success ends the same way as the "jump" branch: jump, close the dialog, then
                // clear the clipboard.
                mainViewModel.closeDialog()
                mainViewModel.clearClipboard(context)
            }else{
                // A non-blank code is shown as the message itself; a blank code such as "" falls
                // back to "礼物领取失败.".
                with(ToastUtil) { context.showToast(code.ifBlank { "礼物领取失败." }) }
                // After a failed exchange the dialog stays open and the clipboard message is
                // loaded again with false.
                mainViewModel.doLoadClipboardMessage(context,false)
            }
        }
    }

    // toBooleanStrictOrNull accepts only "true" or "false", so "TRUE" or "1" becomes null and
    // counts as not collected. toIntOrNull turns non-numeric counts into null.
    val collect = mainViewModel.clipboardJumpInfo?.giftOrderInfo?.collect?.toBooleanStrictOrNull()
    val exchangeNum = mainViewModel.clipboardJumpInfo?.giftOrderInfo?.exchangeNum?.toIntOrNull()
    val number = mainViewModel.clipboardJumpInfo?.giftOrderInfo?.number?.toIntOrNull()
    val poster = mainViewModel.clipboardJumpInfo?.giftOrderInfo?.poster
    val title = mainViewModel.clipboardJumpInfo?.giftOrderInfo?.title
    val amount = mainViewModel.clipboardJumpInfo?.giftOrderInfo?.amount
    // The viewmodel's loading flag is passed as isLoad, which disables the right button and
    // overlays LoadingDialog.
    GiftAlertDialog(
        onDismissRequest = {
            // 处理弹窗关闭的请求
            mainViewModel.closeDialog()
            mainViewModel.clearClipboard(context)
        },
        onClick = { code ->
            // 根据不同的返回码处理相应的操作
            when (code) {
                // 领取礼物操作
                "get" -> {
                    // 如果用户未登录，则跳转到登录页面
                    if (!AppInfoStore.login) {
                        // Once the login page returns, loginResultLauncher runs doExchange only if
                        // isLogin() is true.
                        loginResultLauncher.showLogin(context)
                    } else {
                        // 如果已登录，则执行兑换操作
                        mainViewModel.doExchange()
                    }
                }
                // 跳转操作
                "jump" -> {
                    // Sent when the gift is already collected (type 1).
                    mainViewModel.jumpToClipboardInfo(context)
                    mainViewModel.closeDialog()
                    mainViewModel.clearClipboard(context)
                }
                // 关闭操作
                else -> {
                    // Handles "close" and any other code: the dialog closes and the clipboard is
                    // cleared.
                    mainViewModel.closeDialog()
                    mainViewModel.clearClipboard(context)
                }
            }
        },
        isLoad = mainViewModel.isLoadJumpInfo,
        collect = collect,
        exchangeNum = exchangeNum,
        number = number,
        poster =  poster ,
        videoTitle = title ,
        totalFee = amount ,
    )
}



/**
 * Stateless dialog: every gift field may be null, and its only outputs are onDismissRequest and
 * the string codes passed to onClick.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun GiftAlertDialog(
    modifier: Modifier = Modifier,
    collect: Boolean?=null,
    exchangeNum: Int?=null,
    number: Int?=null,
    poster:String?=null,
    videoTitle: String?=null,
    totalFee: String?=null,
    onDismissRequest: () -> Unit,
    //点击
    onClick: (String) -> Unit,
    title: String = "温馨提示",
    message: String = "您收到一份礼物, 是否立即使用?",
    isLoad: Boolean = false,
    // 尺寸参数
    titleFontSize: TextUnit = 18.sp,
    messageFontSize: TextUnit = 14.sp,
    buttonSpacing: Dp = 24.dp,
    horizontalPadding: Dp = 16.dp,
    verticalPadding: Dp = 8.dp,
) {
    //0: 立即使用  1：立即观看  2：礼物已领完
    val type = when {
        // collect == true wins first; otherwise missing counts become 0. Examples: exchangeNum 5
        // with number 5 gives 2; exchangeNum 3 with number 10 gives 0; both null gives 0 >= 0, so
        // 2 (sold out).
        collect == true -> 1
        (exchangeNum ?: 0) >= (number ?: 0) -> 2
        else -> 0
    }
    // Back press calls onDismissRequest, but tapping outside does not dismiss, so the dialog
    // closes only through the back key or a button.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        // 按钮区域
        confirmButton = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = horizontalPadding,
                        vertical = verticalPadding
                    ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {

                // In every state the left button emits "close"; only its label changes for the
                // sold-out state.
                val leftText = if (type == 2) "关闭" else "稍后再说"

                LeftButton(
                    modifier = Modifier.weight(1f),
                    name = leftText
                ) {
                    onClick("close")
                }

                Spacer(modifier = Modifier.width(buttonSpacing))

                // The right button is disabled while a request is loading, which blocks repeated
                // "get" clicks during an exchange.
                val enabled = !isLoad
                // The sold-out state uses a lighter gradient; both colors switch on the same type
                // check.
                val bgColorStart = if (type == 2) Color(0xFFB3D4FF) else Color(0xFF67C5FF)
                val bgColorEnd = if (type == 2) Color(0xFFBAF1FF) else Color(0xFF609AFF)
                val text = when(type){
                    1 -> "立即观看"
                    2 -> "礼物已领完"
                    else -> "立即使用"
                }

                RightButton(
                    modifier = Modifier.weight(1f),
                    name = text,
                    startColor = bgColorStart,
                    endColor = bgColorEnd,
                    enabled = enabled
                ) {
                    // In the sold-out state (type 2) the right button emits "close", the same code
                    // as the left button.
                    onClick(
                        when (type) {
                            0 -> "get"
                            1 -> "jump"
                            2 -> "close"
                            else -> ""
                        }
                    )
                }
            }
        },
        modifier = modifier,
        //标题
        title = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 标题区域
                Text(
                    text = title,
                    color = Color(0xFF333333),
                    fontSize = titleFontSize
                )
            }
        },
        //消息
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 消息区域
                Text(
                    text = message,
                    color = Color(0xFF333333),
                    fontSize = messageFontSize
                )
                // The poster appears only for a non-blank URL, cropped into a 115dp square with
                // rounded corners.
                if (!poster.isNullOrBlank()){
                    GlideImage(
                        model = poster,
                        contentDescription = "",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .size(115.dp)
                    )
                }
                // The detail rows are left-aligned inside the centred message column, and each row
                // is optional.
                Column(
                    modifier = Modifier.padding(top = 8.dp),
                    horizontalAlignment = Alignment.Start
                ){
                    // A blank or null title leaves out the whole name row rather than showing an
                    // empty label.
                    if (!videoTitle.isNullOrBlank()){
                        Text(
                            text = "礼物名称: $videoTitle",
                            modifier = Modifier.padding(top = 8.dp),
                            color = Color(0xFF333333),
                            fontSize = messageFontSize
                        )
                    }
                    // The price is parsed as a Double and rounded to two places with HALF_UP.
                    // "12.345" shows as 12.35 and "5" as 5.00; a non-numeric amount hides the row.
                    totalFee?.toDoubleOrNull()?.let{
                        Text(
                            text = "礼物价格: ${BigDecimal.valueOf(it).setScale(2, RoundingMode.HALF_UP)}元",
                            modifier = Modifier.padding(top = 8.dp),
                            color = Color(0xFF333333),
                            fontSize = messageFontSize
                        )
                    }
                    // Shows remaining over total, computed as number - exchangeNum: 3 exchanged
                    // out of 10 shows "7 / 10". The row appears only when both counts parse.
                    if (exchangeNum!=null&&number!=null){
                        Text(
                            text = "礼物数量: ${number-exchangeNum} / ${number}",
                            modifier = Modifier.padding(top = 8.dp),
                            color = Color(0xFF333333),
                            fontSize = messageFontSize
                        )
                    }

                }

            }
        },
        shape = RoundedCornerShape(12.dp),
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
    )

    // LoadingDialog is drawn in addition to the alert dialog, not in place of it, while isLoad is
    // true.
    if (isLoad){
        LoadingDialog()
    }
}
