package com.galdeza.providence.activity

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
         * Extension on a result launcher so the caller receives this screen's result; the extra
         * keys here must match the ones the view model reads.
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
        // The view model is expected to read "id" from the launch extras; a blank id means the
        // screen cannot edit anything, so it closes before any UI is built.
        if (viewModel.id.isBlank()) {
            ToastUtil.showToast(this, "订单信息无效")
            finish()
            return
        }
        // Content draws behind the system bars, which is why the content applies
        // navigationBarsPadding itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            LightStatusBars(true)
            val message = remember {
                mutableStateOf("")
            }
            val snackBarHostState = remember { SnackbarHostState() }
            // Keyed on the message text, so setting a new non-empty message restarts the effect
            // and shows one snackbar; resetting to empty afterwards lets the same text be shown
            // again later.
            LaunchedEffect(message.value) {
                if (message.value.isNotEmpty())
                    launch {
                        snackBarHostState.showSnackbar(message.value)
                        message.value = ""
                    }
            }

            // The loading dialog stays up only while the update request is in the LOADING state.
            if (viewModel.updateState.stateFlow.collectAsState().value.state is UiState.LOADING)
                LoadDialog()

            val scrollState = rememberScrollState()
            // rememberSaveable keeps the user's edits across recreation; the view model values
            // only seed the first composition.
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
                hideBackIcon = false,
                titleColor = androidx.compose.ui.graphics.Color(0xFF333333),
                onBackAction = { finish() },
                backgroundColor = Color.White,
                content = {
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
            // Placed after the top bar so the snackbar host is drawn over the form.
            ToastContent(
                modifier = Modifier.fillMaxSize(),
                snackBarHostState = snackBarHostState,
            )
        }

    }


}
