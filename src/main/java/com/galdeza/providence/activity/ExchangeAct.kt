/*
 * Provides the points-exchange screen as a Compose activity. onCreate gathers user info, a click
 * UiState and a one-shot error flow from ExchangeViewModel, then builds the screen through
 * ExchangeView. ExchangeView holds the entered amount, the chosen preset and a snackbar message,
 * and hands them to ExchangeViewContent, which gets the activity so it can use TopView, CenterView
 * and AlertView. Errors take two paths: messages from the view model's single flow open a dialog,
 * while the errorMsg state inside ExchangeView shows as a snackbar through the shared
 * SnackbarHostState.
 */
package com.galdeza.providence.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.data.local.datastore.proto.UserInfo
import com.galdeza.providence.R
import com.galdeza.providence.screen.UserInfoCardView
import com.galdeza.providence.viewmodel.ExchangeViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView

/**
 * 积分兑换页面
 */
class ExchangeAct : BaseActivity() {

    /**
     * Preset amounts shown as buttons; tag is the label drawn on each button, and ALL carries a
     * text label rather than a number.
     */
    enum class TopSelect(val tag: String) {
        P1000("1000"), P2000("2000"), P3000("3000"), ALL("全部兑换")
    }

    /**
     * 最小单位
     */
    internal val minExchange = 100

    internal val scaleExchange = 10000

    /**
     * The viewModels delegate creates the view model lazily on first access and keeps it for the
     * activity's lifetime across configuration changes.
     */
    internal val mViewModel by viewModels<ExchangeViewModel>()

    /**
     * This order is the left-to-right order of the preset buttons in TopView.
     */
    private val selects = listOf(TopSelect.P1000, TopSelect.P2000, TopSelect.P3000, TopSelect.ALL)

