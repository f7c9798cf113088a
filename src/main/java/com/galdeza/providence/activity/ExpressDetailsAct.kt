/*
 * Shows an order's logistics details screen. A companion extension puts five string extras on an
 * Intent and starts this activity through a caller's result launcher. onCreate sets up an
 * edge-to-edge Compose screen with a top bar and hands the body to expressDetailsContent, together
 * with ExpressDetailsViewModel state and locally remembered state holders. A number written into
 * mCallPhoneNumber opens a confirm dialog. Confirming places the call, and every way of closing
 * the dialog sets the number back to blank.
 */
package com.galdeza.providence.activity

import android.app.Activity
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.songLE
import com.galdeza.data.net.bean.ExpressListInfo
import com.galdeza.providence.screen.callPhone
import com.galdeza.ui.components.CustomDialogWithTwoBtn
import com.galdeza.ui.components.LightStatusBars
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState

// 物流详情页
class ExpressDetailsAct : BaseActivity() {

    /**
     * Obtained through viewModels(), so it is scoped to this activity and survives configuration
     * changes.
     */
    val viewModel: ExpressDetailsViewModel by viewModels()

    companion object {
        // Extension on a result launcher, so Compose callers holding a launcher can open this
        // screen in one call. The string keys below are the names the values are stored under.
        fun ManagedActivityResultLauncher<Intent, ActivityResult>.launchExpressDetails(
            context: Context, order_id: String, order_type: String, express_number: String, order_state: String, exp_id: String
        ) {
            val intent = Intent(context, ExpressDetailsAct::class.java)
            intent.putExtra("order_id", order_id)
            intent.putExtra("order_type", order_type)
            intent.putExtra("express_number", express_number)
            intent.putExtra("order_state", order_state)
            intent.putExtra("exp_id", exp_id)
            this.launch(intent)
        }
    }

    /**
     * Logs the sample text as ordered segments: plain text before each phone-number match, the
     * match itself as highlighted, and any text after the last match.
     */
    fun testRegex() {
        val phoneNumberTest =
                "13800000001[北京市]您的快件已签收，如有疑问请电联小哥【张三，电话：13800000002】。疫情期间顺丰每日对网点13800000003消毒、小哥每日测温1380000000413800000005、配戴口罩，感谢您138000000066使用顺丰，期待再次为您服务。（主单总件数：1件）138000000077"
        // An 11-digit match is a 1, then a digit from 3 to 9, then nine more digits. findAll takes
        // leftmost non-overlapping matches, so in a 12-digit run only the first 11 digits match
        // and the last digit falls into the following plain segment.
        val phoneNumberRegex = Regex("1[3-9]\\d{9}")
        val phoneNumbers = phoneNumberRegex.findAll(phoneNumberTest)
        var lastEndIndex = 0
        phoneNumbers.forEachIndexed { index, matchResult ->
            val temp = matchResult.range
            // A plain segment is logged only when there is a gap. For a match starting at index 0,
            // or one that starts right where the previous match ended, first equals lastEndIndex
            // and nothing is logged.
            if (temp.first != lastEndIndex) {
                // 获取当前手机号之前的普通文本部分并进行处理
                val normalText = phoneNumberTest.substring(lastEndIndex, matchResult.range.first)
                songLE("普通 - " + normalText)
            }
            // 手机号部分
            val matchResultString = phoneNumberTest.substring(matchResult.range.first, matchResult.range.last + 1)

            songLE("高亮 - " + matchResultString)
            // range.last is inclusive, so adding 1 gives the exclusive end that substring and the
            // next gap check need.
            lastEndIndex = matchResult.range.last + 1
            val temp1 = phoneNumberTest.length
            // The tail is logged only while handling the last match. phoneNumbers is a lazy
            // Sequence, so count() runs the regex over the text again on each pass. With no
            // matches the loop body never runs and nothing is logged.
            if (lastEndIndex != temp1 && index == phoneNumbers.count() - 1) {
                // 获取最后一个手机号之后的文本部分并进行处理
                val lastNormalText = phoneNumberTest.substring(lastEndIndex, phoneNumberTest.length)
                songLE("结尾 - " + lastNormalText)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, and navigationBarsPadding on the top bar keeps it
        // clear of the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            // 状态栏设置
            LightStatusBars(true)

            val context = LocalContext.current

            val state = rememberErrorContentState()
            val loadDataState = viewModel.loadDataState.stateFlow.collectAsState()

            // Starts as null and, through rememberSaveable, keeps its value across activity
            // recreation.
            val expressListDataInfo = rememberSaveable { mutableStateOf<ExpressListInfo?>(null) }

            val dataList = viewModel.list.toMutableStateList()

            val rememberSwipeLazyColumnState = rememberSwipeLazyColumnState()

            val clipboardManager = LocalClipboardManager.current
            // Read-only through the delegate and never reassigned here, so the LaunchedEffect
            // keyed on it runs once, on first composition.
            val mobile by remember {
                mutableStateOf("")
            }

            val clipBoardText = remember {
                mutableStateOf("")
            }

            val snackbar = remember {
                SnackbarHostState()
            }
            val mCallPhoneNumber = remember {
                mutableStateOf("")
            }

            // The result callback is empty, so nothing is done with results from activities
            // started with this launcher.
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            }

            LaunchedEffect(mobile) {
                expressDetailsLaunchedEffect(snackbar, mobile)
            }

            val bgWhiteColor = Color(0xFFFFFFFF)
            val colorSurface = Color(0xFF333333)
            TopBarContentView(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .background(bgWhiteColor),
                title = "物流详情",
                titleBackgroundColor = bgWhiteColor,
                titleTextColor = colorSurface,
                contentView = {
                    expressDetailsContent(state, rememberSwipeLazyColumnState, this@ExpressDetailsAct, expressListDataInfo, dataList, loadDataState, clipBoardText, launcher, context, clipboardManager, mobile, mCallPhoneNumber)
                },
                back = {
                    (context as Activity).finish()
                }
            )
            // The dialog stays while the number is non-blank. onConfirm calls callPhone before
            // clearing, so the call gets the number; clearing it in any handler removes the dialog
            // on the next recomposition.
            if (mCallPhoneNumber.value.isNotBlank()) {
                CustomDialogWithTwoBtn(
                    title = "拨打电话",
                    body = "是否拨打: ${mCallPhoneNumber.value}",
                    onConfirm = {
                        callPhone(context, mCallPhoneNumber.value)
                        mCallPhoneNumber.value = ""
                    },
                    onCancel = {
                        mCallPhoneNumber.value = ""
                    },
                    onDismissRequest = {
                        mCallPhoneNumber.value = ""
                    }
                )
            }
            // Hosts the same SnackbarHostState that expressDetailsLaunchedEffect receives.
            ToastContent(modifier = Modifier.fillMaxSize(), snackbarHostState = snackbar)
        }
    }

}
