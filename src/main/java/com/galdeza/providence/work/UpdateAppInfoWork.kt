package com.galdeza.providence.work

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.net.bean.AppInfo
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.requestGetVersion
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviStateFlow
import com.galdeza.ui.components.AppUpdateScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateAppInfoWork(
    val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    companion object {
        /** 用于work的name*/
        const val name = "work_check_update"

        /** 是否显示了自定义弹窗*/
        var isShowSetup = false

        /** work是否已经被启动或在执行过程中*/
        fun isRunning(context: Context): Boolean {
            val instance = WorkManager.getInstance(context)
            // get() blocks the caller until WorkManager answers. Only the first WorkInfo is
            // checked, because unique work keeps at most one entry under REPLACE.
            val value = instance.getWorkInfosForUniqueWork(this.name).get()
            val state = value?.getOrNull(0)?.state
            return state == WorkInfo.State.ENQUEUED
                    || state == WorkInfo.State.RUNNING
        }

        /** 开始执行*/
        fun start(context: Context) {
            val workManager = WorkManager.getInstance(context)//会保证任务只有一次在执行
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)//有网络才执行
                .build()
            // REPLACE cancels any pending or running check and starts a fresh one, so repeated
            // calls never run two checks at once.
            workManager.enqueueUniqueWork(
                this.name,
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequestBuilder<UpdateAppInfoWork>()
                    .setConstraints(constraints)
                    .build()
            )
        }

        fun addNewVersionCallback(
            context: Context,
            state: MviStateFlow<AppUpdateScreen.State>
        ) {
            val instance = WorkManager.getInstance(context)
            val liveData = instance.getWorkInfosForUniqueWorkLiveData(this.name)
            // The cast throws unless the caller passes an Activity or other LifecycleOwner as the
            // context, not an application context.
            val owner = context as LifecycleOwner
            liveData.observe(owner, Observer { value ->

                val workInfo = value?.getOrNull(0) ?: return@Observer
                // 0：不处理，1：已下载到本地，2：未下载到本地
                val nextVersion = if (
                    workInfo.state == WorkInfo.State.SUCCEEDED
                ) {
                    // nextVersion codes: 0 means do nothing, 1 means the apk is on disk, 2 means
                    // it still has to be downloaded.
                    when {
                        //有新版本
                        AppInfoStore.next_version > AppConfig.appVer -> {
                            // A forced update shows even after updateShowCount reaches 0. A blank
                            // apkPath counts as "not downloaded".
                            when {
                                //还有显示次数
                                AppDownloadWork.updateShowCount > 0
                                        //强制用户升级
                                        || AppInfoStore.next_version_forced_update -> {
                                    //有没有下载到本地，如果下载到本地就让用户升级，否则静默
                                    if (AppDownloadWork.apkPath.isBlank()) +2 else +1
                                }
                                else -> 0
                            }
                        }
                        else -> 0
                    }
                } else if (
                    //接口异常 && 强制用户升级
                    workInfo.state == WorkInfo.State.FAILED &&
                    AppInfoStore.next_version_forced_update
                ) {
                    // Even when the version check fails, a forced update stored earlier in
                    // AppInfoStore still prompts the user.
                    if (AppDownloadWork.apkPath.isBlank()) +2 else +1
                } else {
                    0
                }
                //处理弹窗显示
                if (nextVersion == 0) return@Observer

                val isRunning = AppDownloadWork.isRunning(context)
                // For an optional update with a download already running, the dialog appears only
                // once the file can be installed, so the user is never shown progress they didn't
                // ask for.
                if (!AppInfoStore.next_version_forced_update && isRunning) {
                    //非强制升级且正在下载，只在可以安装时显示弹窗
                    AppDownloadWork.addDownloadCallback(context, {
                        // Once isShowSetup is set, every download callback is ignored, so a dialog
                        // that is already showing is not overwritten.
                        if (this.isShowSetup) return@addDownloadCallback
                        if (it == AppUpdateScreen.State.SETUP) {
                            state.state = it
                        }
                    }, {
                        if (this.isShowSetup) return@addDownloadCallback
                        //下载结束，只记录结果
                        if (it is ApiRequestState.SUCCESS<*>) {
                            "下载成功  ${it.message}".songLE()
                        } else {
                            "下载失败  ${it.message}".songLE()
                        }
                    })
                } else {
                    if (nextVersion == 1) {
                        //已下载到本地，直接提示用户安装
                        state.state = AppUpdateScreen.State.SETUP
                    } else {
                        //未下载到本地，监听文件下载状态
                        AppDownloadWork.addDownloadCallback(context, {
                            if (this.isShowSetup) return@addDownloadCallback
                            // While the dialog is hidden, only SETUP may open it. Once it is
                            // visible, every download state is passed through.
                            if (
                                state.stateFlow.value.state
                                == AppUpdateScreen.State.HIDE
                            ) {
                                if (it == AppUpdateScreen.State.SETUP) {
                                    state.state = it
                                }
                            } else {
                                state.state = it
                            }
                        }, {
                            if (this.isShowSetup) return@addDownloadCallback
                            //下载结束，只记录结果
                            if (it is ApiRequestState.SUCCESS<*>) {
                                "下载成功  ${it.message}".songLE()
                            } else {
                                "下载失败  ${it.message}".songLE()
                            }
                        })
                        // This sets the first dialog state before any callback fires: CONNECTING
                        // if a download is already running, IDLE otherwise.
                        state.state = if (isRunning) {
                            AppUpdateScreen.State.CONNECTING
                        } else {
                            AppUpdateScreen.State.IDLE
                        }
                    }
                }
            })
        }

    }

    override suspend fun doWork(): Result {

        "开始检测更新".songLE()

        // 在IO调度器中执行网络请求等IO操作
        val value: RepositoryResult<AppInfo> = withContext(Dispatchers.IO) {
            // Any exception becomes a FAILURE result, so doWork returns failure with output data
            // instead of crashing the worker.
            try {
                requestGetVersion(context)
            } catch (e: Exception) {
                "应用信息获取失败,逻辑错误".songLE(e)
                RepositoryResult(
                    RepositoryState.FAILURE(
                        "加载失败",
                        exception = e
                    )
                )
            }
        }
        return when (val state = value.state) {
            RepositoryState.SUCCESS -> {
                "应用信息获取成功".songLE()
                Result.success()
            }
            is RepositoryState.FAILURE -> {
                // A missing exception is stored as an empty string, so the "exception" key is
                // always present in the output Data.
                val tempMsg = state.exception?.toString() ?: ""
                val tempData = Data.Builder()
                    .putString("message", state.message)
                    .putString("exception", tempMsg)
                    .build()
                "应用信息获取失败 ${state.message}".songLE(state.exception)
                // A FAILED state is what lets addNewVersionCallback fall back to the stored
                // forced-update flag.
                Result.failure(tempData)
            }
        }
    }

}
