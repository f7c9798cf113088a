/*
 * Holds home-screen state: it copies server viewing records into the local store, hooks the
 * app-update screen to a background worker, and watches the clipboard for an encoded gift-order
 * payload. doLoadClipboardMessage decodes and parses that payload, fetches the order, and sets
 * clipboardJumpInfo only when the order is usable. The UI shows a dialog from that state, and
 * doExchange or jumpToClipboardInfo then read it; closeDialog clears it. Exchange outcomes go out
 * once each through a channel, while isLoadJumpInfo marks the request as in flight.
 */
package com.galdeza.providence.viewmodel

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.local.datastore.proto.VideoRecordListStore
import com.galdeza.providence.activity.VodVideoAct
import com.galdeza.providence.model.ClipboardJumpInfo
import com.galdeza.providence.model.toClipboardInfo
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.cmsOrderInfo
import com.galdeza.providence.repository.exchange
import com.galdeza.providence.repository.getRecords
import com.galdeza.providence.utils.ClipboardInfoUtil
import com.galdeza.providence.work.AppDownloadWork
import com.galdeza.providence.work.UpdateAppInfoWork
import com.galdeza.ui.components.AppUpdateScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class MainViewModel(
    private val savedStateHandle: SavedStateHandle,
): ViewModel() {
    /**
     * Lenient parsing with ignoreUnknownKeys lets clipboard payloads carry extra or loosely
     * formatted fields without failing to decode.
     */
    private val json = Json {
        prettyPrint = true
        isLenient = true
        ignoreUnknownKeys = true
    }
    /**
     * A non-null value means a dialog should show. It is set only after order info with a
     * non-blank contentId and promCode arrives, and closeDialog resets it.
     */
    var clipboardJumpInfo: ClipboardJumpInfo? by mutableStateOf(null)
    fun closeDialog() {
        clipboardJumpInfo = null
    }
    /**
     * True from the start of doExchange until its result has been sent.
     */
    var isLoadJumpInfo: Boolean by mutableStateOf(false)
    /**
     * Emits "0" on success or the failure message otherwise. Send suspends until a collector takes
     * the value, so isLoadJumpInfo stays true until the UI has received the result.
     */
    private val _doExchangeResultEvents = Channel<String>()
    val doExchangeResultEventsFlow = _doExchangeResultEvents.receiveAsFlow()

    private val _hasLoadIdentityInfo = MutableStateFlow(false)
    var hasLoadIdentityInfo: StateFlow<Boolean> = _hasLoadIdentityInfo.asStateFlow()
    fun setLoadIdentityInfo(hasLoadIndentityInfo: Boolean){
        _hasLoadIdentityInfo.value = hasLoadIndentityInfo
    }
    /**
     * Starts hidden and is changed by the callback that listen registers with UpdateAppInfoWork.
     */
    val updateViewState = MviStateFlow<AppUpdateScreen.State>(viewModelScope, AppUpdateScreen.State.HIDE)
    /**
     * Reads the local record store first, then merges server records only when logged in. A failed
     * or empty response adds nothing. Null fields become empty strings, and time and counts are
     * stored through toString.
     */
    fun loadRecords(context: Context) {
        viewModelScope.launch {
            VideoRecordListStore.read(context)
            if (AppInfoStore.login) {
                val result =
                    async { getRecords(UserInfoStore.id, "yszg", "1", "100") }.await()
                if (result.state is RepositoryState.SUCCESS) {
                    (result.data?.list?.takeIf { it.isNotEmpty() })?.forEach { earch ->
                        VideoRecordListStore.addVideoRecord(
                            context,
                            contentId = earch.contentId ?: "",
                            activeId = earch.activeId ?: "",
                            title = earch.title ?: "",
                            time = earch.time.toString(),
                            counts = earch.counts.toString(),
                            actor = earch.actor ?: "",
                            sid = earch.sid ?: "",
                            albumId = earch.albumId ?: "",
                            albumName = earch.albumName ?: "",
                            albumImg = earch.albumImg ?: "",
                            channelName = earch.channelName ?: "",
                            schedule = earch.schedule ?: "",
                            recent = earch.recent ?: "",
                            siteId = earch.siteId ?: "",
                            modelId = earch.modelId ?: "",
                            poster = earch.poster ?: "",
                            description = earch.description ?: "",
                            shareUrl = earch.shareUrl ?: "",
                            cmccActiveId = earch.cmccActiveId ?: "",
                        )
                    }
                }
            }
        }
    }

    /**
     * fromLoginOrLogout is true if saved state holds "fromLogin" = true or the activity intent
     * carries "fromLogout" = true. For example, returning from login with no update or download
     * work running skips the callback.
     */
    fun listen(context: Context) {
        val fromLoginOrLogout = savedStateHandle.get<Boolean>("fromLogin") == true ||
                (context as? Activity)?.intent?.extras?.getBoolean("fromLogout", false) == true
        // Register the update callback unless just returning from login/logout, or while an update job runs
        if (!fromLoginOrLogout || UpdateAppInfoWork.isRunning(context) || AppDownloadWork.isRunning(context))
            UpdateAppInfoWork.addNewVersionCallback(context, updateViewState)
        viewModelScope.launch {
            VideoRecordListStore.listen(context) {
            }
        }
        viewModelScope.launch {
            // Each change to user info checks the clipboard again at once, without the resume
            // delay.
            UserInfoStore.listen(context) {
                doLoadClipboardMessage(context,false)
            }
        }
    }

    /**
     * Runs on the IO dispatcher. When called from resume it waits 3000 ms first. It reads the text
     * of the first primary-clip item and uses an empty string when there is none.
     */
    fun doLoadClipboardMessage(context: Context?,fromResume: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            if (fromResume)
                delay(3000)
            ((context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.primaryClip?.getItemAt(0)
                ?.text?.toString() ?: "").run {
                    // Anything that does not decrypt to a non-empty result is ignored.
                    val ciphertext = ClipboardInfoUtil.decryptFromBase64(this).orEmpty()
                    if (ciphertext.isNotEmpty()) {
                        // A parse failure is logged and becomes null, which ends the block through
                        // the elvis return.
                        val clipboardJumpInfo = try {
                            json.decodeFromString<ClipboardJumpInfo?>(ciphertext)
                        } catch (e: Exception) {
                            songLE("剪贴板解析失败", e)
                            null
                        } ?: return@run
                        // Only type "1" payloads with a non-blank id go on to the order lookup.
                        if (clipboardJumpInfo.t != "1" || clipboardJumpInfo.id.isNullOrBlank()) 
                            return@run
                        // giftOrderInfo is attached even when incomplete, but the dialog state is
                        // published only if both contentId and promCode are non-blank.
                        cmsOrderInfo(clipboardJumpInfo.id, UserInfoStore.id).data?.toClipboardInfo()?.also {
                            clipboardJumpInfo.giftOrderInfo = it
                            if (!it.contentId.isNullOrBlank() && !it.promCode.isNullOrBlank()) {
                                this@MainViewModel.clipboardJumpInfo = clipboardJumpInfo
                            }
                        }
                    }
                }
        }
    }

    fun doExchange() {
        isLoadJumpInfo = true
        viewModelScope.launch {
            // When no dialog info is present, empty strings are sent for the product id and
            // promCode.
            val result = exchange(
                clipboardJumpInfo?.giftOrderInfo?.prdId ?: "",
                userId = UserInfoStore.id,
                promCode = clipboardJumpInfo?.giftOrderInfo?.promCode ?: ""
            )
            when (result.state) {
                is RepositoryState.SUCCESS -> _doExchangeResultEvents.send("0")
                is RepositoryState.FAILURE -> _doExchangeResultEvents.send(result.state.message)
            }
            isLoadJumpInfo = false
        }
    }

    /**
     * Replaces the primary clip with an empty plain-text clip.
     */
    fun clearClipboard(context: Context?) {
        (context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.setPrimaryClip(ClipData.newPlainText(null, ""))
    }

    fun jumpToClipboardInfo(context: Context) {
        // Only the models "1" and "album_video" start playback. contentId is non-blank because
        // clipboardJumpInfo is set only in that case, and the model is non-null once it matches,
        // so both assertions hold.
        clipboardJumpInfo?.giftOrderInfo?.takeIf { 
            it.model == "1" || it.model == "album_video"
        }?.also {
            VodVideoAct.startVodVideoAct(context, it.contentId!!,it.model!!)
        }
    }

}
