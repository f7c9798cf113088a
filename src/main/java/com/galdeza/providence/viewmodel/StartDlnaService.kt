/*
 * Binds the cast service and registers the view model as device listener, returning whether both
 * steps succeeded.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import com.galdeza.core.songLE
import com.galdeza.providence.dlna.dmc.DLNACastManager

/**
 * 开启DLNA服务
 */
private suspend fun WebDLNAViewModel.startDlnaService(context: Context) = try {
    DLNACastManager.bindCastService(context)
    DLNACastManager.registerDeviceListener(this)
    true
} catch (e: Throwable) {
    songLE("DLNA服务启动失败 $e")
    false
}
