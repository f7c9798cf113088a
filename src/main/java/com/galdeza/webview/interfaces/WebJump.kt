package com.galdeza.webview.interfaces

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.galdeza.media.media.entity.Media

import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.CoroutineScope

/**
 * WebView跳转需要实现的相关跳转页面功能
 */
var webJump: WebJump? = null

/**
 * Global hook, null until assigned. Methods taking a launcher return results through it, and the
 * others just start the target screen.
 */
interface WebJump {
    /**
     * 跳转登录页面
     * @param launch 跳转页面所需，由编写的ComposeAct实现
     * @param context 上下文
     */
    fun jumpLogin(
        launch: ManagedActivityResultLauncher<Intent, ActivityResult>?,
        context: Context
    )

    /**
     * 跳转投屏页面
     * @param launch 跳转页面所需，由编写的ComposeAct实现
     * @param context 上下文
     * @param videoUrl 视频地址
     * @param videoTitle 视频标题
     */
    fun jumpDLNA(
        launch: ManagedActivityResultLauncher<Intent, ActivityResult>?, context: Context, videoUrl: String, videoTitle: String
    )

    /**
     * 跳转专辑详情
     * @param context 上下文
     * @param arg 专辑id
     */
    fun jumpUGCAlbum(context: Context, arg: String)

    /**
     * 跳转服务协议
     * @param context 上下文
     * @param arg 服务协议地址
     */
    fun jumpToService(
        launch: ManagedActivityResultLauncher<Intent, ActivityResult>?, context: Context, arg: String
    )

    /**
     * 跳转图片预览
     * @param context 上下文
     * @param jsonData 图片地址集合
     */
    fun jumpToMediaPreview(context: Activity, jsonData: String?)


    /**
     * 保存图片
     * @param context 上下文
     * @param jsonArg 图片地址
     */
    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    fun saveImg(context: Context, jsonArg: String)

    /**
     * 跳转分享
     * @param context 上下文
     * @param shareString 分享所需数据
     */
    fun jumpToShareAct(context: Context, shareString: String)

    /**
     * 商城跳转分享
     * @param context 上下文
     * @param type 分享类型
     * @param id 分享id
     * @param extra 附加数据
     */
    @Throws(InterruptedException::class)
    fun shopJumpToShareAct(context: Context, type: String, id: String, extra: String? = null)

    /**
     * 分享图片
     * @param context 上下文
     * @param jsonData 分享图片地址
     */
    fun shareImage(context: Context, jsonData: String)

    /**
     * 打开相册
     * @param launch 跳转页面所需，由编写的ComposeAct实现
     * @param context 上下文
     * @param jsonArg 数据集合
     */
    fun openAlbum(
        launch: ManagedActivityResultLauncher<Intent, ActivityResult>?,
        context: Context,
        jsonArg: String
    )

    /**
     * 跳转商品详情页
     * @param context 上下文
     * @param to 商品id
     */
    fun jumpToGoodsDetail(context: Context, to: String)

    /**
     * 跳转点播页面
     * @param context 上下文
     * @param contentId 内容id
     * @param model 模式
     */
    fun jumpVod(context: Context, contentId: String, model: String)

    /**
     * 更新媒体数据
     * @param coroutineScope 协程域
     * @param context 上下文
     * @param medias 媒体数据
     * @param updatePercent 更新进度
     */
    suspend fun updateMedias(coroutineScope: CoroutineScope, context: Context, medias: ArrayList<Media>, updatePercent: (Double) -> Unit)
}
