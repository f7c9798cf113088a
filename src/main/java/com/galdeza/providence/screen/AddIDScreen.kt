/*
 * Builds the identity-certification screen: a list area whose loading, error and empty states come
 * from the view model, plus a full-screen overlay for picking a certification type. AddIDScreen
 * collects the view model's flows, maps the list's UI state onto an error-content state, and turns
 * failed list requests into snackbar messages. Two remembered states, visible and identityData,
 * are handed to AddIDScreenContent and also drive the type-picker overlay and its back handling.
 * The overlay's personal, business and agency clicks force-unwrap identityData, so it must be
 * non-null before the overlay can be used.
 */
package com.galdeza.providence.screen

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.data.local.datastore.proto.MyIdentityList
import com.galdeza.data.local.datastore.proto.MyIdentityListStore
import com.galdeza.data.net.bean.InformationFromData
import com.galdeza.providence.R
import com.galdeza.providence.activity.EditIdentityAct
import com.galdeza.providence.viewmodel.AddIDViewModel
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import kotlinx.coroutines.launch

/**
 * Composes the main screen, the type-picker overlay, the snackbar host and a back handler, all
 * sharing one snackbar state and one coroutine scope.
 */
@Composable
fun AddIDScreen(
    addIDViewModel: AddIDViewModel,
    back: () -> Unit
) {
    // collectAsState turns each view-model flow into Compose state, so any new value recomposes
    // this function.
    val identityInfoState =
        addIDViewModel.identityInfoState.stateFlow.collectAsState()
    val errorState = rememberErrorContentState()
    val identityListState =
        addIDViewModel.identityListState.stateFlow.collectAsState()
    val context = LocalContext.current
    val nextPage = addIDViewModel.nextPage.collectAsState()
    // Read inside the list-result collector at emission time, so finishLoad always gets the latest
    // paging flag rather than one captured at launch.
    val hasNextPage = addIDViewModel.hasNextPage.collectAsState()
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    // Holds the configuration's width in dp despite its name.
    val screenHeight = configuration.screenWidthDp
    val swipeState = rememberSwipeLazyColumnState()
    val coroutineScope = rememberCoroutineScope()
    // One host is shared by every snackbar call below and by ToastContent, which renders it.
    val snackbarHostState = remember {
        SnackbarHostState()
    }
    // Keeps the text of the most recent list-request error; it starts empty.
    val errorMessage = remember {
        mutableStateOf("")
    }
    // Runs on every recomposition, so the error content follows the latest list state;
    // updateErrorType is called again even when the state has not changed.
    when (identityListState.value.state) {
        is UiState.LOADING -> {
            errorState.updateErrorType(ErrorType.LOADING)
        }

        is UiState.ERROR -> {
            errorState.updateErrorType(ErrorType.OTHER)
        }

        is UiState.EMPTY -> {
            errorState.updateErrorType(ErrorType.EMPTY)
        }

        is UiState.UNCONNECTED -> {
            errorState.updateErrorType(ErrorType.NETWORK)
        }

        else -> {
            errorState.updateErrorType(ErrorType.NONE)
        }
    }
    val identityListFlow = addIDViewModel.identityListSingleState.flow
    val lifecycleOwner = LocalLifecycleOwner.current
    // A single collector of identityListFlow runs while this screen is in composition; it is
    // cancelled when the screen leaves composition.
    LaunchedEffect(identityListFlow, lifecycleOwner) {
        // 列表加载结果：结束刷新状态，失败时弹出提示
        identityListFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { state ->
            swipeState.finishLoad(hasNextPage.value)
            // Only ERROR results produce a message; every result, successful or not, has already
            // ended the swipe load above.
            if (state.state is ApiRequestState.ERROR) {
                errorMessage.value = state.state.message
                // The snackbar runs in its own coroutine because showSnackbar suspends until
                // dismissed, which would otherwise stall collection of later results.
                coroutineScope.launch {
                    snackbarHostState.showSnackbar(errorMessage.value)
                }
            }
        }
    }
    // Whether the type-picker overlay is shown; it starts hidden.
    val visible = remember {
        mutableStateOf(false)
    }
    // The identity record used by the type picker: its identityId feeds the shop request and the
    // whole record is passed to the edit screens.
    val identityData = remember {
        mutableStateOf<InformationFromData?>(null)
    }
    TopBarContentView(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(Color(0xFFF7F8FA)),
        title = "官方认证",
        back = back
    ) {
        // Receives the shared states so the list content can show errors, page, and set visible
        // and identityData.
        AddIDScreenContent(
            addIDViewModel,
            errorState,
            coroutineScope,
            swipeState,
            nextPage,
            snackbarHostState,
            errorMessage,
            visible,
            identityData,
            identityInfoState
        )
    }
    // Type codes passed to startIdentityEdit match IdentityTypeItem: 1 personal, 2 business, 3
    // agency. These three clicks leave the overlay open; only a successful shop lookup hides it.
    IdentityTypeContent(
        visible.value, identityData.value,
        personalClick = {
            with(EditIdentityAct) { context.startIdentityEdit(1, identityData.value!!) }
        },
        businessClick = {
            with(EditIdentityAct) { context.startIdentityEdit(2, identityData.value!!) }
        },
        shopClick = {
            addIDViewModel.getShopApplyGroup(
                identityData.value?.identityId ?: "",
                successCallback = { listData, shopAuthIdentity ->
                    if (!listData.list.isNullOrEmpty()) {
                        // Reached only when list is non-null and non-empty, which is what the !!
                        // relies on; the overlay is hidden after the shop editor is started.
                        EditIdentityAct.startShopIdentityEdit(context, listData.list!!, shopAuthIdentity)
                        visible.value = false
                    } else {
                        // A null or empty shop list shows a fixed message and keeps the overlay
                        // open.
                        coroutineScope.launch {
                            snackbarHostState.showSnackbar("暂无可认证的店铺")
                        }
                    }
                },
                failCallback = { _, msg, _ ->
                    coroutineScope.launch {
                        // The failure message from the view model is shown as given; the other two
                        // callback values are ignored.
                        snackbarHostState.showSnackbar(msg)
                    }
                }
            )
        },
        agencyClick = {
            with(EditIdentityAct) { context.startIdentityEdit(3, identityData.value!!) }
        },
        backClick = {
            visible.value = false
        }
    )
    // Emitted last so the snackbar host is composed after the main content and the overlay.
    ToastContent(Modifier.fillMaxSize(),snackbarHostState)
    // Enabled only while the overlay is visible, so back first closes the overlay; once hidden,
    // back reaches other handlers as usual.
    BackHandler(enabled = visible.value, onBack = {
        if (visible.value) {
            visible.value = false
        }
    })
}

