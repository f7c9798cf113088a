/*
 * Composable screens for editing a CV: a two-pane industry and sub-industry picker, a three-level
 * place picker in a bottom sheet, the editor scaffold and its info rows. Each screen collects its
 * view model's state flow and reads every value through state.value. User actions go back to the
 * view model (setSelect, setIndex, getLocalList, initData) or out through the caller's callbacks.
 * The pickers check their selections before calling onSubmit and report a missing choice through
 * onToast. The editor shows its content only after state.value.initFinish is true, and an error or
 * retry view until then.
 */
package com.galdeza.providence.activity

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.IndustryBean
import com.galdeza.data.net.bean.LocalBean
import com.galdeza.data.net.bean.SubIndustryBean
import com.galdeza.providence.R
import com.galdeza.providence.screen.LoadDialog
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import com.galdeza.providence.screen.RightButton
import com.galdeza.providence.screen.UserInfoView
import com.galdeza.providence.viewmodel.CurriculumVitaeEditInfoItem
import com.galdeza.providence.viewmodel.CurriculumVitaeEditScreenState
import androidx.compose.runtime.State
import com.galdeza.providence.viewmodel.CurriculumVitaeEditViewModel
import com.galdeza.providence.viewmodel.LocalListViewModel
import com.galdeza.providence.viewmodel.SelectIndustryViewModel
import com.galdeza.ui.components.BottomSheetContent
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import kotlinx.coroutines.launch

/**
 * Two-pane picker: the left column lists industries, and the right pane lists the children of the
 * selected one. Both levels are kept in state.value.industrySelects as a pair (first is the
 * industry, second is the sub-industry). The confirm bar hands that pair to onSubmit only when
 * both levels are set and have non-blank names.
 */
