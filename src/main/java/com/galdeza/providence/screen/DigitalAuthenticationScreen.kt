/*
 * Renders a Compose screen with two pages driven by DigitalAuthenticationViewModel. When pageState
 * is 0 it shows the current user, a selectable identity list and a certificate card; any other
 * value shows MyVerifyInfo's expandable list of users. The screen collects the view model's
 * StateFlows for users, the current user, identities and certificates. It maps identityListState
 * onto a shared error-content state and collects identityListSingleState, wrapped with
 * flowWithLifecycle at STARTED, to fill the error message. Certificate actions launch
 * CertificateWebViewAct for a result that goes back through viewModel.activityResult. The helpers
 * at the end validate an 18-character ID before userAge and userGender read the birth date and
 * gender digit out of it.
 */
package com.galdeza.providence.screen

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.galdeza.core.activity.start
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.providence.R
import com.galdeza.providence.activity.CertificateWebViewAct
import com.galdeza.providence.activity.HumanAuthenticationAct
import com.galdeza.providence.viewmodel.DigitalAuthenticationViewModel
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberErrorContentState
import kotlinx.coroutines.launch
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.window.Dialog
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.VerifyUser
import java.time.LocalDate
import java.time.Year
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.ResolverStyle

/**
 * The view model is the only data source, and back runs only from the top bar's back action. The
 * system back key is handled separately below and only ever leaves the identity page.
 */
