package com.galdeza.data.net.bean

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

// Serializable holder of the common message fields; every field is optional and defaults to null.
// Types that no file defines (BfcfChannelInfo, PrivacyPolicy, Img, Info, Data, Prop, Info1, Wrong)
// are kept as raw JSON.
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
    val holidayThemeMap: HolidayThemeMap? = null, //节日风IPmap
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
    val categoryTag: List<CategoryTag>? = null,
    val categoryTagIds: List<String>? = null,
    val channelTab: List<String>? = null,
    val countryTag: List<CategoryTag>? = null,
    val subtitleTab: String? = null,
    val topicTab: List<String>? = null,
    val holidayTheme: HolidayTheme? = null,
    val bfcfChannelInfo: List<JsonElement>? = null,
    val privacyPolicy: JsonElement? = null,
    val popularSearch: List<String>? = null,
    val MarketTopLimitConfig: String? = null,
    val MarketTopLimitSwitch: String? = null,
    val MemberProtocolandPrivacy: String? = null,
    val VertifyFace: Int? = null,
    val androidIntapThemes: String? = null,
    val version: Int? = null, //后台统一版本
    val __typename: String? = null,
    private val `boolean`: Boolean? = null,
    val checkVersionUrl: String? = null,
    val color: String? = null,
    val downPath: String? = null,
    val imgs: List<JsonElement>? = null,
    val indent: List<Indent>? = null,
    val info: JsonElement? = null,
    val is_update: String? = null,
    val pushDistrict: List<PushDistrict>? = null,
    private val cp_url: String? = null,
    private val cp_url_adcnd: String? = null,
    private val cp_url_back: String? = null,
    private val cp_url_discovery: String? = null,
    private val cp_url_home: String? = null,
    private val cp_url_live_detail: String? = null,
    private val cp_url_multi_chat: String? = null,
    private val cp_url_music: String? = null,
    private val cp_url_my: String? = null,
    private val cp_url_sport: String? = null,
    private val cp_url_topic_detail: String? = null,
    private val cp_url_useredit: String? = null,
    private val cp_url_video_detail: String? = null,
    private val cp_url_webview: String? = null,
    val push: String? = null,
    val questionnaire: List<Questionnaire>? = null,
    val radioAccess: String? = null,
    val banners: List<String>? = null,
    val cpBaseonlineUrl: String? = null,
    val data: List<JsonElement>? = null,
    val dateBallot: String? = null,
    val datePhoto: String? = null,
    val dizhenInfo: String? = null,
    val isPlayVideo: String? = null,
    val logo: String? = null,
    val mazi: String? = null,
    val memberAdPic: List<@Contextual Any>? = null,
    val props: List<JsonElement>? = null,
    val info1: JsonElement? = null,
    val imgsServerList: List<ImgsServer>? = null,
    val status: Int? = null,
    val img: String? = null,
    val red: String? = null,
    val wei: String? = null,
    val wrongList: List<JsonElement>? = null,
    val childDrillGame: ChildDrillGame? = null,
    val colorList: List<Int>? = null,
    val city: String? = null,
    val items: List<Item>? = null,
    val uploadPicUrl: String? = null,
    val zi: String? = null,
    val allGameCardUrl: String? = null,
    val circle_types: List<String>? = null,
    val part_types: List<String>? = null,
    val total_prop: Int? = null,
    val hotSearchRule: String? = null,
    val rightList: List<Right>? = null,
    val callbackUrl: String? = null,
    val msg: String? = null,
    val status_url: String? = null,
    val versionCode: Int? = null,
    val versionInfo: String? = null,
    val webService: List<@Contextual Any>? = null,
    val openVote: Int? = null,
    val appid: String? = null,
    val androidAppVersionCode: String? = null,
    val androidAppUrl: String? = null,
    val androidAppUpdateContent: String? = null,
    @Contextual val maxPublishTime: Date? = null,
    @Contextual val minPublishTime: Date? = null,
    var unionUserStatus: Int? = null,
    var unionList: MutableList<UnionUser>? = null,
    var openScreenMsg: OpenScreenAdv? = null,
) {
    /**
     * Both categoryTag and countryTag decode into this type, so changing it changes both lists.
     */
    @Serializable
    data class CategoryTag(
        val colour: String? = null,
        val tagId: String? = null,
        val tagName: String? = null
    )

    @Serializable
    data class ChannelMsg(
        val channelId: String? = null,
        val channelName: String? = null,
        val channelType: String? = null,
        val flag: Boolean? = null,
        val pageUrl: String? = null,
        val sort: Int? = null
    )

    //节日主题
    /**
     * Fields are optional, and the mixed snake_case and camelCase names must stay as written to
     * match the payload.
     */
    @Serializable
    data class HolidayTheme(
        val androidClickAfter: String? = null,
        val androidClickBefore: String? = null,
        val androidImagePackage: String? = null,
        val androidShowSource: Int? = null,
        val androidStatus: Int? = null,
        val androidThemeId: String? = null,
        val androidThemeIdentify: String? = null,
        val androidUpdateType: Int? = null,
        val clickAfter: String? = null,
        val clickBefore: String? = null,
        val create_time: Long? = null,
        val endTime: Long? = null,
        val holidayThemeStatus: Int? = null,
        val id: String? = null,
        val iosId: String? = null,
        val iosThemeIdentify: String? = null,
        val ios_imagePackage: String? = null,
        val showSource: Int? = null,
        val sort: Int? = null,
        val startTime: Long? = null,
        val status: Int? = null,
        val title: String? = null,
        val updateType: Int? = null
    )

    // All fields are optional and default to null when absent from the payload
    @Serializable
    data class HolidayThemeMap(
        val androidIsShow: Int? = null, //安卓是否显示
        val currentTime: Long? = null, //当前时间戳
        val holidayTheme: HolidayTheme? = null, //具体节日风IP组合
        val isShow: Int? = null, //是否显示节日资源
    )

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
    data class IntegralMsg(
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

    // The backticks let the JSON key "interface", a Kotlin keyword, be the property name directly.
    @Serializable
    data class Indent(
        val contentType: String? = null,
        val contentTypeOnline: String? = null,
        val `interface`: String? = null,
        val interfaceOnline: String? = null,
    )

    @Serializable
    data class PushDistrict(
        val city: String? = null,
        val province: String? = null,
    )

    // Times and flags stay as unparsed strings; aState and canUpdate are not turned into booleans
    // here.
    @Serializable
    data class Questionnaire(
        val aState: String? = null,
        val beginTime: String? = null,
        val canUpdate: String? = null,
        val endTime: String? = null,
        val nine_route: String? = null,
        val qUrl: String? = null,
        val qt_id: String? = null,
        val title: String? = null,
    )

    @Serializable
    data class Logodata(
        val data: List<String?>? = null,
    )

    @Serializable
    data class ImgsServer(
        val __typename: String? = null,
        val allpath: String? = null,
        val allpathtest: String? = null,
        val listpath: String? = null,
        val listpathtest: String? = null,
        val name: String? = null,
    )

    // These are Int?, so a fractional or quoted number here fails decoding of the whole response
    // instead of becoming null.
    @Serializable
    data class ChildDrillGame(
        val hbHeight: Int? = null,
        val hbWidth: Int? = null,
    )

    @Serializable
    data class Item(
        val description: String? = null,
        val id: String? = null,
        val thumbnail: String? = null,
        val title: String? = null,
        val url: String? = null,
    )

    @Serializable
    data class Right(
        val score: String? = null,
        val toldcontent: String? = null,
    )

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

    @Serializable
    data class VersionMsg(
        val createTime: String? = null,
        val deviceType: String? = null,
        val downLoadUrl: String? = null,
        val forceUpdating: Boolean? = null,
        val greyTheme: String? = null,
        val id: String? = null,
        val msg: String? = null,
        val newest: Boolean? = null,
        val openScreenAdv: OpenScreenAdv? = null,
        val privacyVersion: Int? = null,
        val showGuide: Int? = null,
        val type: String? = null,
        val version: String? = null,
        val versionCode: String? = null
    )

    @Serializable
    data class Userterm(
        val desc: String? = null,
        val detailUrl: String? = null,
        val title: String? = null,
        val type: String? = null
    )

    @Serializable
    data class VideoCircleSources(
        val bottomSrc: String? = null,
        val categoryTag: List<CategoryTag>? = null,
        val changePath: String? = null,
        val channelName: String? = null,
        val defaultText: String? = null,
        val defaultTitle: String? = null,
        val describes: String? = null,
        val detailAddress: Int? = null,
        val id: Int? = null,
        val jumpAddress: String? = null,
        val labelColor: String? = null,
        val multipleCategory: Int? = null,
        val path: String? = null,
        val pic: String? = null,
        val protocolAddress: String? = null,
        val releaseButtonColor: String? = null,
        val signPic: String? = null,
        val signText: String? = null,
        val source: Int? = null,
        val text: String? = null,
        val title: String? = null,
        val topColor: String? = null,
        val videoType: String? = null
    )

    @Serializable
    data class WjjCommon(
        val phone: String? = null
    )
}
