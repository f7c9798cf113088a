package com.galdeza.webview.data

import kotlinx.serialization.Serializable

/**
 * Ai助教自动播放语音状态json data类
 */
@Serializable
data class YmAiGetAutoPlayAudioState(
    val enablePlayAudio: Boolean,
)