@Composable
fun SelectIndustryScreen(
    vm: SelectIndustryViewModel,
    title: String = "我的职业",
    onToast: (msg: String) -> Unit,
    onBack: () -> Unit,
    onSubmit:(industrySelects: Pair<IndustryBean?, SubIndustryBean?>) -> Unit
){
    // Every read below goes through state.value, so each new emission from vm.state recomposes the
    // highlighting, the right pane and the submit check.
    val state = vm.state.collectAsState()
    // System back and the top bar's back arrow both call onBack.
    BackHandler(onBack = onBack)
    TopBarContentView(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(Color(0xFFF6F7FB)),
        title = title,
        titleBackgroundColor = Color(0xFFFFFFFF),
        back = onBack,
        titleTextColor = Color(0xFF333333)
    ) {
        HorizontalDivider(
            thickness = 0.5.dp,
            color = Color(0xFFEAEAEA)
        )
        // The lists are drawn only for ErrorType.NONE. Every other type falls to the else branch,
        // which shows DefaultErrorContent with a retry.
        when(state.value.industryListState.type) {
            ErrorType.NONE -> {
                Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The 70dp bottom padding equals the height of the submit bar drawn over this
                    // Row at the bottom, so neither list ends up under the bar.
                    Row(
                        modifier = Modifier
                            .padding(bottom = 70.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Fixed 120dp industry column. The right pane takes the rest of the width.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(120.dp)
                                .background(Color(0xFFF6F7FB)),
                            state = rememberLazyListState()
                        ) {
                            // Each industry is its own lazy-list key, so the list must not contain
                            // two equal entries.
                            items(
                                items = state.value.industryList,
                                key = {
                                    it
                                }
                            ) { item ->
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(if (state.value.industrySelects.first?.industryId == item.industryId) 70.dp else 50.dp)
                                        .background(
                                            if (state.value.industrySelects.first?.industryId == item.industryId)
                                                Color(0xFFFFFFFF) else Color(0xFFF6F7FB)
                                        )
                                        .clickable {
                                            // Sets only the first level of the selection. The
                                            // row's height, background, side bar, padding and text
                                            // colour all follow from comparing industryId with
                                            // industrySelects.first.
                                            vm.setSelect(item)
                                        },
                                    contentAlignment = Alignment.CenterStart
                                ) {
                                    Row(
                                        modifier = Modifier.fillMaxHeight(),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // 2dp accent bar on the left edge. It is blue for the
                                        // selected industry and matches the column background
                                        // otherwise.
                                        Box(
                                            modifier = Modifier
                                                .fillMaxHeight()
                                                .width(2.dp)
                                                .background(
                                                    if (state.value.industrySelects.first?.industryId == item.industryId)
                                                        Color(0xFF1961FE) else Color(0xFFF6F7FB)
                                                )
                                        )
                                        // The selected row is 70dp tall instead of 50dp, and this
                                        // extra 10dp top padding moves its text down.
                                        Column(
                                            modifier = Modifier.padding(top = if (state.value.industrySelects.first?.industryId == item.industryId) 10.dp else 0.dp),
                                            horizontalAlignment = Alignment.CenterHorizontally,
                                            verticalArrangement = Arrangement.Center
                                        ) {
                                            // A null or blank name draws no text, but the empty
                                            // row can still be clicked.
                                            if (item.name?.isNotBlank() == true) {
                                                // Names longer than 6 characters are split after the
                                                // fifth character. For example, an 8-character name
                                                // becomes 5 characters, a newline, then 3
                                                // characters. A 6-character name stays on one line.
                                                Text(
                                                    modifier = Modifier.padding(horizontal = 15.dp),
                                                    text = if (item.name!!.length > 6) item.name?.substring(
                                                        0,
                                                        5
                                                    ) + "\n" + item.name?.substring(
                                                        5,
                                                        item.name?.length ?: 5
                                                    ) else item.name!!,
                                                    fontSize = 14.sp,
                                                    fontWeight = FontWeight.Bold,
                                                    color = if (state.value.industrySelects.first?.industryId == item.industryId)
                                                        Color(0xFF333333) else Color(0xFF999999)
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The right pane fills the remaining width. It shows the children of the
                        // selected industry, or an empty-state prompt.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color(0xFFFFFFFF)),
                            contentAlignment = Alignment.Center
                        ) {
                            // Position of the selected industry in the list, -1 when nothing is selected
                            val industrySelect = state.value.industryList.indexOfFirst {
                                // The non-null check matters when nothing is selected:
                                // first?.industryId is then null, and without the check an
                                // industry whose id is also null would match.
                                it.industryId != null && it.industryId == state.value.industrySelects.first?.industryId
                            }
                            // industrySelect is -1 when no industry is selected or the selected
                            // one is not in the current list. In that case the placeholder in the
                            // else branch is shown.
                            if (industrySelect >= 0)
                                LazyColumn(
                                    modifier = Modifier.fillMaxSize(),
                                    state = rememberLazyListState()
                                ) {
                                    // A null child list becomes an empty list, so an industry with
                                    // no children shows an empty pane rather than the placeholder.
                                    items(
                                        items = state.value.industryList[industrySelect].child ?: emptyList(),
                                        key = {
                                            it
                                        }
                                    ) { item ->
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .height(50.dp)
                                                .background(if (state.value.industrySelects.second?.industryId == item.industryId) Color(0xFFF6F7FB) else Color(0xFFFFFFFF))
                                                .clickable {
                                                    // Sets only the second level. The highlight, bold
                                                    // text, blue colour and tick all compare industryId
                                                    // with industrySelects.second.
                                                    vm.setSelect(second = item)
                                                },
                                            horizontalArrangement = Arrangement.Start,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Text(
                                                modifier = Modifier.padding(horizontal = 15.dp),
                                                text = item.name ?: "",
                                                fontSize = 14.sp,
                                                fontWeight = if (state.value.industrySelects.second?.industryId == item.industryId) FontWeight.Bold else FontWeight.Medium,
                                                color = if (state.value.industrySelects.second?.industryId == item.industryId) Color(0xFF1961FE) else Color(0xFF333333)
                                            )
                                            // The weighted spacer pushes the tick to the right
                                            // edge of the row.
                                            Spacer(modifier = Modifier.weight(1f))
                                            if (state.value.industrySelects.second?.industryId == item.industryId)
                                                // Color.Unspecified as the tint keeps the drawable's
                                                // own colours.
                                                Icon(
                                                    modifier = Modifier
                                                        .width(20.dp)
                                                        .height(20.dp)
                                                        .padding(horizontal = 15.dp),
                                                    painter = painterResource(R.drawable.ic_tick_right),
                                                    tint = Color.Unspecified,
                                                    contentDescription = null
                                                )
                                        }
                                        HorizontalDivider(
                                            modifier = Modifier.padding(horizontal = 15.dp),
                                            thickness = 0.5.dp,
                                            color = Color(0xFFEAEAEA)
                                        )
                                    }
                                }
                            else
                                DefaultErrorContent(
                                    errorContentState = ErrorContentState(ErrorType.EMPTY),
                                    errorMsg = "请选择行业",
                                    retryString = ""
                                )
                        }
                    }
                    // Full-size overlay aligned to the bottom. It draws the shadow strip and the
                    // submit bar on top of the two panes.
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        // 10dp strip just above the 70dp bar. Its gradient runs from the top to
                        // the bottom of the strip, from a faint white to a faint black (alpha
                        // 0x0F), which reads as a soft shadow.
                        Box(
                            modifier = Modifier
                                .padding(bottom = 70.dp)
                                .height(10.dp)
                                .fillMaxWidth()
                                .background(
                                    Brush.linearGradient(
                                        listOf(
                                            Color(0x0FFFFFFF),
                                            Color(0x0F000000)
                                        ),
                                        Offset(0f, 0f),
                                        Offset(0f, Float.POSITIVE_INFINITY)
                                    )
                                )
                        )
                        Box(
                            modifier = Modifier
                                .height(70.dp)
                                .fillMaxWidth()
                                .background(Color(0xFFFFFFFF))
                                .padding(15.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The checks run in order: industry first, then sub-industry. Only the
                            // first missing level produces a toast. A selection that exists but
                            // has a blank name counts as missing.
                            RightButton(
                                modifier = Modifier.fillMaxWidth(),
                                name = "确定提交",
                                nameColor = Color(0xFF1961FE),
                                click = {
                                    val name = state.value.industrySelects.first?.name
                                    if (state.value.industrySelects.first != null && !name.isNullOrBlank()) {
                                        val sub_name = state.value.industrySelects.second?.name
                                        if (state.value.industrySelects.second != null && !sub_name.isNullOrBlank()) {
                                            // The pair is passed exactly as it is held in the view
                                            // model's state.
                                            onSubmit(state.value.industrySelects)
                                        } else {
                                            onToast("请选择职业")
                                        }
                                    } else {
                                        onToast("请选择行业")
                                    }
                                }
                            )
                        }
                    }
                }
            }
            else -> {
                // Retry reloads the industry list through the view model.
                DefaultErrorContent(
                    errorContentState = state.value.industryListState,
                    errorMsg = "",
                    retryString = "刷新",
                    onRetry = vm::getIndustryList
                )
            }
        }
    }
}

/**
 * Three-level place picker in a modal bottom sheet. state.value.localIndex chooses the level, 0 to
 * 2. The tab row switches levels, and state.value.localSelects holds one pick per level as a
 * Triple. Confirming requires all three picks, submits them, and then hides the sheet before
 * closing.
 */
@Composable
fun LocalListScreen(
    vm: LocalListViewModel,
    onSubmit: (Triple<LocalBean?, LocalBean?, LocalBean?>) -> Unit,
    onClose: () -> Unit,
    onToast: (msg: String) -> Unit
) {
    val state = vm.state.collectAsState()
    // skipPartiallyExpanded means the sheet is either fully open or hidden, with no half-height
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Scope for the suspend hide() call used by close.
    val coroutineScope = rememberCoroutineScope()
    // Hides the sheet first and closes only once it is no longer visible
    val close = remember(coroutineScope, sheetState, onClose) {
        {
            // hide() animates the sheet away inside the coroutine. invokeOnCompletion runs once
            // that job ends, whether it finished or was cancelled.
            coroutineScope.launch {
                sheetState.hide()
            }.invokeOnCompletion {
                // onClose runs only if the sheet really ended up hidden. If the hide was cancelled
                // and the sheet is still visible, onClose is skipped.
                if (!sheetState.isVisible)
                    onClose()
            }
        }
    }

    // A dismiss by swipe or scrim goes straight to onClose, because the sheet is already on its
    // way out. The confirm button uses close instead, which hides the sheet first.
    BottomSheetContent(
        containerColor = Color(0x00FFFFFF),
        sheetState = sheetState,
        onDismissRequest = onClose
    ){
        // Fixed 400dp panel with rounded top corners. The sheet's container colour is fully
        // transparent, so only this panel is visible.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .fillMaxWidth()
                .height(400.dp)
                .background(Color(0xFFFFFFFF)),
        ) {
            // The Box layers the level tabs, aligned to the start, with the confirm button,
            // aligned to the end, on one line.
            Box(
                contentAlignment = Alignment.CenterStart
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Level 0 tab. It always switches level and reloads, calling getLocalList with
                    // no argument.
                    LocalButton(
                        name = state.value.localSelects.first?.name ?: "",
                        defName = "省/直辖市",
                        selected = state.value.localIndex == 0,
                        onClick = {
                            vm.setIndex(0)
                            vm.getLocalList()
                        }
                    )
                    // The city level needs a province first. Its list is loaded using the
                    // province's id as the parent.
                    LocalButton(
                        name = state.value.localSelects.second?.name ?: "",
                        defName = "城市",
                        selected = state.value.localIndex == 1,
                        onClick = {
                            if (state.value.localSelects.first == null) {
                                onToast("请先选择省/直辖市")
                            } else {
                                vm.setIndex(1)
                                vm.getLocalList(state.value.localSelects.first?.id ?: "")
                            }
                        }
                    )
                    // The district level needs a city first. Its list is loaded using the city's
                    // id as the parent.
                    LocalButton(
                        name = state.value.localSelects.third?.name ?: "",
                        defName = "区县/街道",
                        selected = state.value.localIndex == 2,
                        onClick = {
                            if (state.value.localSelects.second == null) {
                                onToast("请先选择城市")
                            } else {
                                vm.setIndex(2)
                                vm.getLocalList(state.value.localSelects.second?.id ?: "")
                            }
                        }
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // Checks the levels in order and toasts about the first one that is missing.
                    // Only when all three are set does it submit and then close.
                    TextButton(
                        modifier = Modifier.padding(end = 15.dp),
                        onClick = {
                            if (state.value.localSelects.first == null) {
                                onToast("请选择省/直辖市")
                            } else if (state.value.localSelects.second == null) {
                                onToast("请先选择城市")
                            } else if (state.value.localSelects.third == null) {
                                onToast("请先选择区县/街道")
                            } else {
                                onSubmit(state.value.localSelects)
                                close()
                            }
                        }
                    ) {
                        Text(text = "确定")
                    }
                }
            }
            HorizontalDivider(
                thickness = 0.5.dp,
                color = Color(0xFFEAEAEA)
            )
            // The list is drawn only for ErrorType.NONE. Any other type shows DefaultErrorContent
            // with a retry for the current level.
            when(state.value.localListState.type) {
                ErrorType.NONE -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = rememberLazyListState()
                    ) {
                        // Each place is its own lazy-list key, so the list must not contain two
                        // equal entries.
                        items(
                            items = state.value.localList,
                            key = {
                                it
                            }
                        ) { item ->
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(50.dp)
                                    .clickable {
                                        // Writes an empty string into a null name on the bean
                                        // itself, in place, before the selection action receives
                                        // the item.
                                        item.name = item.name ?: ""
                                        // LocalListSelectAction is called with the view model, the
                                        // tapped item and the state, and the function it returns
                                        // is run immediately.
                                        LocalListSelectAction(vm, item, state)()
                                    },
                                contentAlignment = Alignment.CenterStart,
                            ) {
                                Row(
                                    modifier = Modifier.padding(horizontal = 15.dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // A row counts as selected when its id equals the id of any of
                                    // the three picks, whichever level is showing. An item with a
                                    // null id never matches, because equals(null) on a non-null id
                                    // is false.
                                    Text(
                                        text = item.name ?: "",
                                        fontSize = 14.sp,
                                        fontWeight = if (state.value.localSelects.first?.id?.equals(
                                                item.id
                                            ) == true ||
                                            state.value.localSelects.second?.id?.equals(
                                                item.id
                                            ) == true ||
                                            state.value.localSelects.third?.id?.equals(
                                                item.id
                                            ) == true
                                        ) FontWeight.Bold else FontWeight.Medium,
                                        color = if (state.value.localSelects.first?.id?.equals(
                                                item.id
                                            ) == true ||
                                            state.value.localSelects.second?.id?.equals(
                                                item.id
                                            ) == true ||
                                            state.value.localSelects.third?.id?.equals(
                                                item.id
                                            ) == true
                                        ) Color(0xFF333333) else Color(0xFF999999),
                                    )
                                    // The spacer pushes the selected marker to the right edge.
                                    Spacer(modifier = Modifier.weight(1f))
                                    // Same three-way id match as the text styling above. Only a
                                    // matching row gets the marker image.
                                    if (state.value.localSelects.first?.id?.equals(item.id) == true ||
                                        state.value.localSelects.second?.id?.equals(
                                            item.id
                                        ) == true ||
                                        state.value.localSelects.third?.id?.equals(
                                            item.id
                                        ) == true
                                    ) {
                                        Image(
                                            modifier = Modifier.size(30.dp),
                                            painter = painterResource(R.drawable.ic_local_selected),
                                            contentDescription = item.name
                                        )
                                    }
                                }
                            }
                            HorizontalDivider(
                                modifier = Modifier.padding(horizontal = 15.dp),
                                thickness = 0.5.dp,
                                color = Color(0xFFEAEAEA)
                            )
                        }
                    }
                }
                else -> {
                    // Retry reloads the current level. Level 0 passes "0" as the parent id. Levels
                    // 1 and 2 pass the id of the pick one level up, or an empty string if there is
                    // none. Any other index does nothing.
                    DefaultErrorContent(
                        errorContentState = state.value.localListState,
                        errorMsg = "",
                        retryString = "刷新",
                        onRetry = {
                            when(state.value.localIndex) {
                                0 -> vm.getLocalList("0")
                                1 -> vm.getLocalList(state.value.localSelects.first?.id ?: "")
                                2 -> vm.getLocalList(state.value.localSelects.second?.id ?: "")
                            }
                        }
                    )
                }
            }
        }
    }
}


