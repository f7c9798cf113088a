/*
 * Logs any value at error level under one fixed tag, with an optional throwable, unless logEnable
 * is false.
 */
@file:JvmName("SongTestKt")

package com.galdeza.core

import android.util.Log

/**
 * 测试代码
 */
var logEnable = true

fun Any?.songLE(e: Throwable? = null) {
    if (!logEnable) return
    if (e == null) {
        Log.e("Song Test", "msg : $this")
        return
    }
    Log.e("Song Test", "msg : $this", e)
}

@JvmName("songLEMsg")
fun songLE(msg: Any?, e: Throwable? = null) = msg.songLE(e)