/**
 * Wraps DefaultErrorContent so the EMPTY state gets an empty retry label while every other error
 * type gets the retry text.
 */
@Composable
fun AddIdEmptyContent(
    errorContentState: ErrorContentState,
    errorMsg: String,
    onRetry: () -> Unit
) {
    DefaultErrorContent(
        errorContentState = errorContentState,
        errorMsg = errorMsg,
        retryString = if (errorContentState.errorType == ErrorType.EMPTY) "" else "重试",
        onRetry = onRetry
    )
}

/**
 * 认证类型选择的全屏界面
 */
@Composable
fun IdentityTypeContent(
    visible: Boolean,
    data: InformationFromData?,
    personalClick: () -> Unit,
    businessClick: () -> Unit,
    shopClick: () -> Unit,
    agencyClick: () -> Unit,
    backClick: () -> Unit
) {
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    // The configuration's width in dp, used below as the slide distance.
    val screenHeight = configuration.screenWidthDp
    val context = LocalContext.current
    // Enter combines a slide, an expansion from the end edge and a fade from 0.3 alpha; exit
    // reverses with slide, shrink and fade out.
    AnimatedVisibility(
        visible = visible, modifier = Modifier
            .fillMaxSize(),
        enter = slideInHorizontally {
            // For example, a 360 dp wide screen at density 3 gives a 1080 px positive offset, so
            // the overlay enters from the right.
            with(density) { screenHeight.dp.roundToPx() }//此处是动画弹入时的偏移量，从左边弹出是负的，从右边弹出是正的
        } + expandHorizontally(
            expandFrom = Alignment.End
        ) + fadeIn(
            initialAlpha = 0.3f
        ),
        exit = slideOutHorizontally {
            with(density) { screenHeight.dp.roundToPx() }//此处是动画弹出时的偏移量
        } + shrinkHorizontally() + fadeOut()
    ) {
        TopBarContentView(
            modifier = Modifier
                .background(Color.White),
            title = "元码官方认证",
            back = backClick){
            // Shadows the outer value with the same width; the image size below scales with it.
            val screenHeight = LocalConfiguration.current.screenWidthDp
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(30.dp)
            ) {
                // Both sides scale with the screen width: at 360 dp the image is 96 dp wide and
                // about 199.7 dp tall.
                Image(
                    painter = painterResource(id = R.mipmap.icon_identity_desc),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 35.dp)
                        .width((screenHeight * 0.2666666666666667).toFloat().dp)
                        .height((screenHeight * 0.5547425474254743).toFloat().dp),
                    contentScale = ContentScale.Fit
                )
                Column(
                    modifier = Modifier.padding(horizontal = 15.dp),
                    verticalArrangement = Arrangement.spacedBy(15.dp)
                ) {
                    IdentityTypeItem(1, personalClick)
                    IdentityTypeItem(2, businessClick)
                    IdentityTypeItem(3, agencyClick)
                    // The shop option appears only when data is non-null and has a non-empty
                    // shopBuffAuthConfigs list; a null data hides it too.
                    if (!data?.shopBuffAuthConfigs.isNullOrEmpty()) {
                        IdentityTypeItem(4, shopClick)
                    }
                }
            }
        }
    }
}

/**
 * Draws one selectable row for a type code: 1 personal, 2 business, 4 shop; 3 and any other value
 * fall through to the agency icon and texts.
 */
@Composable
fun IdentityTypeItem(type: Int, itemClick: () -> Unit) {
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenWidthDp
    // Row height scales with screen width minus 60 dp: at 360 dp it is 300 × 0.2619, about 78.6
    // dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(((screenHeight - 60) * 0.2619047619047619).toFloat().dp)
            .background(
                Color.White, RoundedCornerShape(8.dp)
            )
            .clickable(onClick = itemClick)
            .padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Image(
            painter = painterResource(id = when (type) {
                1 -> R.mipmap.icon_personal_identity
                2 -> R.mipmap.icon_business_identity
                4 -> R.mipmap.icon_shop_edit
                else -> R.mipmap.icon_agency_identity
            }),
            contentDescription = null)
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            // Title and subtitle use the same type mapping as the icon, so all three stay in step
            // for each code.
            Text(
                text = run {
                    when (type) {
                        1 -> "个人认证"
                        2 -> "企业认证"
                        4 -> "店铺认证"
                        else -> "机构认证"
                    }
                }, color = Color(0xFF333333),
                fontSize = 15.sp
            )
            Text(text = run {
                when (type) {
                    1 -> "适合个人创作者、行业专家、自媒体领域"
                    2 -> "适合企业、个体工商户"
                    4 -> "适合开设店铺、经营商品的商家"
                    else -> "适合国家机构、社会组织、高校等"
                }
            }, color = Color(0xFF999999),
                fontSize = 12.sp)
        }
    }
}
