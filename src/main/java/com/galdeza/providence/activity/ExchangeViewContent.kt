/*
 * Lays out the points exchange form in a scrolling column: an input area with presets from
 * act.TopView, the converted amount, a fixed hint and a submit button. The three MutableState
 * values editText, selectState and alertText are shared by every callback, so each edit, preset
 * pick or clear rewrites them together. The button's label and enablement follow clickUiState. A
 * press goes through submitExchange, which checks the entered number before calling the view
 * model.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfo
import com.galdeza.providence.activity.ExchangeAct.TopSelect
import com.galdeza.providence.screen.RightButton
import com.galdeza.providence.viewmodel.UiState

internal class ExchangeViewContent(
    private val userInfo: UserInfo,
    private val clickUiState: UiState,
    private val act: ExchangeAct,
    private val editText: MutableState<String>,
    private val selectState: MutableState<TopSelect?>,
    private val alertText: MutableState<String>,
    private val integral: Double
) {
    @Composable
    fun invoke() {

        // Opacity is full only when the state is idle, text is present and integral is within
        // 100..balance inclusive. For example, an integral of 80 leaves the button dimmed at 0.6.
        val alpha =
            if (clickUiState is UiState.IDLE && editText.value.isNotEmpty() && integral >= 100 && integral <= userInfo.integralBalance) 1F else 0.6F

        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            act.TopView(
                editText.value,
                alertText.value,
                userInfo.integralBalance,
                clickUiState is UiState.IDLE,
                selectState.value,
                cleanClick = {
                    editText.value = ""
                    selectState.value = null
                    alertText.value = ""
                },
                selectClick = {
                    editText.value = if (it == TopSelect.ALL) userInfo.integralBalance.toString() else it.tag
                    selectState.value = it
                    alertText.value = ""
                },
                onValueChange = {
                    if (it.length > 8) {
                        songLE("输入的内容过长")
                    } else {
                        // Only empty text or a whole number is kept, so "12a" is refused. Typing
                        // also drops the chosen preset and any alert.
                        if (it.isEmpty() || it.toLongOrNull() != null) {
                            editText.value = it
                            selectState.value = null
                            alertText.value = ""
                        } else {
                            songLE("输入的数字无效")
                        }
                    }
                }
            )
            Box(Modifier.height(15.dp))
            // Shows integral scaled down by act.scaleExchange.
            act.CenterView(integral.div(act.scaleExchange))
            Box(Modifier.height(10.dp))
            act.AlertView(
                text = "最低100积分，不足100的积分将原路返回",
                color = Color(0xFF999999)
            )
            Box(Modifier.height(40.dp))


            RightButton(
                modifier = Modifier
                    .padding(bottom = 30.dp)
                    .fillMaxWidth()
                    .height(44.dp)
                    .alpha(alpha),
                name = if (clickUiState is UiState.LOADING) "正在兑换" else "立即兑换",
                enabled = clickUiState is UiState.IDLE && editText.value.isNotEmpty(),
                click = {
                    submitExchange(act,userInfo,editText,alertText,it)
                }
            )
        }
    }

    /**
     * Runs the checks in order and writes the first failing reason to alertText, then returns
     * early. Only input that passes all three checks reaches the view model.
     */
    private fun submitExchange(
        act: ExchangeAct, userInfo: UserInfo, editText: MutableState<String>, alertText: MutableState<String>, it: String
    ) {
        if (editText.value.isBlank() || editText.value.toIntOrNull() == null) {
            alertText.value = "请输入积分数量"
            return
        }

        // The Int check above guarantees this conversion succeeds.
        val exchangeValue = editText.value.toLong()

        if (exchangeValue < act.minExchange) {
            alertText.value = "至少兑换" + act.minExchange + "积分"
            return
        }

        // A value equal to the balance is allowed, and one above it is refused.
        if (exchangeValue > userInfo.integralBalance) {
            alertText.value = "超过已拥有积分数"
            return
        }
        act.mViewModel.exchange(act, exchangeValue)

    }

}
