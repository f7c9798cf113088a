/*
 * Backs a points-exchange screen with three flows: a page state that switches between IDLE and
 * LOADING, a one-shot text flow for user messages, and user info that starts at the store default
 * and follows the store once initListener is called. exchange runs in viewModelScope. It calls the
 * start callback, then awaits the request, then hands the outcome to the success or fail callback.
 * The default callbacks post a message and put the page back to IDLE.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.UserInfo
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.requestExchangeIntegralTest
import kotlinx.coroutines.launch

class ExchangeViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /** 页面状态用 */
    val exchangeState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    /** 页面交互用 */
    val exchangeSingleState = MviSingleStateFlow<String>(viewModelScope)

    /** 用户信息数据流 */
    val userInfoState = MviStateFlow<UserInfo>(viewModelScope, value = UserInfoStore.defaultValue)

    private val exchangeSuccess = "积分兑换成功~"

    /** 交互文案使用 */
    private val exchangeError1 = "积分不足,兑换失败~"
    /**
     * The default failCallback picks this text when there is no API code and net is true, so net
     * marks a network failure here.
     */
    private val exchangeError2 = "当前无网络,兑换失败~"
    private val exchangeError3 = "兑换失败,请稍候再试~"


    /** 注册监听器,在用户信息改变时得到更新通知 */
    fun initListener(context: Context) {
        viewModelScope.launch {
            // Each UserInfo the store emits replaces userInfoState's value; until this runs,
            // subscribers only see UserInfoStore.defaultValue.
            UserInfoStore.listen(context) {
                userInfoState.setState(it)
            }
        }
    }

    /** 发起积分兑换请求 */
    fun exchange(
            context: Context,
            balance: Long,
            startCallback: () -> Unit = { exchangeState.setState(UiState.LOADING()) },
            successCallback: (Boolean) -> Unit = {
                exchangeSingleState.setState(exchangeSuccess)
                exchangeState.setState(UiState.IDLE)
            },
            failCallback: suspend (net: Boolean, code: String?, message: String?, exception: Exception?) -> Unit = { net, code, _, _ ->
                exchangeSingleState.setState(if (!code.isNullOrBlank()) exchangeError1 else if (net) exchangeError2 else exchangeError3)
                exchangeState.setState(UiState.IDLE)
            },
            request: suspend () -> RepositoryResult<Boolean> = {
                requestExchangeIntegralTest(context, balance)
            }
    ) = viewModelScope.launch {
        // Called before request() suspends, so the default LOADING state is shown for the whole
        // request.
        startCallback()
        val ex: Exception?
        try {
            val result = request()
            when (val state = result.state) {
                is RepositoryState.SUCCESS -> successCallback(result.data!!)
                is RepositoryState.FAILURE -> state.run {
                    // Only API failures forward their code. A non-blank code makes the default
                    // failCallback show the insufficient-points text; otherwise net chooses
                    // between the no-network and generic texts.
                    failCallback(net, if (api) code else null, message, exception)
                }
            }
        } catch (e: Exception) {
            ex = e
            // Any exception lands here, including one thrown by a callback or by data!! on a null
            // success payload. It reports net=false and no code, so the default failCallback shows
            // the generic retry text.
            failCallback(false, null, "逻辑错误", ex)
        }
    }

}
