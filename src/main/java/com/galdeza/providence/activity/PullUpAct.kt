/*
 * Activity that routes both creation and new intents through wakeUp, which may start SplashAct,
 * and always finishes itself afterwards.
 */
package com.galdeza.providence.activity

import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import com.galdeza.core.activity.BaseActivity

class PullUpAct : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wakeUp(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        wakeUp(intent)
    }

    // Relaunches the splash screen when this activity is the only live task, then closes itself.
    private fun wakeUp(intent: Intent?) {
        val mIntent = Intent()
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Counts this app's tasks that hold at least one activity, skipping null tasks or task
        // info.
        var tasksSize = 0
        if (am.appTasks != null) {
            for (task in am.appTasks) {
                if (task != null && task.taskInfo != null && task.taskInfo.numActivities > 0) {
                    tasksSize++
                }
            }
        }
        // Example: a single live task rooted at this activity gives tasksSize 1 and starts
        // SplashAct; a second live task gives 2, so it only finishes.
        if (isTaskRoot && tasksSize < 2) {
            mIntent.flags = 0
            mIntent.setClass(this, SplashAct::class.java)
            startActivity(mIntent)
        }
        finish()
    }
}
