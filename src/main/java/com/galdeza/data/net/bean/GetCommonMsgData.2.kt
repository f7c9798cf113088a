package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/**
 * Every property is nullable but has no default, so an explicit JSON null decodes, while a missing
 * key throws MissingFieldException under default Json settings unless explicitNulls is false. Keys
 * not listed here also fail unless ignoreUnknownKeys is set. Several flag-like values are Strings,
 * so callers compare their text rather than test a Boolean.
 */
@Serializable
data class GetCommonMsgData(  val allMes: String?,
                              val allowPublish: String?,
                              val allowSendIM: String?,
                              val allowShortVideo: String?,
                              val bDownLoadUrl: String?,
                              val cDownLoadUrl: String?,
                              val channelMsg: List<ChannelMsg>?,
                              val channelVer: String?,
                              val disableLinks: Boolean?,
                              val eleTicketUrl: String?,
                              val familyMemberMax: String?,
                              val greyTheme: String?,
                              val h5JumpUrl: String?,
                              val holidayThemeMap: HolidayThemeMap?,
                              val identifying: Identifying?,
                              val integralMsg: IntegralMsg?,
                              val isOperating: Int?,
                              val isYiDongBoxUser: Boolean?,
                              val num: Int?,
                              val openOrHideWalletState: String?,
                              val refundReason: List<String?>?,
                              val remoteControlStatus: Boolean?,
                              val selectedTab: Int?,
                              val subType: String?,
                              val subscribeIdentity: Boolean?,
                              val unionUser: UnionUser?,
                              val userterms: List<Userterm?>?,
                              val versionMsg: VersionMsg?,
                              val videoCircleSourcesList: List<VideoCircleSources?>?,
                              val wjjCommon: WjjCommon?) {
}
