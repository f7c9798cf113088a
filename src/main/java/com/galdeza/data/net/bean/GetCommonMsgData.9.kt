package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

@Serializable
data class GetCommonMsgData(
    val IntegralMsg: IntegralMsg? = null,
    val __typename: String? = null,
    private val `boolean`: Boolean? = null,
    val checkVersionUrl: String? = null,
    val color: String? = null,
    val downPath: String? = null,
    val imgs: List<Img>? = null,
    val indent: List<Indent>? = null,
    val info: Info? = null,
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
    val radioAccess  : String? = null,
    val banners: List<String>? = null,
    val cpBaseonlineUrl: String? = null,
    val data: List<Data>? = null,
    val dateBallot: String? = null,
    val datePhoto: String? = null,
    val dizhenInfo: String? = null,
    val isPlayVideo: String? = null,
    val logo: String? = null,
    val mazi: String? = null,
    val memberAdPic: List<Any>? = null,
    val props: List<Prop>? = null,
    val info1: Info1? = null,
    val imgsServerList: List<ImgsServer>? = null,
    val status: Int? = null,
    val img: String? = null,
    val red: String? = null,
    val wei: String? = null,
    val wrongList: List<Wrong>? = null,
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
    val webService: List<Any>? = null,
    val openVote: Int? = null,

    
)
{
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
        val watchVideoH5: Int? = null,

        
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



    // Nested types follow the same rule: any key may be absent and decodes to null.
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
}