@Composable
fun DigitalAuthenticationScreen(
    viewModel: DigitalAuthenticationViewModel,
    back: () -> Unit
) {
    // Each collectAsState subscribes for as long as this composable stays in composition. The
    // .list values may be null, so every later use checks for null or empty before drawing
    // anything from them.
    val userList = viewModel.userList.collectAsState().value.list
    val currentUser = viewModel.currentUser.collectAsState().value
    val identityList = viewModel.identityList.collectAsState().value.list // 实名认证列表
    // 已认证（userStatus 为 "1"）的排在前面
    val identityList2 = identityList?.sortedBy {
        // sortedBy on a Boolean puts false before true and is stable, so verified entries move up
        // while the rest keep their order. For statuses "0","1","2","1" the result is
        // "1","1","0","2".
        it.userStatus != "1"
    }
    // 认证证书
    val certificateList = viewModel.allCertificates.collectAsState().value.list
    val coroutineScope = rememberCoroutineScope()
    val errorContentState = rememberErrorContentState()
    // Holds the message of the last ApiRequestState.ERROR and is cleared by any other emission.
    // DefaultErrorContent shows it under the error panel.
    var errorMsg by remember { mutableStateOf("") }
    val identityListState by viewModel.identityListState.stateFlow.collectAsState()
    val context = LocalContext.current
    // These flags use plain remember, not rememberSaveable, so they fall back to false when the
    // composition is recreated, for example on a configuration change.
    var showSwitchBottomSheet by remember { mutableStateOf(false) }
    var showNotOpenDialog by remember { mutableStateOf(false) }
    // This function only ever sets pageState to 0 or 1. The title, the content branch and the
    // BackHandler all key off it, so they switch together.
    var pageState by remember { mutableStateOf(0) } // 0为元码数字认证页，其他为我的实名认证页

    // 默认选中第一个
    var selectedIdentityIndex by remember { mutableStateOf(0) }

    // Because this effect is keyed on currentUser, it runs on first composition and again whenever
    // the view model emits a different user. That puts the selection back on the first sorted
    // identity instead of keeping an index from the previous user's list.
    LaunchedEffect(currentUser) {
        selectedIdentityIndex = 0
    }

    // Runs on every recomposition, so the error panel always mirrors the latest identityListState.
    // Any state not listed here, including a loaded one, clears the panel with ErrorType.NONE.
    when(identityListState.state) {
        is UiState.EMPTY -> errorContentState.updateErrorType(ErrorType.EMPTY)
        is UiState.LOADING -> errorContentState.updateErrorType(ErrorType.LOADING)
        is UiState.ERROR -> errorContentState.updateErrorType(ErrorType.OTHER)
        is UiState.UNCONNECTED -> errorContentState.updateErrorType(ErrorType.NETWORK)
        else -> errorContentState.updateErrorType(ErrorType.NONE)
    }

    // 实名认证列表状态收集
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(lifecycleOwner) {
        // The effect is keyed on the lifecycle owner, so collection restarts only when that owner
        // changes. It is tied to the lifecycle through flowWithLifecycle at STARTED.
        viewModel.identityListSingleState.flow.flowWithLifecycle(
            lifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).collect {
            // Only an error carries text; every other emission empties errorMsg, so an old message
            // never outlives a later success.
            when(it) {
                is ApiRequestState.ERROR -> errorMsg = it.message
                else -> errorMsg = ""
            }
        }
    }

    // One launcher serves both certificate routes below. It forwards the result code together with
    // the "record" string extra, using an empty string when the result has no data or no such
    // extra.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) {
        val record = it.data?.getStringExtra("record") ?: ""
        viewModel.activityResult(it.resultCode, record)
    }

    // The card list is rebuilt on each recomposition, so the card always holds the latest
    // certificateList. Type 1 is the certificate card; any other type falls through to the
    // not-open dialog.
    val list = listOf(
        RecordItem(1, "关联证书", "关联技能证书或身份证书，见证你的实力", R.mipmap.icon_default_certificate, "管理证书", certificateList)
    )
    // The title is chosen by the same pageState test as the content, so the two cannot disagree.
    val title = if (pageState == 0) "元码数字认证" else "我的实名认证"

    TopBarContentView(
        title = title,
        back = { back() }
    ) {
        // The main content shows only when at least one identity exists. With a null or empty
        // identity list, the error panel is shown instead on either page.
        if (!identityList2.isNullOrEmpty()) {
            if (pageState == 0) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFFF5F6FB)),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    // The gradient header scales with screen height at 234/813 of it. A screen
                    // 813dp tall gets 234dp, and one 720dp tall gets about 207.2dp. The column
                    // drawn after it in the same Box overlays it.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height((LocalConfiguration.current.screenHeightDp * 234 / 813f).dp)
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        Color(0xFF2973FD),
                                        Color(0xFFF5F6FB)
                                    )
                                )
                            )
                    )

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // weight(1f) gives the list only the height left after the bottom button,
                        // so the button stays pinned under the list instead of scrolling with it.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .padding(start = 15.dp, end = 15.dp, bottom = 20.dp),
                            verticalArrangement = Arrangement.spacedBy(15.dp)
                        ) {
                            // 当前认证用户
                            item {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = currentUser?.name ?: "",
                                        modifier = Modifier.weight(1f),
                                        style = TextStyle(
                                            fontWeight = FontWeight.W600,
                                            fontSize = 16.sp,
                                            color = Color(0xFF333333)
                                        )
                                    )
                                    // With at least one user the button opens the switch sheet.
                                    // With none it calls context.start with HumanAuthenticationAct
                                    // instead.
                                    if (!userList.isNullOrEmpty()) {
                                        TextButton(onClick = { showSwitchBottomSheet = true }) {
                                            Text(text = "切换")
                                        }
                                    } else {
                                        TextButton(onClick = { context.start(HumanAuthenticationAct::class.java) }) {
                                            Text(text = "去认证")
                                        }
                                    }
                                    // Moves to page 1; the BackHandler below is what brings the
                                    // user back to page 0.
                                    TextButton(onClick = { pageState = 1 }) {
                                        Text(text = "我的实名认证")
                                    }
                                }
                            }

                            // 实名认证身份选择
                            item {
                                // The screen owns the selected index. The lambda writes the chosen
                                // index back into selectedIdentityIndex, which the currentUser
                                // effect above resets.
                                MyIdentityListContent(selectedIdentityIndex, identityList2) { selectedIdentityIndex = it }
                            }

                            // Rows read the card through list[index] rather than the item
                            // argument; the content is the same either way.
                            itemsIndexed(list) { index, _ ->
                                when(list[index].type) {
                                    1 -> VerifyItemContainer(
                                        title = list[index].title,
                                        icon = list[index].image,
                                        actionText = list[index].buttonText,
                                        actionClicked = {
                                            if (list[index].items?.size == 0) {
                                                // The route depends on the size check. An empty
                                                // certificate list launches the scanCertification
                                                // page, and a non-empty list, or a null one, since
                                                // null?.size == 0 is false, launches the
                                                // certificateList page. Both pass the current user's
                                                // vsid, or an empty string when there is no user.
                                                launcher.launch(
                                                    Intent(
                                                        context,
                                                        CertificateWebViewAct::class.java
                                                    ).apply {
                                                        putExtra(
                                                            "uri",
                                                            "https://h5.example/h5/index.html#/scanCertification"
                                                        )
                                                        putExtra(
                                                            "vsid",
                                                            currentUser?.vsid ?: ""
                                                        )
                                                    }
                                                )
                                            } else {
                                                launcher.launch(
                                                    Intent(
                                                        context,
                                                        CertificateWebViewAct::class.java
                                                    ).apply {
                                                        putExtra(
                                                            "uri",
                                                            "https://h5.example/h5/index.html#/certificateList"
                                                        )
                                                        putExtra(
                                                            "vsid",
                                                            currentUser?.vsid ?: ""
                                                        )
                                                    }
                                                )
                                            }
                                        },
                                        subtitle =  list[index].desc,
                                        ) {
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // The label uses isNullOrEmpty, so both a null list
                                            // and an empty one show the camera prompt.
                                            if (list[index].items.isNullOrEmpty()) {
                                                Image(
                                                    modifier = Modifier
                                                        .size(16.dp)
                                                        .padding(1.5.dp),
                                                    painter = painterResource(R.mipmap.icon_camera),
                                                    contentDescription = ""
                                                )
                                                Spacer(Modifier.width(5.dp))
                                                Text(
                                                    text = "扫描实体证书二维码认证",
                                                    style = TextStyle(
                                                        fontWeight = FontWeight.W400,
                                                        fontSize = 12.sp,
                                                        color = Color(0xFF666666)
                                                    )
                                                )
                                            } else {
                                                // Shows the count of linked certificates; the
                                                // fallback to 0 only applies if the list is null
                                                // here.
                                                Text(
                                                    text = "总关联证书数量：${list[index].items?.size ?: 0}",
                                                    style = TextStyle(
                                                        fontWeight = FontWeight.W400,
                                                        fontSize = 12.sp,
                                                        color = Color(0xFF666666)
                                                    )
                                                )
                                            }
                                        }
                                    }
                                    else -> VerifyItemContainer(
                                        title = list[index].title,
                                        icon = list[index].image,
                                        actionText = list[index].buttonText,
                                        actionClicked = {
                                            showNotOpenDialog = true
                                        },
                                        subtitle = list[index].desc,
                                    ) {}
                                }
                            }
                        }
                        // This button always opens the not-open dialog, whatever is selected. The
                        // modifier order matters: a white background, then padding, then a blue
                        // background with 50 percent corners. That draws a fully rounded blue
                        // capsule inside a white band 15dp wide on each side and 10dp tall above
                        // and below.
                        TextButton(
                            onClick = {
                                showNotOpenDialog = true
                            },
                            modifier = Modifier
                                .background(Color.White)
                                .padding(horizontal = 15.dp, vertical = 10.dp)
                                .background(Color(0xFF1961FE), RoundedCornerShape(50))
                        ) {
                            Text(text = "开通账号元码数字认证", style = TextStyle(
                                fontWeight = FontWeight.W600, fontSize = 14.sp,
                                color = Color(0xFFFFFFFF)
                            ))
                        }
                    }
                }
            } else {
                // Page 1 lists userList, not the identity list shown on page 0.
                MyVerifyInfo(userList)
            }
        } else {
            // Retry runs loadPageData in rememberCoroutineScope's scope, which is cancelled when
            // this screen leaves composition.
            DefaultErrorContent(null, errorContentState, errorMsg, "重试", onRetry = {
                coroutineScope.launch {
                    loadPageData(viewModel)
                }
            })
        }
        // The handler is enabled only off page 0. On page 0 the back key passes to whichever
        // handler sits below this one.
        BackHandler(enabled = !pageState.equals(0)) {
            if (pageState == 1) {
                pageState = 0
            }
        }
        // The sheet needs both the flag and a non-empty userList; if the list is null or empty the
        // flag can stay true while nothing is drawn.
        if (showSwitchBottomSheet) {
            userList?.let {
                if (it.isNotEmpty()) {
                    // The sheet's callbacks always clear the flag first or together with their
                    // action. Choosing a user hands its vsid to viewModel.setCurrentUser; if that
                    // leads to a new currentUser emission, the effect above resets the selected
                    // identity. Adding an account calls context.start with HumanAuthenticationAct.
                    ChooseRealNameVerifyUserBottomSheet(
                        vsid = currentUser?.vsid ?: "",
                        userList = it,
                        onDismissRequest = {
                            showSwitchBottomSheet = false
                        },
                        onItemClick = { vsid ->
                            viewModel.setCurrentUser(vsid)
                            showSwitchBottomSheet = false
                        },
                        onAddAccountClick = {
                            showSwitchBottomSheet = false
                            context.start(HumanAuthenticationAct::class.java)
                        }
                    )
                }
            }
        }
        if (showNotOpenDialog) {
            // The dialog's only way out is this callback, which clears the flag that shows it.
            NotOpenDialog {
                showNotOpenDialog = false
            }
        }
    }

}

