/*
 * Holds the share parameters read from saved state under fixed keys, each exposed as a StateFlow
 * with a default for when the key is absent, and builds the link to share. processShareUrl reads
 * the url value once. For a link on one of two portal hosts it rebuilds the query string so that
 * it carries the current user id, the platform marker and the app id. It returns every other link
 * unchanged.
 */
package com.galdeza.providence.activity

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.config.NetParamsConfig

class ShareDialogActivityViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    val title =
        savedStateHandle.getStateFlow("title", "加入星辰智联，共创美好未来")

    val summary =
        savedStateHandle.getStateFlow("summary", "星辰智联：数字赋能，链接未来")

    /**
     * Not exposed: its value reaches callers only through processShareUrl. With the empty default,
     * that method returns an empty string because the host check fails.
     */
    private val originalUrl =
        savedStateHandle.getStateFlow("url", "")

    val path =
        savedStateHandle.getStateFlow("path", "")

    val id =
        savedStateHandle.getStateFlow("id", "")


    val shareWXMini =
        savedStateHandle.getStateFlow("shareWXMini", false)


    val image =
        savedStateHandle.getStateFlow("image", "")

    val orientation =
        savedStateHandle.getStateFlow("orientation", 0)


    /**
     * 处理URL，添加sid，plat，appId参数
     */
    fun processShareUrl(): String {
        var shareUrl = originalUrl.value
        if (!shareUrl.contains("h5.portal.example") && !shareUrl.contains("h5test.portal.example")) {
            return shareUrl
        }
        val uri = Uri.parse(shareUrl)
        // Opaque URIs such as mailto: have no parseable query, so they are returned as given.
        if (uri.isOpaque) {
            return shareUrl
        }
        if (uri.queryParameterNames.isEmpty() && !shareUrl.contains("?")) {
            shareUrl += "?"
        }
        // Keeps the existing parameter names in their original order and appends whichever of the
        // six required names are missing, so no name appears twice.
        val tempResultSet: MutableSet<String> = uri.queryParameterNames.toMutableSet()
        if (!tempResultSet.contains("sid")) {
            tempResultSet.add("sid")
        }
        if (!tempResultSet.contains("shareSid")) {
            tempResultSet.add("shareSid")
        }
        if (!tempResultSet.contains("isApp")) {
            tempResultSet.add("isApp")
        }
        if (!tempResultSet.contains("ver")) {
            tempResultSet.add("ver")
        }
        if (!tempResultSet.contains("plat")) {
            tempResultSet.add("plat")
        }
        if (!tempResultSet.contains("appId")) {
            tempResultSet.add("appId")
        }
        val tempResultStringBuilder = StringBuilder(shareUrl.split("?")[0])
        tempResultStringBuilder.append("?")
        for (key in tempResultSet) {
            // sid, shareSid, plat and appId always get fresh values, replacing any the link
            // already had. Other keys keep their original decoded value, encoded again.
            if (key == "sid") {
                tempResultStringBuilder.append(key).append("=").append(Uri.encode(UserInfoStore.id))
                    .append("&")
            } else if (key == "shareSid") {
                tempResultStringBuilder.append(key).append("=").append(Uri.encode(UserInfoStore.id))
                    .append("&")
            } else if (key == "plat") {
                tempResultStringBuilder.append(key).append("=").append("a").append("&")
            } else if (key == "appId") {
                val appId = NetParamsConfig.instance().config?.appId
                tempResultStringBuilder.append(key).append("=").append(Uri.encode(appId)).append("&")
            } else {
                val value = uri.getQueryParameter(key) ?: ""
                tempResultStringBuilder.append(key).append("=").append(Uri.encode(value)).append("&")
            }
        }
        // Removes the trailing ampersand the loop leaves after the last pair.
        if (tempResultStringBuilder.isNotEmpty()) {
            tempResultStringBuilder.deleteCharAt(tempResultStringBuilder.length - 1)
        }
        return tempResultStringBuilder.toString()
    }

}
