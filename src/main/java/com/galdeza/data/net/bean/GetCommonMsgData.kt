package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

// Serializable holder of the common message fields; every field is optional and defaults to null.
@Serializable
data class GetCommonMsgData(
    val allMes: String? = null,
    val allowPublish: String? = null,
    val allowSendIM: String? = null,
    val allowShortVideo: String? = null,
    val bDownLoadUrl: String? = null,
    val cDownLoadUrl: String? = null,
    val channelMsg: List<ChannelMsg>? = null,
    val channelVer: String? = null,
    val disableLinks: Boolean? = null,
    val eleTicketUrl: String? = null,
    val familyMemberMax: String? = null,
    val greyTheme: String? = null,
    val h5JumpUrl: String? = null,
    val holidayThemeMap: HolidayThemeMap? = null,
    val identifying: Identifying? = null,
    val integralMsg: IntegralMsg? = null,
    val isOperating: Int? = null,
    val isYiDongBoxUser: Boolean? = null,
    val num: Int? = null,
    val openOrHideWalletState: String? = null,
    val refundReason: List<String>? = null,
    val remoteControlStatus: Boolean? = null,
    val selectedTab: Int? = null,
    val subType: String? = null,
    val subscribeIdentity: Boolean? = null,
    val unionUser: UnionUser? = null,
    val userterms: List<Userterm>? = null,
    val versionMsg: VersionMsg? = null,
    val videoCircleSourcesList: List<VideoCircleSources>? = null,
    val wjjCommon: WjjCommon? = null,
)
