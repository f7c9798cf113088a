package com.galdeza.providence.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.start
import com.galdeza.data.net.bean.IdentityBean
import com.galdeza.data.net.bean.InformationItem
import com.galdeza.data.net.bean.VerifyUser
import com.galdeza.providence.screen.NotOpenDialog
import com.galdeza.providence.screen.LoadDialog
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.StatusBarColor
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.rememberErrorContentState
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

@OptIn(ExperimentalMaterial3Api::class, ExperimentalGlideComposeApi::class, ExperimentalLayoutApi::class)
class PersonalAuthAct : BaseActivity() {
    val viewModel by viewModels<PersonalAuthViewModel>()

    val json = Json {
        prettyPrint = true
        isLenient = true
        ignoreUnknownKeys = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        viewModel.getAuthentications(this)
        viewModel.readSaveData(this)
        viewModel.listen(this)
        setContent {
            StatusBarColor(Color.White, true)
            val scroll = rememberScrollState()
            val step = remember {
                mutableIntStateOf(0)
            }
            // The identity screen reports success through the "verifySuccess" extra. Only
            // RESULT_OK with that extra set to true moves the flow to step 1, and a cancelled or
            // failed result leaves the step unchanged.
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) {
                    val bean = it.data?.getBooleanExtra("verifySuccess", false)
                    if (bean == true ) {
                        step.intValue = 1
                    }
                }
            }
            val isNotOpen = remember { mutableStateOf(false) }
            var tips = remember { mutableStateOf("") }
            var snackbarHostState = remember { SnackbarHostState() }

