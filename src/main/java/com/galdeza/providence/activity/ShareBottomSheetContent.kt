/*
 * Packages a share bottom-sheet body as a composable ColumnScope lambda: the class captures five
 * show flags and six click callbacks, and invoking it passes them all straight to ShareContent,
 * which decides what to render.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal class ShareBottomSheetContent(
    private val showWeChatFriend: Boolean,
    private val showWeChatCircle: Boolean,
    private val showQQ: Boolean,
    private val showQzone: Boolean,
    private val showBrowser: Boolean,
    private val weChatFriendClick: () -> Unit,
    private val weChatCircleClick: () -> Unit,
    private val qqClick: () -> Unit,
    private val qzoneClick: () -> Unit,
    private val browserClick: () -> Unit,
    private val cancelClick: () -> Unit,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        // Each callback is wrapped in a new lambda that only calls the stored one, so ShareContent
        // receives fresh function objects on every invocation rather than the captured ones.
        ShareContent(
            showWeChatFriend = showWeChatFriend,
            showWeChatCircle = showWeChatCircle,
            showQQ = showQQ,
            showQzone = showQzone,
            showBrowser = showBrowser,
            weChatFriendClick = { weChatFriendClick() },
            weChatCircleClick = { weChatCircleClick() },
            qqClick = { qqClick() },
            qzoneClick = { qzoneClick() },
            browserClick = { browserClick() },
            cancelClick = { cancelClick() }
        )
    }
}
