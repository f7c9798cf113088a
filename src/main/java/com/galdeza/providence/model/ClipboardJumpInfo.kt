package com.galdeza.providence.model

import com.galdeza.data.net.bean.GiftBeanInfo
import com.galdeza.data.net.bean.GiftOrderAttachInfo
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

private val json = kotlinx.serialization.json.Json {
    prettyPrint = true
    isLenient = true
    ignoreUnknownKeys = true
}

/**
 * Returns null when attach decodes to null. model "65" maps to "album_video", "1" stays "1",
 * anything else becomes empty.
 */
fun GiftBeanInfo.toClipboardInfo(): ClipboardGiftOrderInfo? {
    // A missing order or a null or empty attach returns null without decoding;
    // a malformed string throws rather than returning null.
    val attachJson = json.decodeFromString(GiftOrderAttachInfo.serializer().nullable, order?.attach?.takeIf { it.isNotEmpty() } ?: return null)
    attachJson ?: return null
    return ClipboardGiftOrderInfo(
        order?.userId,
        title,
        order?.totalFee,
        order?.prdId,
        order?.outTradeNo,
        poster,
        collect,
        order?.exchangeNum,
        attachJson.number,
        attachJson.promCode,
        attachJson.channelName,
        contentId,
        if (model == "65") {
            "album_video"
        } else if (model == "1") {
            "1"
        } else {
            ""
        },
        time,
    )
}

/**
 * What a shared gift link leaves on the clipboard (decrypted): its type t ("1" is a gift order)
 * and the order id. giftOrderInfo is the order looked up by that id.
 */
@kotlinx.serialization.Serializable
data class ClipboardJumpInfo(val t: String? = null, val id: String? = null) {
    @kotlinx.serialization.Transient
    var giftOrderInfo: ClipboardGiftOrderInfo? = null
}
