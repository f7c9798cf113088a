/*
 * Shows a full-screen list of express companies handed over by the launching screen and returns
 * the one the user taps. The view model exposes the list as a flow, and the screen collects it as
 * Compose state and draws one row per entry. Tapping a row sets RESULT_OK with the chosen item and
 * a state flag of 1, then finishes, so the screen is meant to be started for a result. Back simply
 * finishes without setting a result.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galdeza.core.activity.BaseActivity
import com.galdeza.providence.screen.UserInfoItemView
import com.galdeza.ui.components.LightStatusBars
import com.galdeza.ui.components.TopBarContentView

class EditOrderSelectExpressAct : BaseActivity() {

    /**
     * Created by the activity's default view model factory, so its SavedStateHandle starts out
     * holding this activity's intent extras, which is where the express list comes from.
     */
    private val viewModel by viewModels<EditOrderSelectExpressViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            LightStatusBars(true)

            // Collected as Compose state, so any change to the saved list recomposes the screen;
            // an empty list draws an empty column under the divider.
            val expressList = viewModel.expressList.collectAsState().value
            val lazyListState = rememberLazyListState()

            TopBarContentView(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .background(Color.White),
                title = "快递信息",
                titleTextColor = Color(0xFF333333),
                titleBackgroundColor = Color.White,
                back = {
                    finish()
                },
            ) {
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = Color(0xFFEAEAEA)
                )

                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal =  8.dp),
                    state = lazyListState
                ) {
                    // Every row reports the same content type, so the list may reuse any row's
                    // composition for another while scrolling.
                    items(
                        count = expressList.size,
                        contentType = {
                            0
                        }
                    ) { index ->
                        val item = remember { expressList[index] }
                        // A missing company name or icon falls back to an empty string rather than
                        // failing.
                        UserInfoItemView(
                            value = item.com ?: "",
                            icon = item.simg ?: "",
                            onClick = {
                                // Hand the chosen express company back to the caller
                                val intent = Intent()
                                intent.putExtra("state", 1)
                                intent.putExtra("select", item)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }
                        )
                    }
                }
            }
        }
    }
}
