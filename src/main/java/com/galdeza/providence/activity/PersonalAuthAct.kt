/*
 * Runs a three-step identity certification screen in Compose. Step 0 picks an identity from the
 * industry lists held by the view model, step 1 picks a real-name user, and step 2 fills in and
 * submits that identity's form. One MutableIntState named step, created in onCreate, chooses which
 * branch renders; the composables below receive it and the shared holders (originIdentity, infos,
 * selectedUser, tips) as parameters and move the flow forward by writing to them. The human
 * authentication screen reports back through an activity result launcher that advances to step 1,
 * and the image picker reports back through onActivityResult, which hands the picked file to the
 * view model under the field index. Back presses walk the steps backwards and clear the selections
 * made along the way.
 */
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galdeza.data.net.bean.IndustryBean
import com.galdeza.providence.R
import com.galdeza.ui.components.BottomSheetContent
import java.util.LinkedList
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.focusRequester
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersStore
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.SubIndustryBean
import com.galdeza.media.ImagePicker
import com.galdeza.media.media.entity.Media as MultiMedia
import com.galdeza.providence.screen.checkEditIdentityList
import com.galdeza.ui.components.ErrorContentState
import kotlinx.coroutines.CoroutineScope
import com.galdeza.providence.viewmodel.MviState

@OptIn(ExperimentalMaterial3Api::class, ExperimentalGlideComposeApi::class, ExperimentalLayoutApi::class)
class PersonalAuthAct : BaseActivity() {
    /**
     * Activity-scoped view model; every composable in this class reaches it through the activity
     * instance, so they all read and write one shared set of flows.
     */
    val viewModel by viewModels<PersonalAuthViewModel>()

    /**
     * Decoder set to accept lenient input and to ignore keys it does not know.
     */
    val json = Json {
        prettyPrint = true
        isLenient = true
        ignoreUnknownKeys = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars; the status bar color is then set from Compose
        // by StatusBarColor inside setContent.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // These three view model calls run once for each activity creation and before setContent,
        // so the flows collected below already have their first requests under way.
        viewModel.getAuthentications(this)
        viewModel.readSaveData(this)
        viewModel.listen(this)
        setContent {
            StatusBarColor(Color.White, true)
            // Created at the root rather than inside the step-0 branch, so the channel layout
            // keeps its scroll position when the user leaves step 0 and comes back.
            val scroll = rememberScrollState()
            // 0 means choose an identity, 1 means choose a real-name user, and 2 means fill in the
            // form. This is a plain remember, so recreating the activity starts again at step 0.
            val step = remember {
                mutableIntStateOf(0)
            }
            // Result of HumanAuthenticationAct. Only RESULT_OK with a true verifySuccess extra
            // moves to step 1; a cancel, a missing extra or false leaves the step where it was.
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) {
                    val bean = it.data?.getBooleanExtra("verifySuccess", false)
                    if (bean == true ) {
                        step.intValue = 1
                    }
                }
            }
            // True while NotOpenDialog is shown; the dialog's dismiss sets it back to false.
            val isNotOpen = remember { mutableStateOf(false) }
            // A one-slot message queue for the snackbar effect below: writing a non-empty string
            // shows it.
            var tips = remember { mutableStateOf("") }
            var snackbarHostState = remember { SnackbarHostState() }