/**
 * Editor scaffold. It shows the form from CurriculumVitaeEditContent once state.value.initFinish
 * is true, and an error or retry view until then. All edits, pickers, deletes, adds and submit go
 * through the caller's callbacks. While state.value.updateState is LOADING, an upload dialog is
 * laid over everything.
 */
@Composable
fun CurriculumVitaeEditScreen(
    vm: CurriculumVitaeEditViewModel,
    showContent: Boolean = true,
    showSelectMediaType: Boolean = false,
    onPreview: (Int) -> Unit = {},
    onType: () -> Unit = {},
    onStartTime: () -> Unit = {},
    onEndTime: () -> Unit = {},
    onEditChange: (index: Int, pIndex: Int, value: String) -> Unit = { _, _, _ -> },
    onContentChange: (String) -> Unit = {},
    onDelete: (index: Int) -> Unit = {},
    onAdd: (type: String) -> Unit = {},
    onLocal: () -> Unit = {},
    onBack: () -> Unit = {},
    onSubmit: () -> Unit = {}
) {
    // The title, initFinish, contentState and updateState are all read through state.value, so
    // each emission recomposes the scaffold.
    val state = vm.state.collectAsState()
    val scrollState = rememberScrollState()
    // Both screen sizes are in dp as given by the current configuration.
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // Uses the shorter screen side so rotating the device does not change the size. For example,
    // 360dp by 800dp gives 360 * 0.26 = 93.6.
    val itemWidth = minOf(screenWidth, screenHeight) * 0.26f
    TopBarContentView(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(Color(0xFFF6F7FB)),
        title = state.value.title,
        titleBackgroundColor = Color(0xFFFFFFFF),
        back = onBack,
        titleTextColor = Color(0xFF333333)
    ) {
        HorizontalDivider(
            thickness = 0.5.dp,
            color = Color(0xffeaeaea)
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The form and the error view below have opposite visibility conditions, so switching
            // initFinish cross-fades between them.
            AnimatedVisibility(
                visible = state.value.initFinish,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // All callbacks, the scroll state and itemWidth are passed on, and the value
                // returned by CurriculumVitaeEditContent is invoked immediately.
                CurriculumVitaeEditContent(
                    scrollState,
                    showContent,
                    state,
                    onPreview,
                    onType,
                    onStartTime,
                    onEndTime,
                    onEditChange,
                    onContentChange,
                    itemWidth,
                    onDelete,
                    onAdd,
                    showSelectMediaType,
                    onLocal,
                    onBack,
                    onSubmit,
                )()
            }
            // Shown until loading finishes. contentState decides what DefaultErrorContent
            // displays.
            AnimatedVisibility(
                visible = !state.value.initFinish,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // The 135dp bottom padding and the rounded 12dp clip frame the error view inside
                // the page area.
                Box(
                    modifier = Modifier
                        .padding(bottom = 135.dp, top = 15.dp)
                        .padding(horizontal = 15.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .fillMaxSize(),
                ) {
                    DefaultErrorContent(
                        errorContentState = state.value.contentState,
                        errorMsg = "",
                        retryString = "刷新",
                        onRetry = remember(vm) {
                            {
                                vm.initData()
                            }
                        },
                    )
                }
            }
        }
        // Drawn after the Box, so the loading dialog sits above both the form and the error view
        // while the upload runs.
        if (state.value.updateState.type == ErrorType.LOADING) {
            LoadDialog(message = "正在上传信息...")
        }
    }
}

/**
 * One info row. An input item gets a text field limited to 20 characters. Any other item shows its
 * value, or a grey hint when the value is blank, next to an arrow, and calls onClick when tapped.
 * Every row ends with an inset divider.
 */
@Composable
fun CurriculumVitaeEditInfoItemView(
    item: CurriculumVitaeEditInfoItem,
    onClick: () -> Unit = {},
    onValueChange: (value: String) -> Unit = {}
) {
    if (item.input) {
        // The field is seeded from item.value only once and kept across configuration changes. A
        // later change to item.value does not replace text that is already in the field.
        val value = rememberSaveable {
            mutableStateOf(item.value)
        }
        // required follows item.notNull. The optional-field subtitle appears when item.nullable is
        // true. A blank hint falls back to a default prompt.
        UserInfoView(
            title = item.name,
            required = item.notNull,
            subTitle = if (item.nullable) "(选填)" else null,
            editState = value,
            maxLength = 20,
            hint = item.hint.ifBlank { "请输入" },
            hintColor = Color(0xFFB4B4B4)
        )
        // Runs on every composition of this row, not only when the text changes, so onValueChange
        // may receive the same value repeatedly.
        onValueChange(value.value)
    } else {
        // A blank value shows the hint, or a default prompt if the hint is also blank, in grey. A
        // non-blank value shows in dark text.
        UserInfoView(
            title = item.name,
            content = if (item.value.isBlank()) item.hint.ifBlank { "请选择" } else item.value,
            contentColor = if (item.value.isBlank()) Color(0xFFB4B4B4) else Color(0xFF333333),
            showArrow = true,
            arrowTint = Color(0xFFB4B4B4),
            subTitle = if (item.nullable) "(选填)" else null,
            onClick = onClick
        )
    }
    HorizontalDivider(
        modifier = Modifier
            .padding(horizontal = 15.dp),
        thickness = 0.5.dp,
        color = Color(0xFFEAEAEA)
    )
}

/**
 * The bottom card's rows: typed ones report through onEditChange with group 1, the others (the
 * work place) open the place list.
 */
@Composable
fun CurriculumVitaeEditBottomContent(
    state: State<CurriculumVitaeEditScreenState>,
    onLocal: () -> Unit,
    onEditChange: (Int, Int, String) -> Unit
) {
    // index is the row's position in infoBottomList and becomes the second argument to
    // onEditChange. Taps are matched by the row's display name, so only the row with exactly that
    // name reacts. Other select rows ignore taps.
    state.value.infoBottomList.forEachIndexed { index, item ->
        CurriculumVitaeEditInfoItemView(item, onClick = {
            when (item.name) {
                "工作地点" -> onLocal()
            }
        }, onValueChange = {
            onEditChange(1, index, it)
        })
    }
}

/**
 * Level tab for the place picker. It shows the chosen name, or defName when the name is blank. The
 * selected tab gets darker text and a 32dp by 2dp blue underline.
 */
@Composable
private fun LocalButton(
    name: String,
    defName: String,
    selected: Boolean,
    onClick:() -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextButton(
            onClick = onClick
        ) {
            Text(
                text = name.ifBlank { defName },
                color = if (selected) Color(0xFF333333) else Color(0xFF999999),
                fontSize = 13.sp
            )
        }
        // The underline is added only for the selected tab, so unselected tabs are 2dp shorter.
        if (selected)
            Box(
                modifier = Modifier
                    .height(2.dp)
                    .width(32.dp)
                    .background(Color(0xFF1961FE))
            )

    }
}
