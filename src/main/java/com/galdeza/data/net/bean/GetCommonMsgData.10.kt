package com.galdeza.data.net.bean

import java.util.Date
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so payloads missing any key still decode; callers must null-check
 * each value.
 */
@Serializable
data class GetCommonMsgData(
    val appid: String? = null,
    val androidAppVersionCode: String? = null,
    val androidAppUrl: String? = null,
    val androidAppUpdateContent: String? = null,
    val maxPublishTime: Date? = null,
    val minPublishTime: Date? = null,
    var unionUserStatus: Int? = null,
    var unionList: MutableList<UnionUser>? = null,
    var openScreenMsg: OpenScreenAdv? = null,
) {
    /**
     * This per-entry unionUserStatus is separate from the top-level field of the same name.
     */
    @Serializable
    data class UnionUser(val unionId: String? = null, val unionUserStatus: Int? = null)

    @Serializable
    data class OpenScreenAdv(
        val id: String? = null,
        val wjjAdv: Int? = null,
        val url: String? = null,
        val andImg: String? = null,
        val duration: Int? = null,
        val modifyStatus: Int? = null,
    )
}
