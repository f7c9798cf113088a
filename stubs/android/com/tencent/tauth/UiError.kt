/*
 * Stand-in for com.tencent.tauth.UiError of the QQ open SDK (not served by any registry): the
 * error that a failed QQ share hands to IUiListener.onError.
 */
package com.tencent.tauth

class UiError(val errorCode: Int, val errorMessage: String?, val errorDetail: String?)
