/*
 * Registers an app-update notification channel and returns NotificationCompat builders for
 * download and long-text notifications. The channel object is made lazily, once, and only on
 * Android 8.0 or later. initNotificationChannel registers it and returns its id, and
 * createDownloadNotification passes that id straight into its builder. The big-text builder takes
 * its channel id from the caller and registers nothing. Both builders are returned unposted.
 */
package com.galdeza.core.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat

const val NOTIFICATION_ID_APP_UPDATE = 1000001 //应用更新

/**
 * NotificationChannel 应用更新
 */
val NOTIFICATION_CHANNEL_APP_UPDATE by lazy {
    // Evaluated on first access; below API 26 the value is null, which initNotificationChannel
    // turns into an empty id.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel(
            "notification_app_update",
            "应用更新",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = "用于显示应用更新文件下载进度."
            setShowBadge(false)
            enableLights(false)
            enableVibration(false)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
    } else {
        null
    }
}

//初始化通知频道
fun Context.initNotificationChannel(
    channel: NotificationChannel?
): String {
    // Returns an empty id when the API level has no channels, no channel is given, or the service
    // is missing.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || channel == null)
        return ""
    val manager = getSystemService(NotificationManager::class.java)
    manager ?: return ""

    // Creates the channel only when no channel with this id exists, so repeated calls keep the
    // first registration.
    if (manager.getNotificationChannel(channel.id) == null)
        manager.createNotificationChannel(channel)
    return channel.id
}

/*
    创建下载通知
 */
fun createDownloadNotification(
    context: Context,
    smallIcon: Int,
    bigTitle: String = "",
    bigContent: String = "",
    showTime: Boolean = true
): NotificationCompat.Builder =
    NotificationCompat.Builder(
        context,
        context.initNotificationChannel(NOTIFICATION_CHANNEL_APP_UPDATE)
    )
        .setSmallIcon(smallIcon)
        .setContentTitle(bigTitle)
        .setContentText(bigContent)
        .setShowWhen(showTime)

/*
    创建大文本通知
 */
fun Context.createBigTextNotification(
    channelId: String,
    icon: Int,
    title: String,
    text: String,
    bigText: String,
    image: Bitmap? = null
): NotificationCompat.Builder =
    NotificationCompat.Builder(
        this,
        channelId
    )
        .setSmallIcon(icon)
        .setContentTitle(title)
        .setContentText(text)
        .setLargeIcon(image)
        .setStyle(
            NotificationCompat.BigTextStyle().bigText(
                bigText
            )
        )