@Preview
@Composable
private fun NotOpenDialogPreview() {
    // Preview with a no-op dismiss, so tapping the image in the preview leaves it open.
    NotOpenDialog(onDismiss = {})
}

//设置未开通
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun NotOpenDialog(onDismiss: () -> Unit) {
    // onDismissRequest covers a tap outside the dialog or the back key; the image's own click
    // below dismisses it too.
    Dialog(
        onDismissRequest = { onDismiss() },
    ) {
        // verticalScroll lets an image taller than the window scroll instead of being cut off.
        Column(modifier = Modifier
            .verticalScroll(rememberScrollState())) {
            // The image fills the width and scales its height to match. Its click has no
            // indication, so a tap dismisses without a ripple. default_img shows while loading and
            // also if loading fails.
            GlideImage(
                model = R.mipmap.background_not_open,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = { onDismiss() },
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ),
                contentScale = ContentScale.FillWidth,
                loading = placeholder(com.galdeza.ui.R.mipmap.default_img),
                failure = placeholder(com.galdeza.ui.R.mipmap.default_img)
            )
        }
    }
}

/**
 * Lists each user as a card with a header row and, once expanded, the ID number, age and gender
 * derived from it. Nothing is drawn for a null or empty list.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun MyVerifyInfo(list:List<VerifyUser>?){
    if (!list.isNullOrEmpty()){
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF9F9F9))
                .padding(15.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            items(list){ user->
                var isExpanded by rememberSaveable { mutableStateOf(false) }
                Column(
                    modifier = Modifier
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .padding(15.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            modifier = Modifier.weight(1f),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The avatar comes from UserInfoStore.face, so every card shows the
                            // same image whatever user it belongs to.
                            GlideImage(
                                model = UserInfoStore.face,
                                contentDescription = null,
                                modifier = Modifier
                                    .border(1.dp, Color.Black, CircleShape)
                                    .size(52.dp)
                                    .clip(CircleShape)
                            )
                            Text(
                                text = user.name ?: "",
                                style = MaterialTheme.typography.titleMedium,
                                modifier = Modifier.padding(horizontal = 8.dp)
                            )
                            Icon(
                                painter = painterResource(id = com.galdeza.ui.R.mipmap.tag_real_person_verification),
                                contentDescription = "Icon",
                                modifier = Modifier.size(12.dp)
                            )
                        }
                        //展开收起
                        Icon(
                            painter = painterResource(id = if (isExpanded) com.galdeza.ui.R.mipmap.packup_icon else com.galdeza.ui.R.mipmap.spreadout),
                            contentDescription = "Icon",
                            modifier = Modifier.size(24.dp)
                                .clickable {
                                    // Toggling the flag swaps the arrow icon and shows or hides
                                    // the detail column below.
                                    isExpanded = !isExpanded
                                }
                        )
                    }
                    // Details compose only while expanded, so userAge and userGender run only for
                    // cards that are open.
                    if (isExpanded) {
                            Column() {
                                //信息
                                Row(
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = "身份证号：",
                                        style = MaterialTheme.typography.bodyMedium,
                                        color = Color(0xFF999999),
                                    )
                                    Spacer(modifier = Modifier.width(10.dp))
                                    // The ID number is shown exactly as stored, with an empty
                                    // string when it is null.
                                    Text(
                                        text = user.idNo ?: "",
                                        style = MaterialTheme.typography.bodyMedium,

                                        )
                                }
                                Spacer(modifier = Modifier.height(8.dp))
                                Row(
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = "年龄：",
                                        style = MaterialTheme.typography.bodyMedium,
                                        color = Color(0xFF999999),
                                    )
                                    Spacer(modifier = Modifier.width(10.dp))
                                    // userAge returns an empty string for an ID that fails
                                    // validation, so the text then shows the 岁 suffix alone.
                                    Text(
                                        text = "${userAge(user.idNo?:"")}岁",
                                        style = MaterialTheme.typography.bodyMedium,

                                        )
                                }
                                Spacer(modifier = Modifier.height(8.dp))
                                Row(
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = "性别：",
                                        style = MaterialTheme.typography.bodyMedium,
                                        color = Color(0xFF999999)
                                    )
                                    Spacer(modifier = Modifier.width(10.dp))
                                    // An ID that fails validation yields an empty gender text.
                                    Text(
                                        text = userGender(user.idNo?:""),
                                        style = MaterialTheme.typography.bodyMedium,

                                        )
                                }

                            }

                    }

                }
            }
        }
    }
}
//计算年龄
fun userAge(idNo: String):String{

    // Only a fully valid ID is read. Characters at indexes 6 through 13 hold the birth date as
    // year, month and day, and strict validation has already accepted that date, so LocalDate.of
    // cannot throw here.
    if (validateChineseId(idNo)) {
        // 提取出生日期部分
        val year = idNo.substring(6, 10).toInt()
        val month = idNo.substring(10, 12).toInt()
        val day = idNo.substring(12, 14).toInt()
        val birthDate = LocalDate.of(year, month, day)

        // 获取当前日期
        val currentYear = Year.now().value
        val now = LocalDate.now()

        // 计算年龄
        var age = currentYear - year
        // Age starts as the difference in calendar years and drops by one if this year's birthday
        // is still ahead. Born in year Y on a month and day later than today, the result is
        // currentYear − Y − 1. withYear moves a leap-day birth to the last valid day of February
        // in non-leap years.
        if (birthDate.withYear(currentYear).isAfter(now)) {
            age-- // 如果今年的生日尚未到，减去一年
        }

        return age.toString()
    } else {
        return ""
    }
}
//获取性别
fun userGender(idNo: String):String{
    if (validateChineseId(idNo)) {
        // 提取性别码（第17位）
        val genderCode = idNo[16].digitToInt()
        return if (genderCode % 2 == 1) "男" else "女"
    } else {
        return ""
    }
}
// 校验身份证号码的工具函数
private fun validateChineseId(id: String): Boolean {
    // 检查身份证号码格式
    val idRegex = """\d{17}[\dX]""".toRegex()
    // matches needs the whole string to fit: 17 digits followed by a digit or an uppercase X. A
    // lowercase x fails at this step.
    if (!id.matches(idRegex)) {
        return false
    }

    // 检查日期合法性
    try {
        // The u pattern with STRICT resolving rejects impossible dates such as month 13 or a 30th
        // of February. Under STRICT resolution, a yyyy pattern would also need an era, so parsing
        // would fail.
        val birthDate = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT))
    } catch (e: DateTimeParseException) {
        return false
    }

    // 计算校验码
    val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    val checkCodes = "10X98765432"
    var sum = 0
    // Multiplies each of the first 17 digits by the weight at the same position and adds them. The
    // weights total 100, so the sum is at most 900 and cannot overflow.
    for (i in 0 until 17) {
        sum += id[i].toString().toInt() * weights[i]
    }
    val mod = sum % 11
    // mod lies between 0 and 10, and checkCodes has 11 characters, so the index is always valid. A
    // sum of 200 gives 200 mod 11 = 2 and the expected last character checkCodes[2] = 'X'. The
    // last character of the ID must equal that value.
    val checkCode = checkCodes[mod]

    // 校验最后一位
    return checkCode == id.last().uppercaseChar()
}
