/*
 * Downloads the next app version's installer through WorkManager, shows its progress in a
 * foreground notification that has a cancel action, and hands the saved file to the installer.
 * doWork publishes progress under the keys "state", "progress" and "max", builds and runs a signed
 * GET request on the IO dispatcher, writes the body to a temp file, and saves its path in
 * AppInfoStore. On failure it returns "message" and "exception" as output data. The companion
 * object enqueues, cancels and checks this work under one unique name, and it observes the work's
 * WorkInfo to turn those keys into AppUpdateScreen states for a lifecycle-bound screen.
 */
package com.galdeza.providence.work

import android.app.Notification
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleOwner
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.galdeza.core.songLE
import com.galdeza.core.util.ApkInstallUtil
import com.galdeza.core.util.NOTIFICATION_ID_APP_UPDATE
import com.galdeza.core.util.createDownloadNotification
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import com.galdeza.providence.R
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.ui.components.AppUpdateScreen
import io.ktor.client.HttpClient
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import java.io.File
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * context is kept as a property because doWork and the notification helpers pass it to
 * createDownloadNotification, AppInfoStore and ApkInstallUtil.
 */
class AppDownloadWork(val context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    /**
     * Each call builds a new silent notification builder. Its cancel action is a WorkManager
     * PendingIntent for this worker's id, so tapping it cancels only this run.
     */
    private fun getNotificationBuilder(): NotificationCompat.Builder {
        val cancelIntent =
            WorkManager.getInstance(applicationContext).createCancelPendingIntent(this.id)
        val notificationBuilder = createDownloadNotification(
            context,
            smallIcon = R.drawable.app_icon_stat_notification,
            bigTitle = "应用更新",
            bigContent = "正在连接服务器"
        )
        notificationBuilder.addAction(android.R.drawable.ic_delete, "取消", cancelIntent)
        notificationBuilder.setSilent(true)
        return notificationBuilder
    }

    /**
     * 当work将在<u>前台进程</u>中运行时，你需要使用此方法为该work提供一个 [ForegroundInfo]实例。<br>
     * 其它的work在不同的进程或系统支持的情况下将在前台服务（foreground service）中运行。
     *
     * @return an [ForegroundInfo] instance
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        // This uses the same notification id as doWork, so the system's initial notification and
        // the progress updates replace one another instead of stacking.
        return createDownloadForegroundInfo()
    }

    /**
     * On Android Q and newer the service is declared as data sync. Older versions have no
     * foreground service types, so NONE is passed there.
     */
    private fun createDownloadForegroundInfo(
        notificationId: Int = NOTIFICATION_ID_APP_UPDATE,
        notification: Notification = getNotificationBuilder().build(),
        foregroundServiceType: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        } else {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_NONE
        }
    ) = ForegroundInfo(
        notificationId,
        notification,
        foregroundServiceType
    )

    /**
     * The steps run in this order: read the URL, publish "connecting", go foreground, run the
     * request on IO, and then map the RepositoryResult state to a WorkManager Result.
     */
    override suspend fun doWork(): Result {
        // A missing downloadUrl becomes an empty string instead of ending the work here.
        val downloadUrl = inputData.getString("downloadUrl") ?: ""
        // addDownloadCallback maps "connecting" to AppUpdateScreen.State.CONNECTING.
        setProgress(workDataOf("state" to "connecting"))
        // The onDownload callback reuses this one builder, so each progress update changes the
        // same notification before it is rebuilt.
        val notificationBuilder = getNotificationBuilder()
        var foreground = createDownloadForegroundInfo(notification = notificationBuilder.build())
        setForeground(foreground)
        songLE("正在连接服务器")

        // Every branch in this block yields a RepositoryResult<File> whose state is SUCCESS or
        // FAILURE, which the when that follows relies on.
        val result = withContext(Dispatchers.IO) {
            val repositoryResult = RepositoryResult<File>()
            // This try only assembles the statement, and nothing is sent until execute. Any
            // exception while building the request becomes a "logic error" FAILURE right away.
            val httpStatement = try {
                // 60 * 60 * 2 * 1000 = 7,200,000 ms, which is two hours. It is used as both the
                // whole-request limit and the socket inactivity limit.
                val timeoutMillis = 60 * 60 * 2 * 1000L
                val mClient: HttpClient = NetClient.client()
                val mUrl: String = downloadUrl
                val mBuilder: HttpRequestBuilder = HttpRequestBuilder().apply {
                    url(mUrl)
                    // The pairs that NetClient.signParams returns for this URL are appended below
                    // as query parameters.
                    val urlBy = NetClient.signParams(NetClient.mergeParams(this.url, null), false)
                    method = HttpMethod.Get
                    headers {
                        val headerBy = false
                        if (headerBy) {
                            NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
                        }
                    }
                    urlBy.forEach { (key, value) ->
                        this.url.parameters.append(key, value.ifEmpty { "" })
                    }
                    timeout {
                        this.requestTimeoutMillis = timeoutMillis
                        this.socketTimeoutMillis = timeoutMillis
                    }
                    // This runs repeatedly while the body is received. For example, 5,242,880 of
                    // 20,971,520 bytes publishes progress 5242880 with max 20971520 and sets the
                    // subtext to (0.25 * 100).toInt() = "25%".
                    onDownload { bytesSentTotal, contentLength ->
                        setProgress(
                            workDataOf(
                                "state" to "loading",
                                "progress" to bytesSentTotal,
                                "max" to contentLength
                            )
                        )
                        // After the shared builder is updated, the ForegroundInfo is rebuilt and
                        // setForeground is called again to refresh the visible notification under
                        // the same id.
                        notificationBuilder.setContentText("正在下载升级文件")
                            .setSubText("${((bytesSentTotal.toDouble() / contentLength) * 100).toInt()}%")
                            .setProgress(contentLength.toInt(), bytesSentTotal.toInt(), false)
                        foreground = createDownloadForegroundInfo(notification = notificationBuilder.build())
                        setForeground(foreground)
                    }
                }
                HttpStatement(mBuilder, mClient)
            } catch (e: Exception) {
                return@withContext RepositoryResult<File>(
                    state = RepositoryState.FAILURE(
                        "更新失败, 逻辑错误",
                        exception = e
                    )
                )
            }

            // This try covers executing the request and writing the file. Every exception it
            // raises is classified in the catch below.
            try {
                // Connectivity is checked before sending, so being offline yields FAILURE(net =
                // true) without a request.
                if (!AppConfig.isCurrentlyConnected()) {
                    songLE("异常：无网络")
                    repositoryResult.state = RepositoryState.FAILURE(net = true)
                    return@withContext repositoryResult
                }

                val response: HttpResponse = httpStatement.execute()

                // Any status other than exactly 200 counts as a server failure, including other
                // 2xx codes. The numeric status is kept as a string in code.
                if (response.status != HttpStatusCode.OK) {
                    songLE("服务器错误: 响应码 - ${response.status} $")
                    repositoryResult.state = RepositoryState.FAILURE(
                        "服务器错误 : ${response.status}",
                        code = response.status.value.toString(),
                        service = true
                    )
                    return@withContext repositoryResult
                }

                // Temp file prefix and suffix derived from the last path segment of the request URL
                val fileName = try {
                    // For example, the last segment "app-1.2.apk" splits to a last part of "apk",
                    // giving prefix "download-app-1.2-" and suffix ".apk". An empty path makes
                    // last() throw, which falls back to "file".
                    val lastSegment = response.request.url.pathSegments.last()
                    if (lastSegment.split(".").last() == "apk") {
                        "download-${lastSegment.substring(0, lastSegment.length - 4)}-" to ".apk"
                    } else {
                        "download-$lastSegment-" to null
                    }
                } catch (e: Exception) {
                    "file" to null
                }

                // The file goes in the default temp directory. When the suffix is null,
                // createTempFile uses ".tmp". Both prefixes are at least three characters, which
                // createTempFile requires.
                val file = File.createTempFile(
                    fileName.component1(),
                    fileName.component2()
                )
                // The whole body is read as one ByteArray and written at once. The file is written
                // before the state is set, so SUCCESS always carries a written file.
                file.writeBytes(response.body<ByteArray>())
                repositoryResult.data = file
                repositoryResult.state = RepositoryState.SUCCESS
                repositoryResult
            } catch (e: Exception) {
                // Classification is itself wrapped in a try, so even a throw while reporting still
                // yields a FAILURE result.
                try {
                    when {
                        // Order matters here: losing connectivity takes precedence over every
                        // other cause, including cancellation.
                        !AppConfig.isCurrentlyConnected() -> {
                            songLE("异常：无网络")
                            repositoryResult.state =
                                RepositoryState.FAILURE(net = true)
                        }

                        // Coroutine cancellation on the JVM uses this exception type, so a
                        // cancelled work run ends here as FAILURE(cancel = true) and is not
                        // rethrown.
                        e is CancellationException -> {
                            songLE("异常：取消请求事件 ${httpStatement}")
                            repositoryResult.state =
                                RepositoryState.FAILURE(cancel = true)
                        }

                        else -> {
                            // The message is chosen by exception type, and the exception itself is
                            // kept for the output data.
                            repositoryResult.state = RepositoryState.FAILURE(
                                when (e) {
                                    is UnknownHostException -> "异常：无法连接服务器 "
                                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                                    is NoTransformationFoundException -> "异常：类型转换异常 "
                                    else -> "异常：其他错误 "
                                },
                                exception = e
                            )
                        }
                    }
                    repositoryResult
                } catch (e: Exception) {
                    RepositoryResult<File>(
                        state = RepositoryState.FAILURE(
                            "更新失败, 逻辑错误",
                            exception = e
                        )
                    )
                }
            }
        }

        when (val state = result.state) {
            is RepositoryState.SUCCESS -> {
                val file = result.data
                songLE("安装包下载完成 ：${file?.path}")
                // The path is stored keyed by the current next version. apkPath then reads it back
                // from AppInfoStore, and that value is what gets installed.
                AppInfoStore.save(context, nextVersionDownloadFilePath = file?.path)
                songLE("保存文件地址 ：${apkPath}")
                ApkInstallUtil.setupApp(context, apkPath)
                songLE("自动更新下载完成, 发布通知 ")
                return Result.success()
            }

            is RepositoryState.FAILURE -> {
                // The exception is stored as its toString, or as an empty string when there is
                // none. addDownloadCallback reads "message".
                val outputData: Data =
                    workDataOf("message" to state.message, "exception" to (state.exception?.toString() ?: ""))
                songLE("自动更新下载失败 ${state.message}", state.exception)
                return Result.failure(outputData)
            }
        }

    }

    companion object {
        /**
         * start, cancel, isRunning and the LiveData observer all use this unique work name, so
         * they act on the same work.
         */
        const val name = "work_download_update"

        /**
         * This is the stored download path for AppInfoStore.next_version, or an empty string when
         * none is stored. Callers test it with isNotBlank.
         */
        val apkPath: String
            get() = AppInfoStore.next_version_download_file_path.getOrDefault(
                key = AppInfoStore.next_version,
                ""
            )

        /**
         * This defaults to 3 when no count is stored for the current next_version.
         */
        val updateShowCount: Int
            get() = AppInfoStore.next_version_show_count.getOrDefault(
                key = AppInfoStore.next_version,
                3
            )

        /**
         * This performs the same lookup as apkPath, so an empty path is passed on when nothing is
         * stored.
         */
        fun startSetupApp(context: Context) {
            ApkInstallUtil.setupApp(
                context,
                AppInfoStore.next_version_download_file_path.getOrDefault(
                    key = AppInfoStore.next_version,
                    ""
                )
            )
        }

        /**
         * get() blocks the calling thread until WorkManager answers. Only the first WorkInfo is
         * checked, and it counts as running when ENQUEUED or RUNNING.
         */
        fun isRunning(context: Context): Boolean {
            val workManager = WorkManager.getInstance(context)
            val status = workManager.getWorkInfosForUniqueWork(name).get()
            return when (status?.getOrNull(0)?.state) {
                WorkInfo.State.ENQUEUED -> true
                WorkInfo.State.RUNNING -> true
                else -> false
            }
        }

        fun cancel(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelUniqueWork(name)
        }

        /**
         * The method returns early while the first WorkInfo is RUNNING or ENQUEUED, so the REPLACE
         * below only replaces work in any other state.
         */
        fun start(context: Context) {
            val workManager = WorkManager.getInstance(context)
            val status = workManager.getWorkInfosForUniqueWork(name).get()
            when (status?.getOrNull(0)?.state) {
                WorkInfo.State.RUNNING -> {
                    return
                }

                WorkInfo.State.ENQUEUED -> {
                    return
                }

                else -> {}
            }
            // The URL is copied into the input data at enqueue time, and the worker reads only
            // this copy.
            val inputData =
                workDataOf("downloadUrl" to AppInfoStore.next_version_download_url)
            // Backoff is linear from a 10,000 ms base. The request runs expedited when quota
            // allows and otherwise runs as normal work.
            val request: OneTimeWorkRequest = OneTimeWorkRequestBuilder<AppDownloadWork>()
                .setInputData(inputData)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()
            workManager.enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, request)
        }

        /**
         * context is cast to LifecycleOwner, so passing a plain Context throws ClassCastException.
         * LiveData stops delivering when that owner is destroyed and calls back on the main thread
         * for each change.
         */
        fun addDownloadCallback(
            context: Context,
            stateChange: (state: AppUpdateScreen.State) -> Unit,
            resultChange: (state: ApiRequestState) -> Unit
        ) {
            val workManager = WorkManager.getInstance(context)
            workManager.getWorkInfosForUniqueWorkLiveData(name).observe((context) as LifecycleOwner) { status ->
                val workInfo = status?.getOrNull(index = 0)

                // With no work under the name, workInfo is null and nothing happens.
                when (workInfo?.state) {
                    WorkInfo.State.RUNNING -> {
                        // A missing or unknown "state" in the progress data matches no case and is
                        // ignored.
                        workInfo.progress.getString("state")
                            .let {
                                when (it) {
                                    "connecting" -> {
                                        stateChange(AppUpdateScreen.State.CONNECTING)
                                    }
                                    "loading" -> {
                                        // Missing keys read as 0L, so DOWNLOAD(0, 0) is possible
                                        // before the first onDownload.
                                        val progress =
                                            workInfo.progress.getLong("progress", 0L)
                                        val max = workInfo.progress.getLong("max", 0L)
                                        stateChange(AppUpdateScreen.State.DOWNLOAD(progress, max))
                                    }
                                    else -> {}
                                }
                            }
                    }

                    // Success is reported only when a non-blank path is stored.
                    WorkInfo.State.SUCCEEDED -> {
                        if (apkPath.isNotBlank()) {
                            if (AppInfoStore.next_version_forced_update) {
                                stateChange(AppUpdateScreen.State.SETUP)
                            } else {
                                stateChange(AppUpdateScreen.State.SETUP)
                            }
                            resultChange(ApiRequestState.SUCCESS<String>())
                        }
                    }

                    // A previously stored file still leads to SETUP and SUCCESS even when this run
                    // failed or was cancelled. Otherwise the screen returns to IDLE with the
                    // output "message", or "" when it is absent. workInfo cannot be null here
                    // because its state matched.
                    WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> {
                        if (apkPath.isNotBlank()) {
                            if (AppInfoStore.next_version_forced_update) {
                                stateChange(AppUpdateScreen.State.SETUP)
                            } else {
                                stateChange(AppUpdateScreen.State.SETUP)
                            }
                            resultChange(ApiRequestState.SUCCESS<String>())
                        } else {
                            stateChange(AppUpdateScreen.State.IDLE)
                            resultChange(
                                ApiRequestState.ERROR(
                                    workInfo!!.outputData.getString("message") ?: ""
                                )
                            )
                        }
                    }

                    else -> {}
                }
            }
        }

    }

}
