/*
 * Holds the task-center screen state: points and wallet balances mirrored from the stored user
 * info, the check-in task list kept in saved state, the check-in flag, and the flows the UI
 * watches for page and request results. getTaskList and checkInClick follow the same steps: set
 * the page to LOADING, run the request lambda, then hand a SUCCESS result to successCallback and a
 * FAILURE or thrown exception to failCallback. A successful check-in starts getTaskList again, so
 * the list and the check-in flag are refreshed from the server. listen must be called for integral
 * and wallet to follow the stored user info.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.CheckInBean
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.TaskBean
import com.galdeza.data.net.bean.TaskData
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.checkIn
import com.galdeza.providence.repository.getTasks
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TaskCenterViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    private var _integral = MutableStateFlow(0L)
    val integral = _integral.asStateFlow()

    private val _wallet = MutableStateFlow(0.0)
    val wallet = _wallet.asStateFlow()

    /**
     * Reads the "taskList" key, and falls back to an empty ListData when nothing has been saved
     * yet.
     */
    private val _taskList =
        savedStateHandle.getStateFlow("taskList", ListData<TaskBean>())

    /**
     * Read only once, when the view model is built. After that only setTaskList changes it. It is
     * null when the saved ListData has no list.
     */
    var taskList = _taskList.value.list?.toMutableStateList()

    /**
     * Set on every successful task request: a null taskData or a null checkInStatus both count as
     * not checked in.
     */
    private var _checkInStatus = MutableStateFlow(false)
    val checkInStatus = _checkInStatus.asStateFlow()

    //页面状态控制
    val getTaskListState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    /**
     * getTaskListState is shared by both requests: checkInClick also sets it to LOADING, and to
     * IDLE on failure.
     */
    val getTaskListSingleSate = MviSingleStateFlow<ApiRequestState>(viewModelScope)
    val checkInSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)

    /**
     * 设置积分数
     * @param [integral] 积分数
     */
    fun setIntegral(integral: Long) {
        // Called from listen each time the stored user info changes.
        _integral.value = integral
    }

    /**
     * 设置钱包余额
     * @param [wallet] 钱包余额
     */
    fun setWallet(wallet: Double) {
        _wallet.value = wallet
    }

    fun setTaskList(data: TaskData<TaskBean>) {
        // A null dailyTask saves a ListData with a null list.
        savedStateHandle["taskList"] = ListData(list = data.dailyTask?.filter { it.taskId == "check_in" })
        // Only daily tasks whose taskId is "check_in" go into taskList, and saved state keeps the
        // same tasks as the ListData read back at construction. A null dailyTask leaves taskList
        // null.
        taskList = data.dailyTask?.filter {
            it.taskId == "check_in"
        }?.toMutableStateList()
    }

    /**
     * 根据条件请求用户任务信息。
     *
     * @param [context] 上下文
     * @param [successCallback] 成功回调
     * @param [failCallback] 失败回调
     */
    suspend fun getTaskList(
        context: Context,
        successCallback: (TaskData<TaskBean>?) -> Unit = { taskData ->
            _checkInStatus.value = taskData?.checkInStatus == true
            if (taskData == null || taskData.dailyTask.isNullOrEmpty()) {
                // setTaskList is skipped here, so an empty response leaves the previous taskList
                // and saved list as they were.
                getTaskListState.setState(UiState.EMPTY)
                getTaskListSingleSate.setState(ApiRequestState.SUCCESS(null, "暂无记录～"))
            } else {
                setTaskList(taskData)
                getTaskListState.setState(UiState.IDLE)
                getTaskListSingleSate.setState(ApiRequestState.SUCCESS(taskData))
            }
            viewModelScope.launch {
                // 仅在返回了积分时才更新本地积分
                val integral = taskData?.integral
                // Runs in its own coroutine on viewModelScope, so the callback returns before the
                // save finishes.
                if (integral != null) {
                    UserInfoStore.save(context, integralBalance = integral.toLong())
                }
            }
        },
        failCallback: suspend (net: Boolean, message: String, exception: Exception?) -> Unit = { net, message, _ ->
            getTaskListState.setState(if (net) UiState.UNCONNECTED else UiState.ERROR)
            getTaskListSingleSate.setState(ApiRequestState.ERROR(message.ifEmpty { "获取积分列表失败" }))
        },
        request: suspend () -> RepositoryResult<TaskData<TaskBean>> = {
            getTasks(UserInfoStore.id)
        }
    ) {
        //显示加载中状态
        getTaskListState.setState(UiState.LOADING())
        // The try also covers both callbacks, so an exception thrown inside successCallback
        // reaches failCallback too.
        try {
            // 调用请求函数
            val result: RepositoryResult<TaskData<TaskBean>> = request()

            // 当请求成功时，调用成功回调函数并传入请求结果的数据
            when (result.state) {
                is RepositoryState.SUCCESS -> successCallback.invoke(result.data)
                is RepositoryState.FAILURE -> {
                    // 当请求失败时，调用失败回调函数并传入请求结果的状态信息
                    val failState = result.state as RepositoryState.FAILURE
                    // With the default callback, an empty message is shown as the fallback text.
                    failCallback.invoke(failState.net, failState.message, failState.exception)
                }
            }
        } catch (e: Exception) {
            // 当发生异常时，调用失败回调函数并传入异常信息
            failCallback.invoke(
                !AppConfig.isCurrentlyConnected(),
                "",
                e
            )
        }
    }

    /**
     * 监听用户信息变化。
     *
     * @param context 上下文对象。
     */
    fun listen(
        context: Context
    ) {
        // The listener is tied to viewModelScope and stops when the view model is cleared. Each
        // call to listen starts another listener.
        viewModelScope.launch context@{
            UserInfoStore.listen(context) { userInfo ->
                setWallet(userInfo.walletBalance)
                setIntegral(userInfo.integralBalance)
            }
        }
    }

    /** Reloads the task list (the retry of the empty or error view). */
    suspend fun loadTaskList(context: Context) = getTaskList(context)

    /** Checks in for today (the "去完成" button of the check-in task). */
    suspend fun checkIn(context: Context) = checkInClick(context)

    /**
     * Works like getTaskList, but reports its result through checkInSingleState. On failure it
     * only resets the page to IDLE rather than showing an error page.
     */
    suspend fun checkInClick(
        context: Context,
        successCallback: (CheckInBean?) -> Unit = { check ->
            checkInSingleState.setState(ApiRequestState.SUCCESS(check))
            viewModelScope.launch {
                // This call sets the page to LOADING again and reloads the tasks, which updates
                // checkInStatus after a successful check-in.
                getTaskList(context)
            }
        },
        failCallback: suspend (Boolean, String, Exception?) -> Unit = { _, message, _ ->
            getTaskListState.setState(UiState.IDLE)
            checkInSingleState.setState(ApiRequestState.ERROR(message.ifEmpty { "签到失败" }))
        },
        request: suspend () -> RepositoryResult<CheckInBean> = {
            checkIn(UserInfoStore.id)
        }
    ) {
        //显示加载中状态
        getTaskListState.setState(UiState.LOADING())
        // An exception passes an empty message, so the default failCallback shows "签到失败". The net
        // flag is true when the device is offline at that moment.
        try {
            // 调用请求函数
            val result: RepositoryResult<CheckInBean> = request()

            // 当请求成功时，调用成功回调函数并传入请求结果的数据
            when (result.state) {
                is RepositoryState.SUCCESS -> successCallback.invoke(result.data)
                is RepositoryState.FAILURE -> {
                    // 当请求失败时，调用失败回调函数并传入请求结果的状态信息
                    val failState = result.state as RepositoryState.FAILURE
                    // The default failCallback ignores the net flag, so an offline failure and a
                    // server failure look the same to the page.
                    failCallback.invoke(failState.net, failState.message, failState.exception)
                }
            }
        } catch (e: Exception) {
            // 当发生异常时，调用失败回调函数并传入异常信息
            failCallback.invoke(
                !AppConfig.isCurrentlyConnected(),
                "",
                e
            )
        }
    }
}
