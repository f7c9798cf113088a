package com.galdeza.providence.stream.data

/**
 * 直播间成员头像信息
 */
data class LiveMemberInfo(var id: String?, var faceUrl: String?, var name: String?)