            // Form fields of the chosen identity, filled from getIdentity results. ImageSection
            // renders one row per entry and writes the edited values back into these items before
            // it submits.
            val infos = rememberSaveable { mutableStateOf(listOf<InformationItem>()) }
            // The identity chosen in step 0. Null means nothing is chosen, which disables both
            // next buttons; it is cleared when the sector is switched or when the user backs out
            // of step 1.
            var originIdentity = remember {
                mutableStateOf<IdentityBean?>(null)
            }
            val user by viewModel.currentVerifyUser.collectAsState()
            val selectedUser = remember{
                mutableStateOf<VerifyUser?>(null)
            }
            // selectedUser mirrors the view model's current user. It can also be cleared locally
            // when leaving step 2 without touching the flow itself.
            LaunchedEffect(user) {
                selectedUser.value = user
            }
            // Keyed on the tips text; an empty text shows nothing, and the text is cleared once the
            // snackbar closes, so the same message can show again.
            LaunchedEffect(tips.value) {
                if (tips.value.isNotEmpty()) {
                    snackbarHostState.showSnackbar(tips.value)
                    tips.value = ""
                }
            }
            // A non-empty channel value switches step 0 from the single-industry child list to the
            // ChildList layout that covers every industry, and changes the top bar title.
            val ids = viewModel.channelId.collectAsState()
            val name = viewModel.industryName.collectAsState()
            // Read as a plain property, not as collected state, so changing it alone does not
            // trigger recomposition here.
            val allLists = viewModel.allList
            val humans = viewModel.humanList.collectAsState()
            // Shows SwitchSectorBottomSheet while true.
            val changeList = remember {
                mutableStateOf(false)
            }
            // Shows the promise TipsDialog while true; BottomBordContent sets it.
            val tipsDialog = remember {
                mutableStateOf(false)
            }
            Column(modifier = Modifier.background(Color(0xFFF9F9F9)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                CenterAlignedTopAppBar(
                    title = {
                        if (ids.value.isEmpty()){
                            // Without a channel, step 0 asks for the industry and later steps ask
                            // for the identity.
                            Text(if (step.intValue == 0) "选择你的行业" else "选择你的身份", color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                        }else{
                            // With a channel, step 0 asks for the identity and later steps show
                            // the channel image beside the industry name.
                            if (step.intValue == 0) Text("选择你的身份", color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                            else
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // The channel value itself is passed to Glide as the image
                                    // model.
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
                                    // Goes through the dispatcher instead of calling finish, so
                                    // the step BackHandler further down gets the press first
                                    // whenever the step is not 0.
                                    onBackPressedDispatcher.onBackPressed()
                                },
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = ""
                        )
                    },
                    actions = {
                        if (step.intValue == 0) {
                            // The switch-sector action appears only in step 0 with a channel,
                            // because only then is the list built from allLists.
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
                    // Shared by both step-0 layouts, so the error view reflects the same list
                    // request in either one.
                    val errorContentState = rememberErrorContentState()
                    val industrys = viewModel.listState.stateFlow.collectAsState()
                    val single = viewModel.listSingleState
                    val children = viewModel.industryChild.collectAsState()
                    val listState = children.value.child
                    val info = remember {
                        mutableStateOf("")
                    }
                    // Runs on every recomposition and maps the list request state to an error view
                    // type. LOADING, ERROR, EMPTY and UNCONNECTED each get their own view; any
                    // other state hides it.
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
                    // Keyed on the lifecycle owner, so the collector is started again only if the
                    // owner itself changes.
                    val repeat = LocalLifecycleOwner.current
                    //onStart收集, 在onStop停止收集
                    LaunchedEffect(repeat) {
                        repeat.repeatOnLifecycle(Lifecycle.State.STARTED) {
                            single.flow.collect {
                                // The latest one-shot message is also kept in info, so the error
                                // view can show it as its text besides the snackbar.
                                info.value = it.toString()
                                snackbarHostState.showSnackbar(it.toString())
                            }
                        }
                    }
                    if (ids.value.isEmpty()){
                        // A null or empty child list falls through to the error view, which then
                        // shows the loading, empty or error type mapped above.
                        if (!listState.isNullOrEmpty()) {
                            Column(modifier = Modifier.fillMaxSize()) {
                                Text("选择你的技能身份", modifier = Modifier
                                    .fillMaxWidth()
                                    .background(Color(0xFFFFF5E6))
                                    .padding(horizontal = 15.dp, vertical = 7.5.dp), color = Color(0xFFF5A623), fontSize = 15.sp, fontWeight = FontWeight.Medium)
                                // weight(1f) lets the list take the space left after the header,
                                // keeping the bottom card visible below it.
                                LazyColumn(modifier = Modifier
                                    .fillMaxSize()
                                    .weight(1f)) {
                                    itemsIndexed(
                                        listState
                                    ) { index, child ->
                                        ChildItem(index, child, originIdentity, snackbarHostState)
                                    }
                                }
                                // The chosen identity moves forward from here through
                                // BottomBordContent, not through a per-item button.
                                ElevatedCard(modifier = Modifier.padding(top = 10.dp)) {
                                    BottomBordContent(originIdentity, isNotOpen, tipsDialog)
                                }
                            }
                        } else {
                            // Retry is offered for every error type except EMPTY, where the empty
                            // label hides it, and reloads the same lists as onCreate does.
                            DefaultErrorContent(errorContentState = errorContentState, errorMsg = info.value, retryString = if (errorContentState.errorType != ErrorType.EMPTY) "重试" else "", onRetry = {
                                viewModel.getAuthentications(this@PersonalAuthAct)
                            })
                        }
                    }else{
                        // The whole channel layout scrolls as one, so ChildList stacks its groups
                        // in a plain Column.
                        BoxWithConstraints(modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(scroll)) {
                            ChildList(allLists, errorContentState, info, originIdentity, snackbarHostState, humans.value.list, launcher, infos, step)
                        }
                    }

                } else if (step.intValue == 1) {
                    // When step 1 is reached with no human entries, the human authentication
                    // screen is opened. This check runs once each time step 1 is entered.
                    LaunchedEffect(Unit) {
                        if (humans.value.list.isNullOrEmpty()) {
                            launcher.launch(Intent(this@PersonalAuthAct, HumanAuthenticationAct::class.java))
                        }
                    }

                    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                        // Selecting a user here fetches the identity's form and moves to step 2.
                        HumanList(originIdentity, infos, humans.value.list, selectedUser, snackbarHostState, step)
                    }
                } else if (step.intValue == 2) {
                    // Created fresh each time step 2 is entered, so the form opens scrolled to the
                    // top.
                    val scrollState = rememberScrollState()

                    // Distance of the step-2 area from the root's top edge, refreshed on each
                    // layout pass.
                    val areaHeight = rememberSaveable { mutableStateOf(0f) }
                    // One FocusRequester per form field, built once when step 2 is entered, with
                    // indices matching infos so a failed check can focus its field. If infos later
                    // changes size, ImageSection falls back through getOrElse and getOrNull
                    // instead of indexing past the end.
                    val requesters = remember {
                        infos.value.map { FocusRequester() }
                    }
                    // The last picked image, with code carrying the field index and message
                    // carrying the file path; null until a pick arrives.
                    val localFile = viewModel.selectImageFlow.collectAsState(initial = null)
                    // State of the form upload, used to disable the save button and to show the
                    // loading dialog.
                    val cacheState = viewModel.updateState.stateFlow.collectAsState()
                    val apiStates = cacheState.value
                    val scope = rememberCoroutineScope()
                    BoxWithConstraints(modifier = Modifier
                        .fillMaxSize()
                        .onGloballyPositioned { coordinates ->
                            val offset = coordinates.localToRoot(Offset.Zero)
                            areaHeight.value = offset.y
                        }) {
                        ImageSection(scrollState, infos, areaHeight, requesters, localFile.value, cacheState, scope, tips, selectedUser, originIdentity)
                    }

                    // Shown for as long as the upload is LOADING.
                    if (cacheState.value.state is UiState.LOADING) {
                        LoadDialog("正在上传信息, 请稍候")
                    }
                    // Enabled whenever the upload state is not IDLE; its body is empty, so a press
                    // it handles does nothing.
                    BackHandler(enabled = apiStates.state != UiState.IDLE) {

                    }

                }

                // Collected outside the step branches, so the identity fetch started from
                // TipsDialog or HumanList shows its loading dialog whatever the current step is.
                val getFlow = viewModel.getIdentityState.stateFlow.collectAsState()
                val freshState = getFlow.value

                if (freshState.state is UiState.LOADING) {
                    LoadDialog("正在获取认证信息，请稍候...")
                }
            }
            // Placed after the column so the snackbars draw over the screen content.
            ToastContent(Modifier.fillMaxSize(), snackbarHostState)

            if (isNotOpen.value) {
                NotOpenDialog {
                    isNotOpen.value = false
                }
            }
            // Choosing an index makes it the current industry and clears the chosen identity,
            // because that identity came from the old list.
            if (changeList.value){
                // The sheet receives a copy, so its pairs are built from the list as it stood when
                // the sheet opened.
                val list = allLists?.toList()
                SwitchSectorBottomSheet(list,{ index ->
                    changeList.value = false
                    viewModel.setCurrentIndustryIndex(index)
                    originIdentity.value = null
                },{
                    changeList.value = false
                })
            }
            // Confirming the promise: an identity that is already authorised goes on to choosing a
            // real-name user, and any other identity fetches its form and opens step 2 once it has
            // fields.
            if (tipsDialog.value) {
                TipsDialog({tipsDialog.value = false},{
                    tipsDialog.value = false
                    if (originIdentity.value?.auth == true) {
                        step.intValue = 1
                    } else {
                        // No user is chosen on this path, so an empty user id is sent; a missing
                        // identity id is also sent as empty.
                        viewModel.getIdentity(originIdentity.value?.id ?: "", "", { informationFromData ->
                            if (!informationFromData.authInfos.isNullOrEmpty()) {
                                infos.value = informationFromData.authInfos!!
                                step.intValue = 2
                            } else {
                                // The success lambda launches its own coroutine for the snackbar,
                                // while the failure lambda calls the suspending showSnackbar
                                // directly, so getIdentity must invoke it from inside a coroutine.
                                lifecycleScope.launch {
                                    snackbarHostState.showSnackbar("暂无认证信息")
                                }
                            }
                        }, { _, message, _ ->
                            snackbarHostState.showSnackbar(message.toString())
                        })
                    }
                })
            }
            // Disabled at step 0, so system back then closes the activity. From step 2 it returns
            // to step 1 only for an authorised identity, the one path that passed through step 1;
            // the other path came straight from step 0 and goes back there.
            BackHandler(enabled = step.intValue != 0) {
                if (step.intValue == 2) {
                    if (originIdentity.value?.auth == true) {
                        step.intValue = 1
                    } else {
                        step.intValue = 0
                    }
                    // Cleared here so step 1 shows no tick; the effect that copies the flow's user
                    // only runs again when the flow's value changes.
                    selectedUser.value = null
                } else if (step.intValue == 1) {
                    step.intValue = 0
                    // Leaving step 1 drops the chosen identity, so step 0 starts with nothing
                    // selected and its next button disabled.
                    originIdentity.value = null
                }
            }
        }
    }


    @Composable
    fun IdentityView(icon: IdentityBean?, width: Float, smallFont: Boolean = true , selected :Boolean ,onClick:()->Unit) {
        // Group items use 50dp icons and 12sp text, and child groups use 64dp icons and 16sp text,
        // both driven by smallFont.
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
                // An authorised identity is left untinted. An unauthorised one whose userAuth is
                // "1" or "0" is greyed through a Color blend, and any other case is untinted. A
                // missing icon falls back to the placeholder image.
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
                // Fully qualified so it resolves outside the Column and Row scopes; it draws the
                // check mark in the icon's bottom-end corner while selected.
                androidx.compose.animation.AnimatedVisibility(selected, modifier = Modifier
                    .size(15.dp)
                    .align(Alignment.BottomEnd)) {
                    Icon(contentDescription = "", imageVector = Icons.Default.CheckCircle)
                }
            }
            Text(icon?.name ?:"", color = Color(0xFF333333), fontSize = if (smallFont) 12.sp else 16.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
        }
    }

