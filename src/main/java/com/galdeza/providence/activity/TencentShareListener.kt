/*
 * Adapts Tencent's IUiListener callbacks to optional lambdas. Each lambda gets the tag, and the
 * response, error and warning code are dropped.
 */
package com.galdeza.providence.activity

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

class TencentShareListener(
    val complete: ((tag: Int) -> Unit)? = null,
    val error: ((tag: Int) -> Unit)? = null,
    val cancel: ((tag: Int) -> Unit)? = null,
    val warning: ((tag: Int) -> Unit)? = null,
) : IUiListener {
    /**
     * The tag is read only when a callback fires, so setting it first lets one listener tell its
     * requests apart.
     */
    var tag: Int = 0
    override fun onComplete(response: Any?) {
        complete?.invoke(tag)
    }

    override fun onError(e: UiError?) {
        error?.invoke(tag)
    }

    override fun onCancel() {
        cancel?.invoke(tag)
    }

    override fun onWarning(code: Int) {
        warning?.invoke(tag)
    }

}
