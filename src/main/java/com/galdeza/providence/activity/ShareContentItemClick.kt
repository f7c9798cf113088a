/*
 * Click handler that dispatches on the item's share type to one of five callbacks.
 */
package com.galdeza.providence.activity

internal class ShareContentItemClick(
    private val shareDialogItem: ShareDialogItem,
    private val weChatFriendClick: () -> Unit,
    private val weChatCircleClick: () -> Unit,
    private val qqClick: () -> Unit,
    private val qzoneClick: () -> Unit,
    private val browserClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // For example, an item whose shareType is QZONE runs only qzoneClick, and the other four
        // callbacks are not called.
        when (shareDialogItem.shareType) {
            ShareType.WECHAT_FRIEND -> {
                weChatFriendClick()
            }
            ShareType.WECHAT_CIRCLE -> {
                weChatCircleClick()
            }
            ShareType.QQ -> {
                qqClick()
            }
            ShareType.QZONE -> {
                qzoneClick()
            }
            ShareType.BROWSER -> {
                browserClick()
            }
        }
    }
}
