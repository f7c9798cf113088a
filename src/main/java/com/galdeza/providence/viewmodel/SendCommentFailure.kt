/*
 * On a failed comment send, logs the error, sets the send state to false and toasts the message.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.core.songLE

class SendCommentFailure(private val setSendState:(Boolean) -> Unit,private val showToast:(String) -> Unit) {

    operator  suspend fun invoke(s:String, e:Exception){
        songLE("评论发送失败 $s",e)
        setSendState(false)
        showToast(s)
    }
}