    override fun onBackEvent(): Boolean = false

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw edge to edge behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Runs once per activity creation, before setContent, so the view model is set up before
        // the composition first reads its states.
        mViewModel.initListener(this)
        setContent {
            val snackBarHostState = remember { SnackbarHostState() }
            // The as casts throw ClassCastException if the flow holds a state of any other type;
            // each new emission recomposes this block.
            val exchangeState =
                mViewModel.exchangeState.stateFlow.collectAsState()
                    .value.state as UiState
            val userInfo = mViewModel.userInfoState.stateFlow.collectAsState().value.state as UserInfo
            // Saveable, so an open error dialog comes back after the activity is recreated.
            val errorMsg = rememberSaveable { mutableStateOf("") }
            val singleFlow = mViewModel.exchangeSingleState.flow
            // This effect starts a single collector on singleFlow for the life of the composition;
            // the collector is scoped to the composition and restarts on STARTED.
            LaunchedEffect(singleFlow) {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Each emission is turned into its toString text; an emission whose text is
                    // blank leaves the dialog closed.
                    singleFlow.collect { errorMsg.value = it.toString() }
                }
            }
            ExchangeView(userInfo, exchangeState, snackBarHostState)
            // The dialog stays up while the text is non-blank; dismissing it clears the text,
            // which removes the dialog on the next recomposition.
            if (errorMsg.value.isNotBlank()) {
                BasicAlertDialog(
                    onDismissRequest = {
                        errorMsg.value = ""
                    }) {
                    Text(
                        text = errorMsg.value,
                        modifier = Modifier
                            .background(Color.White)
                            .padding(16.dp)
                    )
                }
            }
            ToastContent(Modifier.fillMaxSize(), snackBarHostState)
        }
    }

    /**
     * Previews TopView with ALL selected, empty text and a fully transparent background (alpha 0).
     */
    @Preview
    @Composable
    fun ExchangeViewPreview() {
        TopView(
            edittext = "",
            hint = "",
            color = 0x00000000,
            enabled = true,
            select = TopSelect.ALL,
            cleanClick = { },
            selectClick = {},
        ) {

        }
    }

    @Composable
    fun ExchangeView(
        userInfo: UserInfo,
        clickUiState: UiState,
        snackBarHostState: SnackbarHostState
    ) {
        // Text, preset choice and message are all saveable, so they survive rotation and process
        // recreation.
        val edittext = rememberSaveable { mutableStateOf("") }
        val select = rememberSaveable { mutableStateOf<TopSelect?>(null) }
        // Separate from the dialog message in onCreate; text placed here goes to the snackbar, not
        // to a dialog.
        val errorMsg = rememberSaveable { mutableStateOf("") }
        val value = edittext.value
        // Non-numeric or empty input counts as zero, e.g. "1500" gives 1500.0 but "" or "12a"
        // gives 0.0.
        val accumulated = value.toDoubleOrNull() ?: 0.0

        // Keyed on the message, so the snackbar shows once per new text; clearing it afterwards
        // lets the same text show again later.
        LaunchedEffect(errorMsg.value) {
            if (errorMsg.value.isNotBlank()) {
                snackBarHostState.showSnackbar(errorMsg.value)
                errorMsg.value = ""
            }
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A 210dp header that fades from blue to white.
            Box(
                modifier = Modifier
                    .background(
                        Brush.verticalGradient(
                            listOf(Color(0XFF006AE5), Color.White)
                        )
                    )
                    .fillMaxWidth()
                    .height(210.dp)
            )
        }
        // The title background has zero alpha, so whatever lies beneath it shows through behind
        // the white title and back icon.
        TopBarContentView(
            modifier = Modifier
                .fillMaxSize()
                .clickable(enabled = false) {

                },
            title = "积分兑换",
            titleTextColor = Color.White,
            titleBackgroundColor = Color(0x00FFFFFF),
            backIconColor = Color.White,
            back = { goBack() }
        ) {
            // ExchangeViewContent returns a function that is invoked at once; it gets the same
            // state holders, so its edits are read back here on the next recomposition.
            ExchangeViewContent(userInfo, clickUiState, this@ExchangeAct, edittext, select, errorMsg, accumulated).invoke()
        }
    }

    @Composable
    fun CenterView(awardAmount: Double = 0.0) {
        UserInfoCardView(
            modifier = Modifier
                .fillMaxWidth(),
            enabled = false,
        ) {
            Text(text = awardAmount.toString())
        }
    }


    /**
     * Stateless: the text, preset choice and colour come from the caller, and every edit or tap is
     * reported back through the callbacks. color is an ARGB Long passed to Color, so the default
     * 0L is fully transparent.
     */
    @Composable
    fun TopView(
        edittext: String,
        hint: String? = null,
        color: Long = 0L,
        enabled: Boolean = true,
        select: TopSelect? = null,
        cleanClick: () -> Unit,
        selectClick: (TopSelect) -> Unit,
        onValueChange: (String) -> Unit
    ) {
        UserInfoCardView(
            modifier = Modifier
                .fillMaxWidth(),
            enabled = false,
        ) {
            Column {
                Row {
                    // A null select matches no item, so no preset is highlighted.
                    selects.forEach { item ->
                        SelectItemView(
                            item = item,
                            selected = item == select,
                            enabled = enabled,
                            click = { selectClick(item) }
                        )
                    }
                }
                Row(
                    modifier = Modifier.background(Color(color)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The field only shows edittext; typed input reaches the screen only if
                    // onValueChange writes it back into the caller's state.
                    BasicTextField(
                        value = edittext,
                        onValueChange = onValueChange,
                        modifier = Modifier.weight(1f),
                        enabled = enabled,
                        decorationBox = { innerTextField ->
                            if (edittext.isEmpty() && hint != null) {
                                Text(text = hint, fontSize = 14.sp)
                            }
                            innerTextField()
                        }
                    )
                    // Tapping the cross calls cleanClick; clearing the text is left to that
                    // callback.
                    Text(
                        text = "×",
                        modifier = Modifier.clickable(onClick = cleanClick)
                    )
                }
            }
        }
    }


    @Composable
    fun SelectItemView(
        modifier: Modifier = Modifier,
        item: TopSelect,
        selected: Boolean,
        enabled: Boolean,
        click: () -> Unit,
    ) {
        // selected picks both the fill colour here and the 0.5dp border below, and unselected
        // buttons have no border.
        val containerColor = Color(if (selected) 0XFFFFF8EE else 0XFFF7F8FA)
        TextButton(
            onClick = click,
            enabled = enabled,
            shape = RoundedCornerShape(6.dp),
            colors = ButtonDefaults.textButtonColors(containerColor = containerColor),
            border = if (selected) BorderStroke(0.5.dp, color = Color(0XFFF5A623)) else null,
            contentPadding = PaddingValues(0.dp)
        ) {
            // The modifier parameter is applied to the label, not to the button.
            Text(
                text = item.tag,
                modifier = modifier,
                fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal
            )
        }
    }

    @Composable
    fun AlertView(
        modifier: Modifier = Modifier,
        text: String,
        color: Color
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and the text are tinted with the same colour, and a 4.5dp spacer separates
            // them.
            Image(
                painter = painterResource(id = R.mipmap.icon_product_suggestion),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                colorFilter = ColorFilter.tint(color)
            )
            Box(modifier = Modifier.width(4.5.dp))
            Text(text = text, color = color, fontSize = 12.sp)
        }
    }
}
