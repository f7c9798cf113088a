/*
 * Shows a checkout screen for an order held by PayViewModel and reports how the purchase ended
 * through the activity result. onCreate exits early when there is no order data or no enabled
 * payment option. Otherwise it composes the product summary, total, option radio list, purchase
 * notes and a pinned pay button. The button passes the selected option type and a result launcher
 * to viewModel.pay. Unclear outcomes are checked with checkPayState from the launcher callback,
 * the confirmation dialog and onResume, and every exit goes through the four-argument finish so
 * the caller always gets the same extras.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.start
import com.galdeza.core.songLE
import com.galdeza.providence.R
import com.galdeza.ui.components.CustomDialogWithTwoBtn
import com.galdeza.ui.components.LightStatusBars
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.widget.ToastUtil
import com.galdeza.webview.WebAct

class PayAct : BaseActivity() {
    /**
     * Activity-scoped, so the order data and any unknownStatePayType survive recreation; every
     * screen value below is read from it.
     */
    val viewModel by viewModels<PayViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without order data nothing is composed: the caller receives pay_state 2 and an empty
        // order id, and the return skips setContent.
        if (viewModel.data == null) {
            ToastUtil.showToast(this, "订单信息加载有误")
            finish(0, 2, "", viewModel.data?.expand?.prdType ?: "")
            return
        }
        //不适配系统窗口
        WindowCompat.setDecorFitsSystemWindows(window, false)

        //第三方支付平台集合
        val payTypes = arrayListOf<Int>().apply {
            // A null flag counts as enabled, so only an explicit false removes an option. With
            // both flags null the list is [1, 3], and type 1 sits at index 0 and is selected
            // first.
            if (viewModel.data?.wechat != false)
                add(1)
            if ( viewModel.data?.ali != false)
                add(3)
        }


        // Both flags false leave the list empty, and options[checkPayType] below would then fail
        // on index 0, so this exits with pay_state 2 instead.
        if (payTypes.size == 0) {
            ToastUtil.showToast(this, "订单暂不支持付款，请联系客服")
            finish(0, 2, viewModel.data?.orderId ?: "", viewModel.data?.expand?.prdType ?: "")
            return
        }

        setContent {
            //支付方式对应的名称
            fun name(type: Int): String = when (type) {
                0 -> "好家园支付"
                1 -> "微信支付"
                3 -> "支付宝支付"
                9 -> "银联支付"
                else -> ""
            }

            //支付方式对应的图标
            fun icon(type: Int): Int = when (type) {
                // Types without their own artwork share icon_null, so painterResource always gets
                // a valid id.
                0 -> R.drawable.icon_null
                1 -> R.drawable.tsq_wxzf
                3 -> R.drawable.tsq_zfb
                9 -> R.drawable.icon_null
                else -> R.drawable.icon_null
            }

            LightStatusBars(true)
            val scrollState = rememberScrollState()
            val context = LocalContext.current
            // The product card is shown when either an image URL or a model is set, so a model
            // alone still shows the card with the placeholder image.
            val hasImage = remember { !viewModel.productImg.isNullOrBlank()|| !viewModel.model.isNullOrBlank() }
            // Model "67" switches ProgramInfo to the alternate placeholder and the swapped image
            // size.
            val isNotUGC = remember { viewModel.model != "67" }
            val img = rememberSaveable { viewModel.productImg ?: "" }
            val title = rememberSaveable { viewModel.productTitle ?: "" }
            val subTitle = rememberSaveable {
                // Non-numeric, missing or non-positive values give an empty subtitle; "12" gives
                // "有效期12个月".
                if ((viewModel.productTime?.toIntOrNull() ?: 0) > 0) "有效期${viewModel.productTime}个月" else ""
            }
            //待确认的支付方式
            var payType by rememberSaveable {
                // Null hides the confirmation dialog. It is set only when a result of state 5
                // fails its server check, and while it is set the BackHandler below does not
                // finish.
                mutableStateOf<Int?>(null)
            }
            val product = rememberSaveable {
                when (viewModel.model) {
                    "1" -> "视频"
                    "2" -> "直播"
                    "5" -> "音频"
                    "65" -> "视频专栏"
                    "67" -> "UGC直播"
                    "album" -> "专辑"
                    else -> ""
                }
            }
            // Remembered once, so later changes to viewModel.data do not update the price or copy
            // count shown on this screen.
            val amount = remember { viewModel.data?.price ?: 0.0 }
            val copies = remember { viewModel.data?.copies ?: 1 }
            // Holds an index into options, not a payment type; it is saved so the selection
            // survives recreation.
            var checkPayType by rememberSaveable { mutableStateOf(0) }

            val options = rememberSaveable { payTypes }
            val notesTitle = rememberSaveable { "购买须知" }
            val notes = rememberSaveable { viewModel.payNote ?: "" }
            // Starts from the label of the option at index 0; the LaunchedEffect below keeps it in
            // step with later selections.
            var checkName by rememberSaveable { mutableStateOf(name(options[checkPayType])) }

            //弹窗提示文字
            var toast by remember { mutableStateOf("") }
            //弹窗控制对象
            val snackBarHostState = remember { SnackbarHostState() }
            // Only RESULT_OK with a data intent is handled; any other result leaves the user on
            // this screen to try again.
            val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) {
                    if (it.data != null) {
                        // Result pay types use their own numbering: the log text labels 5 and 6,
                        // while the options list uses 1 and 3.
                        val resultPayType = it.data?.getIntExtra("pay_type", 0) ?: 0
                        val code = it.data?.getIntExtra("pay_state", 0) ?: 0
                        val orderid = it.data?.getStringExtra("order_id") ?: ""
                        // Builds a label from both codes: pay_type 5 with pay_state 1 gives "微信支付
                        // 成功", and unmapped codes give empty parts.
                        songLE(
                            when (resultPayType) {
                                5 -> "微信"
                                6 -> "支付宝"
                                else -> ""
                            } + "支付 " + when (code) {
                                1 -> "成功"
                                2 -> "失败"
                                3 -> "取消"
                                5 -> "未知-查询状态"
                                else -> ""
                            }
                        )
                        // State 1 finishes with the received values; state 5 asks the server; 2, 3
                        // and unmapped states keep the page open so the user can pay again.
                        when (code) {
                            1 -> {
                                finish(
                                    resultPayType,
                                    code,
                                    orderid,
                                    viewModel.data?.expand?.prdType ?: ""
                                )
                            }

                            5 -> {
                                // A confirmed check finishes as success (state 1). A failed check
                                // sets payType, which opens the confirmation dialog for that type.
                                viewModel.checkPayState(resultPayType) { _, b ->
                                    if (b) {
                                        finish(
                                            resultPayType,
                                            1,
                                            orderid,
                                            viewModel.data?.expand?.prdType ?: ""
                                        )
                                    } else {
                                        payType = resultPayType
                                        songLE("支付失败")
                                    }
                                }
                            }

                            else -> {
                                //支付失败或取消
                            }
                        }

                    }
                }
            }

            // Also runs on first composition and after recreation, so checkName always matches the
            // restored index.
            LaunchedEffect(key1 = checkPayType, block = {
                checkName = name(options[checkPayType])
            })

            // showSnackbar suspends until the snackbar is gone; resetting to "" afterwards lets
            // the same message trigger the effect again.
            LaunchedEffect(toast) {
                if (toast.isNotEmpty()) {
                    snackBarHostState.showSnackbar(toast)
                    toast = ""
                }
            }

            //顶部标题栏
            TopBarContentView(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .background(Color(0xFFF1F1F1)),
                title = "收银台",
                titleBackgroundColor = Color(0xFFFFFFFF),
                back = {
                    finish(
                        0,
                        3,
                        viewModel.data?.orderId ?: "",
                        viewModel.data?.expand?.prdType ?: ""
                    )
                }
            ) {
                //中部主要内容
                Column(Modifier.fillMaxSize()) {
                    // Weight 1 gives the scrolling part all the height left over, which keeps
                    // PayButton pinned at the bottom however long the notes are.
                    Column(
                        Modifier
                            .weight(1f)
                            .verticalScroll(state = scrollState)
                    ) {
                        if (hasImage) {
                            ProgramInfo(
                                isDefaultImage = isNotUGC,
                                img = img,
                                title = title,
                                subTitle = subTitle,
                                tag = product,
                                price = amount,
                                copies = copies
                            )
                        }

                        // Shows the total rather than the unit price: 19.9 with 3 copies displays
                        // "¥59.70".
                        PaymentAmount(amount * copies)

                        // Selection is tracked by position, so tapping the second row stores 1,
                        // and the option type is looked up again when paying.
                        options.forEachIndexed { index, type ->
                            PaymentItem(icon(type), name(type), index == checkPayType) {
                                checkPayType = index
                            }
                        }

                        // Draws nothing when the notes are blank.
                        PurchaseNotes(notesTitle, notes)
                    }

                    //底部固定支付按钮
                    PayButton(amount, copies, checkName) {
                        // Passes the option type, not the index, and the launcher, so the external
                        // result comes back to the callback above.
                        viewModel.pay(context, options[checkPayType], launcher)
                    }
                }
            }

            //支付确认弹窗
            if (payType != null) {
                // onConfirm (已支付) runs a server check of the pending type and finishes as success
                // only when it is confirmed; a failed check just shows a toast and leaves the
                // dialog up. onDismiss and onCancel (放弃支付) both clear payType, which hides the
                // dialog.
                CustomDialogWithTwoBtn(
                    title = "支付确认",
                    content = "请确认已完成支付，如果您已支付成功，请点击“已支付”按钮?",
                    cancelText = "放弃支付",
                    confirmText = "已支付",
                    confirmColor = Color(0xFF23D41E),
                    onDismiss = { payType = null },
                    onCancel = { payType = null },
                    onConfirm = {
                        payType?.let { it ->
                            viewModel.checkPayState(it) { payType, b ->
                                if (b) {
                                    // This payType is the callback's own parameter and hides the
                                    // state variable, so the finished result carries the type the
                                    // check reports.
                                    finish(
                                        payType,
                                        1,
                                        viewModel.data?.orderId ?: "",
                                        viewModel.data?.expand?.prdType ?: ""
                                    )
                                } else {
                                    ToastUtil.showToast(this@PayAct, "订单校验失败")
                                }
                            }
                        }
                    }
                )
            }

            // While a confirmation is pending, the press is taken here without finishing, so the
            // user has to settle the dialog first.
            BackHandler {
                if (payType == null) {
                    finish(
                        0,
                        3,
                        viewModel.data?.orderId ?: "",
                        viewModel.data?.expand?.prdType ?: ""
                    )
                }
            }
            // Drawn after the main content so the snackbar host sits above it, anchored to the
            // bottom centre.
            Box(
                Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter
            ) {
                //底部弹窗
                ToastContent(modifier = Modifier, snackBarHostState)
            }
        }
    }

    /**
     * When the user comes back from another app with an unknown state recorded in the view model,
     * the server is asked again. Only a confirmed payment finishes; a failed check leaves the page
     * as it is, without a message.
     */
    override fun onResume() {
        super.onResume()
        viewModel.unknownStatePayType?.let {
            viewModel.checkPayState(it) { payType, b ->
                //订单未知 返回查询订单状态
                if (b) {

                    finish(
                        payType,
                        1,
                        viewModel.data?.orderId ?: "",
                        viewModel.data?.expand?.prdType ?: ""
                    )
                }
            }
        }
    }


    /**
     * 统一收口
     */
    fun finish(payType: Int, payState: Int, orderId: String, prdType: String) {
        // The result is always RESULT_OK; callers read pay_state, which in this class is 1 for
        // paid, 2 when payment cannot start and 3 when the user backs out. is_shop is true only
        // when jumpType equals "htmlShopPay". After setting the result it calls the platform
        // finish().
        val intent = Intent()
        intent.putExtra("pay_type", payType)
        intent.putExtra("pay_state", payState)
        intent.putExtra("order_id", orderId)
        intent.putExtra("is_shop", viewModel.data?.jumpType == "htmlShopPay")
        intent.putExtra("prd_type", prdType)
        setResult(RESULT_OK, intent)
        finish()
    }


    /**
     * Full-width bottom bar whose label joins total and method: 19.9 × 3 with "微信支付" reads
     * "59.70元, 微信支付 ". Tapping anywhere on it runs action.
     */
    @Composable
    private fun PayButton(
        amount: Double,
        copies: Int,
        checkName: String,
        height: Dp = 60.dp,
        colorA: Color = Color(0xFFFFFFFF),
        colorB: Color = Color(0xFFFFFFFF),
        colorC: Color = Color(0xFF333333),
        action: () -> Unit
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .height(height)
                .background(colorA),
            verticalAlignment = Alignment.Top
        ) {
            Button(
                onClick = action,
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(0.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorB,
                    contentColor = colorC
                ),
            ) {
                // Computes the same product as PaymentAmount, so the button and the amount line
                // show the same figure.
                Text("${(amount * copies).format()}元, $checkName ")
            }
        }
    }

    /**
     * Always two decimals, rounded: 59.7 gives "59.70". String.format without a locale uses the
     * default format locale, so the decimal separator follows the device setting.
     */
    private fun Double.format(): String {
        return String.format("%.2f", this@format)
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun ProgramInfo(
        imgHeight: Dp = 130.dp,
        imgWidth: Dp = 80.dp,
        isDefaultImage: Boolean = true,
        img: String = "",
        title: String = "",
        subTitle: String = "",
        tag: String = "",
        price: Double = 0.0,
        copies: Int = 0,
        payType: String = "0"

    ) {
        // The same painter is used while loading and on failure, so an empty or broken URL still
        // shows a placeholder.
        val painter = if (isDefaultImage) placeholder(com.galdeza.ui.R.mipmap.moren)
        else placeholder(com.galdeza.ui.R.mipmap.moren_st)

        Row(
            Modifier
                .background(Color(0xFFFFFFFF))
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // size takes width then height: the default card image is 130 wide and 80 high, and
            // the UGC variant is 80 wide and 130 high.
            GlideImage(
                model = img,
                contentDescription = "",
                modifier = Modifier
                    .size(if (isDefaultImage) imgHeight else imgWidth, if (isDefaultImage) imgWidth else imgHeight)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0x1F000000)),
                loading = painter,
                failure = painter
            )

            Column(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = Color(0xFF333333),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2
                )

                Text(
                    text = subTitle,
                    color = Color(0xFFFE1B1B),
                    fontSize = 12.sp,
                    maxLines = 2
                )
                // SpaceBetween spreads the tag, unit price and optional copy count across the
                // row's full width.
                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.Bottom,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // When the tag is empty it is left out, and the price moves to the start of
                    // the row.
                    if (tag.isNotEmpty())
                        Text(
                            text = tag,
                            color = Color(0xFF666666),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start,
                            maxLines = 1
                        )
                    // Shows the unit price; the total for all copies appears in PaymentAmount.
                    Text(
                        "¥${price.format()}",
                        color = Color(0xFFFE1B1B),
                        fontSize = 15.sp,
                        maxLines = 1
                    )

                    // The "×n" suffix needs both payType "7" and at least one copy.
                    if (payType == "7" && copies>0) {
                        Text(
                            "×$copies",
                            color = Color(0xFF333333),
                            fontSize = 15.sp, textAlign =
                            TextAlign.End,
                            maxLines = 1
                        )
                    }

                }

            }


        }

    }

    @Composable
    fun PaymentAmount(amount: Double) {
        // One white row with the label and the total, passed in already multiplied by copies.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFFFFFFF))
                .padding(horizontal = 12.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "需要付款: ",
                color = Color(0xFF333333),
                fontSize = 16.sp,
            )
            Box(modifier = Modifier.width(4.dp))
            Text(
                text = "¥${amount.format()}",
                color = Color(0xFF00C200),
                fontSize = 18.sp,
            )
        }
    }

    @Composable
    fun PaymentItem(
        icon: Int,
        name: String,
        selected: Boolean,
        onClick: () -> Unit
    ) {
        // Tapping the row or the radio button runs the same onClick, so both select this option.
        TextButton(
            onClick = onClick,
            shape = RoundedCornerShape(0.dp),
            contentPadding = PaddingValues(0.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // icon must be a drawable id; icon() above always returns one.
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier.size(26.dp)
                )
                // Weight 1 pushes the radio button to the far end of the row.
                Text(
                    text = name,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 12.dp)
                )
                RadioButton(selected = selected, onClick = onClick)
            }
        }
    }

    /**
     * 提取所有《》包裹的内容（包含书名号）
     */
    private fun extractBookTitlesWithBrackets(input: String): List<String> {
        // A match cannot contain another 《 or 》, so nested brackets match only the innermost pair:
        // "读《A》与《B》" gives ["《A》", "《B》"].
        val regex = "《[^《》]*》".toRegex()
        return regex.findAll(input) //通过正则匹配到所有的内容，返回一个序列 Sequence<MatchResult>
            .map { it.value } //返回所有的元素
            .toList() //转为列表
    }


    @Composable
    fun PurchaseNotes(
        title: String,
        notes: String
    ) {

        if (notes.isBlank()) return

        val context = LocalContext.current

        // When the notes contain several titles, only the last one becomes the link.
        val bName = extractBookTitlesWithBrackets(notes).lastOrNull()

        Column(
            modifier = Modifier.padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = Color(0xFF333333),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )

            Box(modifier = Modifier.height(5.dp))

            // Without a bracketed title the notes are shown as plain grey text with no link.
            if (bName.isNullOrBlank()) {
                Text(
                    text = notes,
                    color = Color(0xFF666666),
                    fontSize = 12.sp,
                    lineHeight = 20.sp
                )

            } else {
                // 指定开始的索引
                val startIndex = notes.indexOf(bName)

                // 拆分书名号前、书名号内容、书名号后三段文字
                val startText = notes.substring(0, startIndex)
                // indexOf finds the first place the title occurs, so when the same title appears
                // twice, that first place is the one styled. "详见《协议》。" splits into "详见", "《协议》"
                // and "。".
                val centerText = bName
                var endText = notes.substring(startIndex+centerText.length, notes.length )

                val styledText = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFF999999)
                        )
                    ) {
                        append(startText)
                    }

                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFF609AFF)
                        )
                    ) {
                        // The annotation covers only the bracketed text, so only taps inside it
                        // match the "协议" lookup in onClick.
                        pushStringAnnotation("协议", "购买协议")
                        append(centerText)
                        pop()
                    }

                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFF999999)
                        )
                    ) {
                        append(endText)
                    }
                }
                val textStyle = TextStyle(fontSize = 13.sp, textAlign = TextAlign.Left)

                ClickableText(
                    text = styledText,
                    style = textStyle,
                    onClick = { offset ->
                        styledText.getStringAnnotations("协议", offset, offset)
                            .firstOrNull()?.let {
                                // The composition context is cast to Activity to start WebAct,
                                // which receives the agreement page in its "url" extra.
                                WebAct::class.start(context as Activity) {
                                    it.putExtra("url","https://terms.example/term/agreement.html")
                                }
                            }
                    },

                )
            }

        }
    }
    /**
     * 检测是否安装了支付宝
     */
    fun checkALiPayInstalled(): Boolean {
        // Returns true only when some installed app can handle this alipays URI; resolveActivity
        // returns null when none can.
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(packageManager)
        return componentName != null
    }

}