            // infos holds the auth fields that step 2 renders. It is filled by the getIdentity
            // callback, and rememberSaveable keeps it across recreation so step 2 does not come
            // back empty.
            val infos = rememberSaveable { mutableStateOf(listOf<InformationItem>()) }
            var originIdentity = remember {
                mutableStateOf<IdentityBean?>(null)
            }
            val user by viewModel.currentVerifyUser.collectAsState()
            val noName = remember{
                mutableStateOf<VerifyUser?>(null)
            }
            // noName mirrors the view model's current user. It can also be cleared locally when
            // leaving step 2 without touching the flow itself.
            LaunchedEffect(user) {
                noName.value = user
            }
            // This effect runs again whenever the tips text changes, so setting the same message
            // twice in a row shows only one snackbar. It also runs once at start with the empty
            // string.
            LaunchedEffect(tips.value) {
                snackbarHostState.showSnackbar(tips.value)
            }
            val ids = viewModel.channelId.collectAsState()
            val name = viewModel.industryName.collectAsState()
            val allLists = viewModel.allList
            val humans = viewModel.humanList.collectAsState()
            val changeList = remember {
                mutableStateOf(false)
            }
            val tipsDialog = remember {
                mutableStateOf(false)
            }
            Column(modifier = Modifier.background(Color(0xFFF9F9F9)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                CenterAlignedTopAppBar(
                    title = {
                        if (ids.value.isEmpty()){
                            Text(if (step.intValue == 0) "选择你的行业" else "选择你的身份", color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                        }else{
                            if (step.intValue == 0) Text("选择你的身份", color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                            else
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    GlideImage(model = ids.value, contentDescription = "", modifier = Modifier
                                        .width(21.dp)
                                        .height(18.dp))
                                    Text(name.value, color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                                }
                        }

                    },
                    navigationIcon = {
                        Icon(
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .size(20.dp, 20.dp)
                                .focusable(false)
                                .clip(CircleShape)
                                .clickable {
                                    onBackPressedDispatcher.onBackPressed()
                                },
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = ""
                        )
                    },
                    actions = {
                        if (step.intValue == 0) {
                            // Switching sector is offered only at step 0 and only after a channel
                            // exists. This is because the sheet lists entries from allList.
                            if (ids.value.isNotEmpty()){
                                Text("切换赛道", color = Color(0xFF00A2A9), fontSize = 15.sp, fontWeight = FontWeight.Medium,modifier = Modifier.padding(end = 16.dp).height(48.dp).clickable {
                                    changeList.value =  true
                                })
                            }
                        }
                    },
                    colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                        containerColor = Color.White,
                    )
                )
                if (step.intValue == 0) {
                    val errorContentState = rememberErrorContentState()
                    val industrys = viewModel.listState.stateFlow.collectAsState()
                    val single = viewModel.listSingleState
                    val children = viewModel.industryChild.collectAsState()
                    val listState = children.value.child
                    val info = remember {
                        mutableStateOf("")
                    }
                    // The error content is driven by the industry list's load state. Any state not
                    // listed, such as success or idle, clears the error overlay.
                    when (industrys.value.state) {
                        is UiState.LOADING -> {
                            errorContentState.updateErrorType(ErrorType.LOADING)
                        }

                        is UiState.ERROR -> {
                            errorContentState.updateErrorType(ErrorType.OTHER)
                        }

                        is UiState.EMPTY -> {
                            errorContentState.updateErrorType(ErrorType.EMPTY)
                        }

                        is UiState.UNCONNECTED -> {
                            errorContentState.updateErrorType(ErrorType.NETWORK)
                        }

                        else -> {
                            errorContentState.updateErrorType(ErrorType.NONE)
                        }
                    }
                    val repeat = LocalLifecycleOwner.current
                    //onStart收集, 在onStop停止收集
                    repeat.lifecycleScope.launch {
                        repeat.repeatOnLifecycle(Lifecycle.State.STARTED) {
                            single.flow.collect {
                                info.value = it.toString()
                                snackbarHostState.showSnackbar(it.toString())
                            }
                        }
                    }
                    // Without a channel, the screen shows the child identities of the fetched
                    // industry, or the error content when there are none. With a channel, it shows
                    // the full grouped list.
                    if (ids.value.isEmpty()){
                        if (!listState.isNullOrEmpty()) {
                            Column(modifier = Modifier.fillMaxSize()) {
                                Text("选择你的技能身份", modifier = Modifier
                                    .fillMaxWidth()
                                    .background(Color(0xFFFFF5E6))
                                    .padding(horizontal = 15.dp, vertical = 7.5.dp), color = Color(0xFFF5A623), fontSize = 15.sp, fontWeight = FontWeight.Medium)
                                LazyColumn(modifier = Modifier
                                    .fillMaxSize()
                                    .weight(1f)) {
                                    itemsIndexed(
                                        listState
                                    ) { index, child ->
                                        ChildItem(index, child, originIdentity, snackbarHostState)
                                    }
                                }
                                ElevatedCard(modifier = Modifier.padding(top = 10.dp)) {
                                    BottomBordContent(originIdentity, isNotOpen, tipsDialog)
                                }
                            }
                        } else {
                            // A retry button is shown for every error type except EMPTY. Retrying
                            // simply repeats the initial fetch.
                            DefaultErrorContent(errorContentState = errorContentState, tips = info.value, btnText = if (errorContentState.errorType != ErrorType.EMPTY) "重试" else "", onRetryClick = {
                                viewModel.getAuthentications(this@PersonalAuthAct)
                            })
                        }
                    }else{
                        BoxWithConstraints(modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(scroll)) {
                            ChildList(allLists, errorContentState, info, originIdentity, snackbarHostState, humans.value.list, launcher, infos, step)
                        }
                    }

                } else if (step.intValue == 1) {
                    // When step 1 is reached with no human entries, the human authentication
                    // screen is opened. This check runs on every recomposition while the list
                    // stays empty.
                    if (humans.value.list.isNullOrEmpty()) {
                        start(HumanAuthenticationAct::class.java)
                    }

                    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                        HumanList(originIdentity, infos, humans.value.list, noName, snackbarHostState, step)
                    }
                } else if (step.intValue == 2) {
                    val scrollState = rememberScrollState()

                    val areaHeight = rememberSaveable { mutableStateOf(0f) }
                    // One focus requester is created per info field when step 2 first composes.
                    // This list is not rebuilt if infos changes later while the step stays at 2.
                    val requesters = remember {
                        infos.value.map { FocusRequester() }
                    }
                    val localFile = viewModel.selectImageFlow.collectAsState(initial = null)
                    val cacheState = viewModel.updateState.stateFlow.collectAsState()
                    val apiStates = cacheState.value
                    val scope = rememberCoroutineScope()
                    BoxWithConstraints(modifier = Modifier
                        .fillMaxSize()
                        .onGloballyPositioned { coordinates ->
                            val offset = coordinates.localToRoot(Offset.Zero)
                            areaHeight.value = offset.y
                        }) {
                        ImageSection(scrollState, infos, areaHeight, requesters, localFile.value, cacheState, scope, tips, noName, originIdentity)
                    }

                    if (cacheState.value.state is UiState.LOADING) {
                        LoadDialog("正在上传信息, 请稍候")
                    }
                    // While an upload state is not IDLE, this empty handler takes the back press,
                    // so the user cannot leave step 2. It is registered after the outer handler,
                    // so it takes precedence over it.
                    BackHandler(enabled = apiStates.state != UiState.IDLE) {

                    }

                }

                val getFlow = viewModel.getIdentityState.stateFlow.collectAsState()
                val freshState = getFlow.value

                if (freshState.state is UiState.LOADING) {
                    LoadDialog("正在获取认证信息，请稍候...")
                }
            }
            ToastContent(Modifier.fillMaxSize(), snackbarHostState)

            if (isNotOpen.value) {
                NotOpenDialog {
                    isNotOpen.value = false
                }
            }
            if (changeList.value){
                // Picking a sector clears the chosen identity, because that identity belongs to
                // the previous sector.
                val list = allLists?.toList()
                SwitchSectorBottomSheet(list,{ index ->
                    changeList.value = false
                    viewModel.setCurrentIndustryIndex(index)
                    originIdentity.value = null
                },{
                    changeList.value = false
                })
            }
            if (tipsDialog.value) {
                TipsDialog({tipsDialog.value = false},{
                    tipsDialog.value = false
                    // An identity that is already authenticated skips the form and goes to step 1.
                    // Otherwise its auth fields are fetched. When none come back, the flow stays
                    // at step 0 and shows a message instead of opening an empty form.
                    if (originIdentity.value?.auth == true) {
                        step.intValue = 1
                    } else {
                        // The empty-string fallback for a missing id is passed straight through to
                        // the request.
                        viewModel.getIdentity(originIdentity.value?.id ?: "", "", { informationFromData ->
                            if (!informationFromData.authInfos.isNullOrEmpty()) {
                                infos.value = informationFromData.authInfos!!
                                step.intValue = 2
                            } else {
                                lifecycleScope.launch {
                                    snackbarHostState.showSnackbar("暂无认证信息")
                                }
                            }
                        }, { _, message ->
                            snackbarHostState.showSnackbar(message.toString())
                        })
                    }
                })
            }
            // At step 0 the default back press applies and the activity closes. From step 2, back
            // returns to step 1 only for an already authenticated identity, because the others
            // came straight from step 0. From step 1, back also drops the selection.
            BackHandler(enabled = step.intValue != 0) {
                if (step.intValue == 2) {
                    if (originIdentity.value?.auth == true) {
                        step.intValue = 1
                    } else {
                        step.intValue = 0
                    }
                    noName.value = null
                } else if (step.intValue == 1) {
                    step.intValue = 0
                    originIdentity.value = null
                }
            }
        }
    }


    /**
     * Draws one identity as a round icon with its name below. The width is in dp, as computed by
     * the group. smallFont selects a 50dp icon with 12sp text, and otherwise a 64dp icon with 16sp
     * text.
     */
    @Composable
    fun IdentityView(icon: IdentityBean?, width: Float, smallFont: Boolean = true , selected :Boolean ,onClick:()->Unit) {
        val size = if (smallFont) 50.dp else 64.dp
        Column(modifier = Modifier.width(width.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
            Box(
                modifier = Modifier
                    .padding(bottom = 9.dp)
                    .size(size)
                    .clickable {
                        onClick()
                    },
                contentAlignment = Alignment.TopStart
            ) {
                GlideImage(
                    model = icon?.icon?:"",
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(if (icon?.auth == true) Color.Transparent else if(icon?.userAuth == "1"||icon?.userAuth == "0")Color(0xFFB0B0B0) else  Color.Transparent, BlendMode.Color),
                    loading = placeholder(com.galdeza.ui.R.mipmap.default_img),
                    failure = placeholder(com.galdeza.ui.R.mipmap.default_img)
                )
                AnimatedVisibility(selected, modifier = Modifier
                    .size(15.dp)
                    .align(Alignment.BottomEnd)) {
                    Icon(contentDescription = "", imageVector = Icons.Default.CheckCircle)
                }
            }
            Text(icon?.name ?:"", color = Color(0xFF333333), fontSize = if (smallFont) 12.sp else 16.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
        }
    }

    /**
     * Lays identities out in a FlowRow, splitting the measured width into count columns. Selection
     * is matched by id, not by instance.
     */
    @Composable
    fun IdentityGroupView(title: String, list: List<IdentityBean>, normalSelected :IdentityBean?,notIsChild: Boolean = true, onClick: (IdentityBean) -> Unit) {
        val density = LocalDensity.current
        // This is a starting width in dp used until the first size callback replaces it.
        val itemWidth = remember {
            mutableFloatStateOf(100f)
        }
        // items per row used to split the measured width
        val count = if (notIsChild) 4 else 2
        Column(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Row(modifier = Modifier.align(Alignment.Start), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                if (!notIsChild) {
                    Spacer(
                        modifier = Modifier
                            .clip(RoundedCornerShape(topEnd = 50.dp, bottomEnd = 50.dp))
                            .size(3.dp, 15.dp)
                            .background(Color(0xFF1F64E3))
                    )
                }

                Text(
                    title, modifier = Modifier.padding(start = 15.dp),
                    color = if (notIsChild) Color(0xFF333333) else Color(0xFF1F64E3),
                    fontSize = if (!notIsChild) 17.sp else 16.sp, fontWeight = FontWeight.Medium
                )
            }
            FlowRow(
                modifier = Modifier
                    .padding(horizontal = if (notIsChild) 15.dp else 0.dp)
                    .onSizeChanged { size ->
                        itemWidth.floatValue = (with(density) { size.width.toDp() }.value - 5) / count
                    }
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(vertical = 20.dp), horizontalArrangement = Arrangement.Start, verticalArrangement = Arrangement.spacedBy(20.dp), maxItemsInEachRow = 4
            ) {

                list.forEach { identityBean ->
                    IdentityView(identityBean,itemWidth.floatValue, notIsChild,normalSelected?.id == identityBean.id) {
                        onClick(identityBean)
                    }
                }
            }
        }

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 carries the media picker's "select_result" list. An empty selection is
        // ignored, and only the first resolved local file is used.
        if (requestCode == 100 && data != null) {
            val result = data.getParcelableArrayListExtra<MultiMedia>("select_result")!!
            if (result.size == 0) {
                return
            }
            val localImages = result.mediasLocalFile(this)
            val file = localImages.getOrNull(0)
            // Only a non-blank path is forwarded, tagged with the result code as a string.
            if (file != null && file.isNotBlank()) {
                viewModel.setSelectImage(resultCode.toString(), file)
            }
        }
    }
}
