package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a response without "identifying" still decodes. Being
 * private, it is still serialized but cannot be read from outside this class.
 */
@Serializable
class GetCommonMsgData(private val identifying: Identifying? = null) {

    /**
     * The show flags are strings, not booleans, and any absent key decodes to null instead of
     * failing.
     */
    @Serializable
    data class Identifying(
        val jiayuan: String? = null,//是否显示嘉园 fei
        val jiayuanDesc: String? = null,//嘉园desc
        val jiayuanName: String? = null,//嘉园name 嘉园
        val moment: String? = null,//是否显示时刻 fei
        val momentName: String? = null,//时刻name 时刻
        val subscribe: String? = null,//是否显示订阅 fei
        val subscribeName: String? = null,//订阅name 关注
        val youxuan: String? = null,//是否显示优选 fei
        val youxuanName: String? = null//优选name tuijian
    )

    /**
     * readArticle  视频阅读总时长	1分钟
     * listenNovel  听小说时长		1分钟
     * watchVideo    看小视频次  1条
     * watchVideoH5  看web视频次   1条
     */
    @Serializable
    class IntegralMsg(
        val ShareDownLoadDebug: String? = null,
        val ShareDownLoadRelease: String? = null,
        val isShowIntegral: String? = null,
        val listenNovel: Int? = null,
        val readArticle: String? = null,
        val shareImgPathDebug: String? = null,
        val shareImgPathRelease: String? = null,
        val shareSubTitle: String? = null,
        val shareTitle: String? = null,
        val watchVideo: Int? = null,
        val watchVideoH5: Int? = null
    )
}
