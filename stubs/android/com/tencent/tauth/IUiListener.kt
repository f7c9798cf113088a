/*
 * Stand-in for com.tencent.tauth.IUiListener of the QQ open SDK, which no registry serves: the
 * callback that a QQ share reports to. Members are those that TencentShareListener overrides.
 */
package com.tencent.tauth

interface IUiListener {
    fun onComplete(response: Any?)
    fun onError(e: UiError?)
    fun onCancel()
    fun onWarning(code: Int)
}
