/*
 * Polls the live state of one activity id every ten seconds on RxJava io threads. One shared
 * disposable in the companion object holds the running timer. Starting again disposes the previous
 * timer, so only the latest id keeps being checked, and stopping disposes it. Each tick blocks its
 * thread while the repository call runs with the configured app id.
 */
package com.galdeza.providence.stream.util

import android.content.Context
import android.text.TextUtils
import com.galdeza.data.net.config.NetParamsConfig
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

class CheckLiveUtil {

    companion object {

        /**
         * It is shared by all callers and stays null until the first start with a non-empty id.
         */
        var disposable: Disposable? = null

        /**
         * 每10秒检测一次直播状态
         */
        @JvmStatic
        fun startCheckLiveState(context: Context?, activityId: String?){
            // A null or empty id returns before dispose, so any timer already running keeps
            // polling its earlier id.
            if (TextUtils.isEmpty(activityId)) return
            disposable?.dispose()
            // With an initial delay of 0, the first check fires at once and the later ones at 10
            // s, 20 s and so on.
            disposable = Observable.interval(0L, 10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe {
                    checkLiveState(context, activityId)
                }
        }

        /**
         * 停止检测直播
         */
        @JvmStatic
        fun stopCheckLiveState(){
            disposable?.dispose()
        }

        /**
         * 检测直播状态
         */
        private fun checkLiveState(context: Context?, activityId: String?){
            // runBlocking stalls the thread that delivers each tick, here an io thread, until
            // the check returns.
            runBlocking {
                var config = NetParamsConfig.instance().config
                // A missing config or a null activity id is sent as an empty string instead of
                // skipping the call.
                com.galdeza.providence.repository.checkLiveState(config?.appId ?: "", activityId ?: "")
            }
        }

    }

}
