/*
 * Lets the user edit an order's recipient name, phone and address, then submit them through
 * EditOrderAddressViewModel. Callers start the screen with the launchEditOrderAddress extension,
 * which packs the values into Intent extras. onCreate closes the screen at once when the view
 * model's id is blank. Otherwise it builds a top bar around the form, a loading dialog and a
 * snackbar host that share one message state. The submit button passes the current field values to
 * updateInfo. Success returns RESULT_OK and finishes; failure puts error text into message, which
 * the LaunchedEffect shows and then clears.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Brush
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.providence.screen.LoadDialog
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.LightStatusBars
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.widget.ToastUtil
import kotlinx.coroutines.launch

class EditOrderAddressAct : BaseActivity() {

    companion object {
        /**
         * Defined on a result launcher so the caller's result callback receives the RESULT_OK this
         * screen sets after a successful save. Each value is stored under a string key of the same
         * name.
         */
        fun ManagedActivityResultLauncher<Intent, ActivityResult>.launchEditOrderAddress(
            context: Context,
            id: String,
            name: String,
            phone: String,
            address: String
        ) {
            val intent = Intent(context, EditOrderAddressAct::class.java)
            intent.putExtra("id", id)
            intent.putExtra("name", name)
            intent.putExtra("phone", phone)
            intent.putExtra("address", address)
            launch(intent)
        }
    }

    private val viewModel by viewModels<EditOrderAddressViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A blank id (empty or whitespace only) leaves no order to edit, so a toast is shown and
        // the activity finishes; the return keeps setContent from running on a finishing activity.
        if (viewModel.id.isBlank()) {
            with(ToastUtil) { showToast("订单信息无效") }
            finish()
            return
        }
        // Content is drawn behind the system bars; the navigationBarsPadding on the top bar's
        // modifier keeps the form clear of the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            LightStatusBars(true)
            // Shared snackbar text, where an empty string means nothing to show. It uses remember,
            // not rememberSaveable, so a pending message is lost on recreation.
            val message = remember {
                mutableStateOf("")
            }
            val snackBarHostState = remember { SnackbarHostState() }
            // Keyed on the text, so each new non-empty message restarts the effect. Resetting to
            // "" after the snackbar ends lets the same error text show again on a later failure. A
            // new message arriving mid-display cancels the running child coroutine.
            LaunchedEffect(message.value) {
                if (message.value.isNotEmpty())
                    launch {
                        snackBarHostState.showSnackbar(message.value)
                        message.value = ""
                    }
            }

            // collectAsState recomposes on every emission, so the dialog is present only while the
            // update state is LOADING.
            if (viewModel.updateState.stateFlow.collectAsState().value.state is UiState.LOADING)
                LoadDialog()

            val scrollState = rememberScrollState()
            // Fields are seeded from the view model once and survive configuration changes. After
            // that, edits win over the view model's values. inputId is never shown for editing and
            // is only passed through to updateInfo.
            val inputId = rememberSaveable { mutableStateOf(viewModel.id) }
            val inputName = rememberSaveable { mutableStateOf(viewModel.name) }
            val inputPhone = rememberSaveable { mutableStateOf(viewModel.phone) }
            val address = rememberSaveable { mutableStateOf(viewModel.address) }
            TopBarContentView(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .background(Color.White),
                title = "编辑收货地址",
                titleTextColor = androidx.compose.ui.graphics.Color(0xFF333333),
                back = { finish() },
                titleBackgroundColor = Color.White,
                contentView = {
                    editOrderAddressContent(
                        scrollState = scrollState,
                        inputName = inputName,
                        inputPhone = inputPhone,
                        address = address,
                        activity = this@EditOrderAddressAct,
                        inputId = inputId,
                        message = message
                    )
                },
            )
            // Hosts the snackbars shown through snackBarHostState for failure messages.
            ToastContent(
                modifier = Modifier.fillMaxSize(),
                snackbarHostState = snackBarHostState,
            )
        }

    }

    /**
     * 收货人、电话和地址的输入框，以及提交按钮；提交成功后带 RESULT_OK 返回
     */
    @Composable
    private fun editOrderAddressContent(
        scrollState: ScrollState,
        inputName: MutableState<String>,
        inputPhone: MutableState<String>,
        address: MutableState<String>,
        activity: EditOrderAddressAct,
        inputId: MutableState<String>,
        message: MutableState<String>
    ) {
        // verticalScroll lets the form scroll when it is taller than the available height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(16.dp)
        ) {
            AddressTextField("收货人", inputName)
            AddressTextField("手机号", inputPhone, KeyboardType.Phone)
            AddressTextField("详细地址", address)
            Spacer(modifier = Modifier.height(32.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .clickable {
                        // Values are sent exactly as typed, including empty ones. setResult runs
                        // before finish so the launching screen's callback sees RESULT_OK. On
                        // failure only the message argument is used, and an empty message falls
                        // back to a fixed text.
                        viewModel.updateInfo(inputId.value, inputName.value, inputPhone.value, address.value,
                            successCallback = {
                                activity.setResult(RESULT_OK)
                                activity.finish()
                            },
                            failCallback = { _, errMessage, _ -> message.value = errMessage.ifEmpty { "修改失败" } })
                    },
                contentAlignment = Alignment.Center
            ) {
                // The gradient fills the button and is cut to the rounded shape by the parent's
                // clip; the Text after it is drawn on top.
                Box(
                    Modifier
                        .background(Brush.linearGradient(listOf(Color(0xFF67C5FF), Color(0xFF609AFF))))
                        .fillMaxSize()
                )
                Text(text = "确定", color = Color(0xFFFFFFFF), fontSize = 15.sp)
            }
        }
    }

    /**
     * Each keystroke is written straight into the caller's MutableState, so the submit handler
     * always reads the latest text. keyboardType only picks the on-screen keyboard and does not
     * filter what is entered.
     */
    @Composable
    private fun AddressTextField(label: String, value: MutableState<String>, keyboardType: KeyboardType = KeyboardType.Text) {
        OutlinedTextField(
            value = value.value,
            onValueChange = { value.value = it },
            label = { Text(label) },
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        )
    }
}
