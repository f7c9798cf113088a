/*
 * Moves a page's full-screen view onto the activity's decor view and back. showCustomView attaches
 * the view and hides the system bars, and hideCustomView detaches it and restores them. customView
 * and its callback are the shared state, and isFullScreen is true between the two calls.
 */
package com.galdeza.webview

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Shows a page's full screen video view over the activity and takes it down again.
 */
class WebViewHelper {
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    fun isFullScreen(): Boolean = customView != null

    fun showCustomView(
        activity: Activity,
        view: View?,
        isInMultiWindowMode: Boolean,
        callback: WebChromeClient.CustomViewCallback?
    ) {
        if (view == null) return
        // Only one view is shown at a time: a second request is refused at once by telling its
        // callback that the view is hidden.
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        // Stored before the view is attached, so hideCustomView can find both the view and its
        // callback.
        customView = view
        customViewCallback = callback
        (activity.window.decorView as FrameLayout).addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        fullScreen(activity, isInMultiWindowMode)
    }

    /**
     * Hides the system bars; out of multi-window mode the video also turns to landscape.
     */
    fun fullScreen(activity: Activity, isInMultiWindowMode: Boolean) {
        if (!isInMultiWindowMode) {
            // Sensor landscape lets either landscape direction follow the device; in multi-window
            // mode the orientation is left alone.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).apply {
            // Swiping from an edge shows the bars briefly without leaving full screen.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    fun hideCustomView(activity: Activity, webView: WebView?, isInMultiWindowMode: Boolean) {
        // Returns at once when no view is showing, so a second call does nothing.
        val view = customView ?: return
        (activity.window.decorView as FrameLayout).removeView(view)
        customView = null
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .show(WindowInsetsCompat.Type.systemBars())
        if (!isInMultiWindowMode) {
            // Goes to portrait, not to whatever orientation the activity had before full screen.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Focus goes back to the WebView so it receives key input again.
        webView?.requestFocus()
    }
}
