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
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberErrorContentState
import kotlinx.coroutines.launch

@Composable
fun DigitalAuthenticationScreen(
    viewModel: DigitalAuthenticationViewModel,
    back: () -> Unit
) {
    val userList = viewModel.userList.collectAsState().value.list
    val currentUser = viewModel.currentUser.collectAsState().value
    val identityList = viewModel.identityList.collectAsState().value.list // 实名认证列表
    // 已认证（userStatus 为 "1"）的排在前面
    val identityList2 = identityList?.sortedBy {
        // sortedBy on a Boolean puts false before true, so entries whose userStatus is "1" come
        // first. The sort is stable, so the existing order holds within each group.
        it.userStatus != "1"
    }
    // 认证证书
    val certificateList = viewModel.allCertificates.collectAsState().value.list
    val coroutineScope = rememberCoroutineScope()
    val errorContentState = rememberErrorContentState()
    var errorMsg by remember { mutableStateOf("") }
    val identityListState by viewModel.identityListState.stateFlow.collectAsState()
    val context = LocalContext.current
    var showSwitchBottomSheet by remember { mutableStateOf(false) }
    var showNotOpenDialog by remember { mutableStateOf(false) }
    // The back handler below only ever moves from 1 to 0, and the button in the header only sets
    // 1.
    var pageState by remember { mutableStateOf(0) } // 0为元码数字认证页，其他为我的实名认证页

    // 默认选中第一个
    var selectedIdentityIndex by remember { mutableStateOf(0) }

    // Keyed on currentUser, so switching users resets the selected identity to the first entry.
    // Without this, an index from a longer list could point past the end of the new one.
    LaunchedEffect(currentUser) {
        selectedIdentityIndex = 0
    }

    // Maps the list load state onto the shared error view. Any state not listed, including the
    // loaded one, maps to NONE.
    when(identityListState.state) {
        is UiState.EMPTY -> errorContentState.updateErrorType(ErrorType.EMPTY)
        is UiState.LOADING -> errorContentState.updateErrorType(ErrorType.LOADING)
        is UiState.ERROR -> errorContentState.updateErrorType(ErrorType.OTHER)
        is UiState.UNCONNECTED -> errorContentState.updateErrorType(ErrorType.NETWORK)
        else -> errorContentState.updateErrorType(ErrorType.NONE)
    }

    // 实名认证列表状态收集
    val lifecycleOwner = LocalLifecycleOwner.current
    // The collection only runs while the lifecycle is at least STARTED. Each ERROR emission sets
    // errorMsg to its error text, and any other state clears it, so the retry view shows a message
    // only for the latest failure.
    lifecycleOwner.lifecycleScope.launch {
        viewModel.identityListSingleState.flow.flowWithLifecycle(
            lifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).collect {
            when(it) {
                is UiState.ERROR -> errorMsg = it.error
                else -> errorMsg = ""
            }
        }
    }

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) {
        // When the returned Intent is null or has no "record" extra, an empty string is passed, so
        // activityResult always gets a non-null record along with the result code.
        val record = it.data?.getStringExtra("record") ?: ""
        viewModel.activityResult(it.resultCode, record)
    }

    // The entry is rebuilt on each recomposition, so it always carries the latest certificateList.
    val list = listOf(
        RecordItem(1, "关联证书", "关联技能证书或身份证书，见证你的实力", R.mipmap.icon_default_certificate, "管理证书", certificateList)
    )
    val title = if (pageState == 0) "元码数字认证" else "我的实名认证"

    TopBarContentView(
        title = title,
        onLeftClick = { back() }
    ) {
        // The content shows only when the sorted identity list is non-empty. A null or empty list
        // falls through to the error view, whatever pageState is.
        if (!identityList2.isNullOrEmpty()) {
            if (pageState == 0) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFFF5F6FB)),
                    contentAlignment = Alignment.TopCenter,
                ) {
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
                                        text = currentUser?.vsid ?: "",
                                        modifier = Modifier.weight(1f),
                                        style = TextStyle(
                                            fontWeight = FontWeight.W600,
                                            fontSize = 16.sp,
                                            color = Color(0xFF333333)
                                        )
                                    )
                                    // A non-empty user list offers switching. Otherwise the button
                                    // leads to human authentication to add a first user.
                                    if (!userList.isNullOrEmpty()) {
                                        TextButton(onClick = { showSwitchBottomSheet = true }) {
                                            Text(text = "切换")
                                        }
                                    } else {
                                        TextButton(onClick = { context.start(HumanAuthenticationAct::class.java) }) {
                                            Text(text = "去认证")
                                        }
                                    }
                                    TextButton(onClick = { pageState = 1 }) {
                                        Text(text = "我的实名认证")
                                    }
                                }
                            }

                            // 实名认证身份选择
                            item {
                                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                                    // Chips are numbered from 1 in sorted order. The chip at
                                    // selectedIdentityIndex is highlighted, and tapping a chip
                                    // selects it.
                                    identityList2.forEachIndexed { index, _ ->
                                        Text(
                                            text = "${index + 1}",
                                            modifier = Modifier
                                                .background(
                                                    if (index == selectedIdentityIndex) Color(0xFF1961FE) else Color.White,
                                                    RoundedCornerShape(50)
                                                )
                                                .clickable { selectedIdentityIndex = index }
                                                .padding(horizontal = 12.dp, vertical = 5.dp),
                                            style = TextStyle(
                                                fontWeight = FontWeight.W400,
                                                fontSize = 12.sp,
                                                color = Color(0xFF666666)
                                            )
                                        )
                                    }
                                }
                            }

                            // Only type 1 has an action tied to certificates. Any other type shows
                            // the not-open dialog and has no body content.
                            itemsIndexed(list) { index, _ ->
                                when(list[index].type) {
                                    1 -> VerifyItemContainer(
                                        title = list[index].title,
                                        icon = list[index].icon,
                                        actionText = list[index].actionText,
                                        actionClicked = {
                                            if (list[index].list?.size == 0) {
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
                                        subtitle =  list[index].subtitle,
                                        ) {
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // This check treats null and empty alike. Together
                                            // with the click handler above, a null list shows the
                                            // scan hint here but opens the list page when clicked.
                                            if (list[index].list.isNullOrEmpty()) {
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
                                                Text(
                                                    text = "总关联证书数量：${list[index].list?.size ?: 0}",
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
                                        icon = list[index].icon,
                                        actionText = list[index].actionText,
                                        actionClicked = {
                                            showNotOpenDialog = true
                                        },
                                        subtitle = list[index].subtitle,
                                    ) {}
                                }
                            }
                        }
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
                MyVerifyInfo(userList)
            }
        } else {
            // Retry runs in the screen's coroutine scope, so it is cancelled if the screen leaves
            // composition.
            DefaultErrorContent(Modifier, errorContentState, errorMsg, "重试", retialButtonOnClick = {
                coroutineScope.launch {
                    viewModel.retry()
                }
            })
        }
        // Enabled only off the main page, so on the main page system back goes to the host rather
        // than here. On the identity page it returns to the main page instead of leaving.
        BackHandler(enabled = !pageState.equals(0)) {
            if (pageState == 1) {
                pageState = 0
            }
        }
        // Re-checks the list, because userList can become null or empty while the flag is still
        // set. In that case nothing is shown, but the flag stays true.
        if (showSwitchBottomSheet) {
            userList?.let {
                if (it.isNotEmpty()) {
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
            NotOpenDialog {
                showNotOpenDialog = false
            }
        }
    }

}

@Composable
fun NotOpenDialog(
    onDismiss: () -> Unit
) {
    // The empty clickable takes touches on the dimmed scrim, so content behind the dialog cannot
    // be tapped. Only the button dismisses it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .clickable { },
        contentAlignment = Alignment.Center
    ) {
        // wrapContentHeight sizes the card to its text and button. The outer padding keeps 32.5 dp
        // of scrim on each side.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(horizontal = 32.5.dp)
                .background(color = Color(0xFFFFFFFF), shape = RoundedCornerShape(12.dp))
                .padding(horizontal = 22.5.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("功能暂未开通", style = TextStyle(
                fontWeight = FontWeight.W600, fontSize = 16.sp,                         color = Color(0xFF333333)
            ))
            Spacer(Modifier.height(10.5.dp))
            Text(
                "敬请期待", fontWeight = FontWeight.W400, fontSize = 14.sp,
                lineHeight = 21.sp,
                color = Color(0xFF333333), textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(25.5.dp))
            TextButton(
                onClick = onDismiss,
                contentPadding = PaddingValues(
                    vertical = 10.dp
                ),
                shape = RoundedCornerShape(50),
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        shape = RoundedCornerShape(50),
                        brush = Brush.horizontalGradient(
                            listOf(
                                Color(0xFF00BAB3),
                                Color(0xFF00DCDA)
                            )
                        )
                    )
                    .fillMaxWidth(0.45f)
            ) {
                Text("知道了", fontWeight = FontWeight.W600, fontSize = 16.sp,
                    color = Color(0xFF05CCC2)
                )
            }
        }
    }
}

@Preview
@Composable
private fun NotOpenDialogPreview() {
    NotOpenDialog(onDismiss = {})
}