    @Composable
    fun IdentityGroupView(title: String, list: List<IdentityBean>, normalSelected :IdentityBean?,notIsChild: Boolean = true, onClick: (IdentityBean) -> Unit) {
        val density = LocalDensity.current
        // Holds 100 until the FlowRow is first measured, after which onSizeChanged replaces it.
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
                    // Child groups get a thin blue bar in front of their title; top-level groups
                    // get none.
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
            // The width is measured inside the horizontal padding, converted to dp, reduced by 5
            // and split by count. Example: 390dp wide with 15dp padding on each side gives 360,
            // and (360 - 5) / 4 = 88.75dp per item. A child group has no padding and a count of 2,
            // so 390 gives 192.5dp and only two fit in a row, even though maxItemsInEachRow allows
            // four.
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

                // An item shows as selected when its id equals the selected identity's id, so a
                // matching id in another group is ticked too.
                list.forEach { identityBean ->
                    IdentityView(identityBean,itemWidth.floatValue, notIsChild,normalSelected?.id == identityBean.id) {
                        onClick(identityBean)
                    }
                }
            }
        }

    }

    /** One sub-industry of the chosen industry: its identities, the chosen one marked. */
    @Composable
    fun ChildItem(index: Int, child: SubIndustryBean, originIdentity: MutableState<IdentityBean?>, snackbarHostState: SnackbarHostState) {
        // Tapping an identity replaces the one shared selection, so only one identity stays chosen
        // across all groups on the screen.
        IdentityGroupView(child.name ?: "", child.identities ?: listOf(), originIdentity.value, false) { identity ->
            originIdentity.value = identity
        }
    }

    /** The bar under the list: the chosen identity goes on to the promise dialog, or to the not-open dialog when it is not open. */
    @Composable
    fun BottomBordContent(originIdentity: MutableState<IdentityBean?>, isNotOpen: MutableState<Boolean>, tipsDialog: MutableState<Boolean>) {
        val identity = originIdentity.value
        Row(modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 15.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(identity?.name ?: "请选择身份", modifier = Modifier.weight(1f), color = Color(0xFF333333), fontSize = 15.sp)
            // Enabled only once an identity is chosen. A status of 0 opens the not-open dialog,
            // and every other status opens the promise dialog.
            Button(enabled = identity != null, onClick = {
                if (identity?.status == 0) isNotOpen.value = true else tipsDialog.value = true
            }) {
                Text("下一步")
            }
        }
    }

    /** With a channel: every industry of the channel with its sub-industries; going on needs a real-name user first. */
    @Composable
    fun ChildList(
        allList: List<IndustryBean>?,
        errorContentState: ErrorContentState,
        info: MutableState<String>,
        originIdentity: MutableState<IdentityBean?>,
        snackbarHostState: SnackbarHostState,
        humans: List<VerifyUser>?,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        infos: MutableState<List<InformationItem>>,
        step: MutableIntState
    ) {
        // The same error view and retry as the single-industry layout, shown when the channel has
        // no industries.
        if (allList.isNullOrEmpty()) {
            DefaultErrorContent(errorContentState = errorContentState, errorMsg = info.value, retryString = if (errorContentState.errorType != ErrorType.EMPTY) "重试" else "", onRetry = {
                viewModel.getAuthentications(this@PersonalAuthAct)
            })
            return
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            // Sub-industries of every industry are stacked in one column in list order; the caller
            // provides the scrolling.
            allList.forEach { industry ->
                industry.child?.forEachIndexed { index, child ->
                    ChildItem(index, child, originIdentity, snackbarHostState)
                }
            }
            // With no real-name users, this opens the human authentication screen, and its OK
            // result moves to step 1 through the launcher; otherwise it goes straight to step 1.
            Button(enabled = originIdentity.value != null, modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp), onClick = {
                if (humans.isNullOrEmpty()) {
                    launcher.launch(Intent(this@PersonalAuthAct, HumanAuthenticationAct::class.java))
                } else {
                    step.intValue = 1
                }
            }) {
                Text("下一步")
            }
        }
    }

    /** Step 1: the real-name users; choosing one loads the identity's form for that user. */
    @Composable
    fun HumanList(
        originIdentity: MutableState<IdentityBean?>,
        infos: MutableState<List<InformationItem>>,
        humans: List<VerifyUser>?,
        selectedUser: MutableState<VerifyUser?>,
        snackbarHostState: SnackbarHostState,
        step: MutableIntState
    ) {
        // The success callback is not a coroutine, so the snackbar is launched in this
        // composition's scope.
        val scope = rememberCoroutineScope()
        Column(modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())) {
            Text("选择实名用户", modifier = Modifier.padding(15.dp), color = Color(0xFF333333), fontSize = 16.sp, fontWeight = FontWeight.Medium)
            humans?.forEach { human ->
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        selectedUser.value = human
                        // The chosen identity's id and this user's vsid select the form, and
                        // either is sent as empty when missing. The tick is set before the
                        // request, so it shows even if the fetch fails.
                        viewModel.getIdentity(originIdentity.value?.id ?: "", human.vsid ?: "", { data ->
                            if (!data.authInfos.isNullOrEmpty()) {
                                infos.value = data.authInfos!!
                                step.intValue = 2
                            } else {
                                scope.launch { snackbarHostState.showSnackbar("暂无认证信息") }
                            }
                        }, { _, message, _ ->
                            snackbarHostState.showSnackbar(message.toString())
                        })
                    }
                    .background(Color.White)
                    .padding(15.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(human.name ?: "", modifier = Modifier.weight(1f), color = Color(0xFF333333), fontSize = 15.sp)
                    // Matched on vsid, so entries with equal vsid values are all ticked together.
                    if (selectedUser.value?.vsid == human.vsid) {
                        Icon(contentDescription = "", imageVector = Icons.Default.CheckCircle)
                    }
                }
            }
        }
    }

    /**
     * Step 2: the identity's fields. Text fields are typed in; an image field opens the picker
     * (request 100, its index as the result code) and shows the picked file. Saving checks the
     * fields as the identity editor does, then uploads the images and sends the whole form.
     */
    @Composable
    fun ImageSection(
        scrollState: ScrollState,
        infos: MutableState<List<InformationItem>>,
        areaHeight: MutableState<Float>,
        requesters: List<FocusRequester>,
        localFile: ErrorMessage<Unit>?,
        cacheState: State<MviState<UiState>>,
        scope: CoroutineScope,
        tips: MutableState<String>,
        selectedUser: MutableState<VerifyUser?>,
        originIdentity: MutableState<IdentityBean?>
    ) {
        // Editable copies of each field value, rebuilt whenever the infos list instance changes.
        // Index i matches infos[i], and edits live only here until save copies them back.
        val values = remember(infos.value) { infos.value.map { mutableStateOf(it.value ?: "") } }
        // Keyed on the picked-image message. A non-numeric or absent code is ignored and an
        // out-of-range index writes nothing. Example: a pick for field 3 arrives with code "3", so
        // values[3] becomes the file path and that row shows it.
        LaunchedEffect(localFile) {
            val index = localFile?.code?.toIntOrNull() ?: return@LaunchedEffect
            values.getOrNull(index)?.value = localFile.message
        }
        Column(modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(15.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(originIdentity.value?.name ?: "", color = Color(0xFF333333), fontSize = 17.sp, fontWeight = FontWeight.Medium)
            infos.value.forEachIndexed { index, item ->
                if (item.inputType == "6" || item.inputType == "7" || item.inputType == "8") {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(item.name ?: "", modifier = Modifier.weight(1f), color = Color(0xFF333333), fontSize = 15.sp)
                        // An empty value shows the choose-image label, and a picked value shows
                        // its file path.
                        Text(values[index].value.ifEmpty { "选择图片" }, color = Color(0xFF00A2A9), fontSize = 14.sp, modifier = Modifier.clickable {
                            ImagePicker.Builder().maxNum(1).needCamera(false).setSelectGif(false).isSinglePick(true)
                                .selectMode(100).builder().start(this@PersonalAuthAct, 100, index)
                        })
                    }
                } else {
                    // Input longer than the field's length, or 20 when none is set, is refused
                    // whole rather than cut short, so a paste that is too long changes nothing.
                    OutlinedTextField(values[index].value, { if (it.length <= (item.length ?: 20)) values[index].value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(requesters.getOrElse(index) { FocusRequester() }),
                        label = { Text(item.name ?: "") }, singleLine = true)
                }
            }
            // Disabled during upload. It first copies the edited values into the InformationItem
            // objects, then checkEditIdentityList either reports a message with a field index or
            // hands over the text and image lists to upload.
            Button(enabled = cacheState.value.state !is UiState.LOADING, modifier = Modifier.fillMaxWidth(), onClick = {
                infos.value.forEachIndexed { index, item -> item.value = values[index].value }
                checkEditIdentityList(false, infos.value, { message, index ->
                    tips.value = message
                    // Focus is requested from a coroutine; an index with no matching requester is
                    // skipped.
                    scope.launch { requesters.getOrNull(index)?.requestFocus() }
                }) { infoList, imageList ->
                    viewModel.updateInfo(
                        selectedUser.value?.vsid ?: RealNameCertificationUsersStore.getCurrentUser()?.vsid ?: "",
                        originIdentity.value?.id ?: "", infoList, imageList,
                        successCallback = {
                            tips.value = "提交成功，请等待审核"
                            setResult(RESULT_OK)
                            finish()
                        },
                        failCallback = { _, message, _ ->
                            tips.value = message?.ifEmpty { null } ?: "提交认证信息失败"
                        }
                    )
                }
            }) {
                Text("保存")
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only picker results under request 100 that carry data are handled here.
        if (requestCode == 100 && data != null) {
            val result = data.getParcelableArrayListExtra<MultiMedia>("select_result")!!
            // An empty selection changes nothing, so the field keeps its earlier value.
            if (result.size == 0) {
                return
            }
            val localImages = result.mediasLocalFile(this)
            // Single-pick mode, so only the first local file is used; a blank path is ignored.
            val file = localImages.getOrNull(0)
            if (file != null && file.isNotBlank()) {
                // For this request resultCode carries the field index rather than RESULT_OK, so it
                // is turned into the string code that ImageSection parses.
                viewModel.setSelectImage(resultCode.toString(), file)
            }
        }
    }
}



/**
 * Bottom sheet with a wheel-style picker of industry names. Done reports the selected list index,
 * while Cancel, the close text and dismissing the sheet all call cancelClick. The selection starts
 * at index 0 each time the sheet opens, not at the current industry.
 */
@Composable
fun SwitchSectorBottomSheet(
    list: List<IndustryBean>?,
    doneClick: (Int) -> Unit,
    cancelClick: () -> Unit
) {
    val selectValue = remember {
        mutableStateOf(0)
    }
    BottomSheetContent("行业切换",
        titleSize = 16.sp,
        titleTextWeight = FontWeight.Medium,
        sheetState = rememberModalBottomSheetState(false),
        rightText = "完成",
        rightClick = {
            doneClick.invoke(selectValue.value)
        }, onDismissRequest = {
            cancelClick.invoke()
        },
        closeText = "取消",
        onClose = {
            cancelClick.invoke()
        }) {
        // Each pair holds a list index and a name; the index serves both as the lazy key and as
        // the value reported on Done.
        val pairList = LinkedList<Pair<Int, String>>()
        list?.forEachIndexed { index, indusPair ->
            pairList.add(
                Pair(
                    index,
                    indusPair.name ?: ""
                )
            )
        }
        SectorPickerColumn(
            pairList = pairList,
            height = 38.dp,
            valueState = selectValue,
            selectColor = Color(0xFF3C3C3C),
            unSelectColor = Color(0xFFB4B4B4)
        )
    }

}

/**
 * Wheel picker whose centred row is the selection. It shows 5 rows when there are more than 4
 * entries and 3 rows otherwise, with the padding spacers chosen so that the entry at
 * firstVisibleItemIndex sits in the middle row. Example: with 6 entries and firstVisibleItemIndex
 * 3, the rows show items 3 to 7, the centre item is 5, and after the two leading spacers that is
 * entry 3.
 */
@Composable
fun SectorPickerColumn(
    pairList: List<Pair<Int, String>>,
    height: Dp,
    valueState: MutableState<Int>,
    selectColor :Color = MaterialTheme.colorScheme.primary,
    unSelectColor: Color = MaterialTheme.colorScheme.outline,
) {
    var value by valueState
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberLazyListState()
    val maxItem = if (pairList.size > 4) {
        5
    } else {
        3
    }

    // The box is 1dp shorter than the list inside it and clips it to rounded corners.
    Box(modifier = Modifier
        .clip(RoundedCornerShape(12.dp))
        .height(height * maxItem - 1.dp)
        .fillMaxWidth(), contentAlignment = Alignment.Center){
        LazyColumn(
            Modifier.height(height * maxItem)
            , scrollState
        ) {
            // Leading and trailing blank rows let the first and last entries reach the center row
            if (pairList.size > 4) {
                item {
                    Spacer(modifier = Modifier.height(height))
                }
            }
            item {
                Spacer(modifier = Modifier.height(height))
            }
            itemsIndexed(pairList, key = { _, item -> item.first }) { index, item ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height)
                        .clickable {
                            coroutineScope.launch {
                                // Scrolling so the tapped entry's list index becomes the first
                                // visible item puts that entry in the centre row, because the
                                // spacers in front make up the difference.
                                scrollState.animateScrollToItem(index)
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = item.second,
                        color = if (scrollState.firstVisibleItemIndex == index) selectColor else unSelectColor,
                        fontSize = 16.sp
                    )
                }
            }
            if (pairList.size > 4) {
                item {
                    Spacer(modifier = Modifier.height(height))
                }
            }
            item {
                Spacer(modifier = Modifier.height(height))
            }
        }
        // Centred in the box, the two dividers one row apart frame the middle row.
        Column {
            HorizontalDivider(color = Color(0xffE4E4E4))
            Box(modifier = Modifier.height( height))
            HorizontalDivider(color = Color(0xffE4E4E4))
        }
    }
    // The effect is in composition only while a scroll is running, so its onDispose fires once,
    // when the scroll ends.
    if (scrollState.isScrollInProgress) {
        DisposableEffect(Unit) {
            onDispose {
                // When scrolling stops, select the centered entry and snap to it
                val firstVisibleItemIndex = scrollState.firstVisibleItemIndex
                coroutineScope.launch {
                    // value is set to the entry's key, which here equals its index; getOrNull
                    // leaves value unchanged if no entry sits at that position.
                    pairList.getOrNull(firstVisibleItemIndex)?.let { value = it.first }
                    scrollState.animateScrollToItem(index = firstVisibleItemIndex)
                }
            }
        }

    }

    // Runs once on entry: finds the position of the entry whose key equals the current value,
    // using 0 when none matches, and scrolls there without animation so that entry starts centred.
    LaunchedEffect(key1 = Unit){
        var index = 0
        for (i in pairList.indices) {
            if (value == pairList[i].first) {
                index = i
                break
            }
        }
        coroutineScope.launch {
            scrollState.scrollToItem(index)
        }
    }

}

/**
 * Promise dialog. Back and outside taps are disabled, so it closes only through the confirm text
 * or the icon button below the card, both of which call back to the caller to hide it.
 */
@Composable
fun TipsDialog(
    dismissClick: () -> Unit,
    configClick: () -> Unit
) {
    val density = LocalDensity.current
    Dialog(
        onDismissRequest = {
            dismissClick.invoke()
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        )
    ) {
        var heightDp by remember {
            // Starts at 216 and takes the card's measured height in dp after layout.
            mutableFloatStateOf(216f)
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Column(
                modifier = Modifier
                    .background(
                        Color(0xFFF4F7FE),
                        RoundedCornerShape(16.dp)
                    )
                    .onSizeChanged { size ->
                        heightDp = density.run { size.height.toDp().value }
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    Modifier
                        .paint(
                            painterResource(id = R.mipmap.bg_identity_tips_dialog_title),
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "待本人承诺",
                        color = Color.White,
                        fontSize = 19.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                Spacer(modifier = Modifier.height(29.dp))
                Text(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .background(Color.White, RoundedCornerShape(6.dp))
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp, vertical = 15.dp),
                    text = "本人承诺信息真实，元码将记录该次承诺。",
                    color = Color(0xFF333333),
                    fontSize = 14.sp
                )
                Spacer(modifier = Modifier.height(20.dp))
                // The gradient confirm text is the only control that invokes configClick.
                Text(
                    modifier = Modifier
                        .clip(
                            shape = RoundedCornerShape(50)
                        )
                        .clickable {
                            configClick.invoke()
                        }
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color(0xffFFD20B),
                                    Color(0xffFFA81A),
                                )
                            ),
                            shape = RoundedCornerShape(50)
                        )
                        .padding(horizontal = 40.dp, vertical = 9.dp),
                    text = "确认承诺",
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
            Spacer(modifier = Modifier.height(50.dp))
            // Calls dismissClick; the button's content lambda is empty.
            IconButton(onClick = {
                dismissClick.invoke()
            }) {
            }
        }
    }
}
