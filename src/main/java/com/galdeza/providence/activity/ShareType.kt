/*
 * Names the five share targets that a share option can stand for.
 */
package com.galdeza.providence.activity

enum class ShareType {

    WECHAT_FRIEND,

    WECHAT_CIRCLE,

    QQ,

    QZONE,

    BROWSER

}
