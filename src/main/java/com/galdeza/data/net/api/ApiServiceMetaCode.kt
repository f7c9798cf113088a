/*
 * Declares typed request descriptions for one backend using Ktor's Resources plugin. Each nested
 * class is a @Resource whose path is a constant from the companion, and whose constructor
 * properties the plugin turns into query parameters, since no path uses {} placeholders. Every
 * resource extends ApiServiceMetaCode, so all of them share the same host and HTTPS setting. The
 * path constants are built from group prefixes, so editing a prefix moves every path under it.
 */
package com.galdeza.data.net.api

import io.ktor.resources.Resource

/**
 * Overrides host and isHttps from ApiService. Every nested resource inherits these two values, so
 * a change here applies to every endpoint at once.
 */
open class ApiServiceMetaCode : ApiService() {
    /**
     * Reads the companion's lazy host on each access; the lazy block itself runs only once.
     */
    override val host: String
        get() = Companion.host
    override val isHttps: Boolean
        get() = true

    /**
     * The path resolves to "/api/toolApi/verify", and name and idNo go into the query string.
     */
    @kotlinx.serialization.Serializable
    @Resource(path = verify)
    data class MetacodeVerify(val name: String, val idNo: String) :
        ApiServiceMetaCode()

    /**
     * The path resolves to "/api/identityApi/getIdentity"; sid, identityId and vsid become query
     * parameters.
     */
    @kotlinx.serialization.Serializable
    @Resource(path = Companion.getIdentity)
    data class GetIdentity(
        val sid: String,
        val identityId: String,
        val vsid: String
    ) : ApiServiceMetaCode()

    /**
     * The path resolves to "/api/contentApi/authentications", which sits under the content group
     * rather than the identity group.
     */
    @kotlinx.serialization.Serializable
    @Resource(path = authentications)
    data class Authentications(
        val channelId: String,
        val sid: String,
        val vsid: String,
        val type: String
    ) : ApiServiceMetaCode()


    /** 获取简历数据 */
    @kotlinx.serialization.Serializable
    @Resource(path = getVitae)
    data class GetVitae(val vsid: String, val type: String) : ApiServiceMetaCode()

    /** 获取基本信息 */
    @kotlinx.serialization.Serializable
    @Resource(path = Companion.getUserMsg)
    data class GetUserMsg(val sid: String) : ApiServiceMetaCode()

    /** 证书列表查询 */
    @kotlinx.serialization.Serializable
    @Resource(path = certificates)
    data class Certificates(
        val vsid: String,
        val page: Int = 1,
        val pageSize: Int = 1000
    ) : ApiServiceMetaCode()

    /**
     * The path resolves to "/api/identityApi/myList". Paging defaults to page 1 with 20 items,
     * unlike Certificates, which defaults to 1000 items.
     */
    @kotlinx.serialization.Serializable
    @Resource(path = myList)
    data class MyList(
        val sid: String,
        val vsid: String,
        val page: Int = 1,
        val pageSize: Int = 20
    ) : ApiServiceMetaCode()

    /** 所有类型公开的简历查询 */
    @kotlinx.serialization.Serializable
    @Resource(path = allList)
    data class AllList(val sid: String, val page: Int = 1, val pageSize: Int = 20) :
        ApiServiceMetaCode()

    /**
     * 删除简历信息
     */
    @kotlinx.serialization.Serializable
    @Resource(path = deleteVitaeMsg)
    data class DeleteVitaeMsg(val vsid: String? = null, val type: String? = null, val id: String? = null) :
        ApiServiceMetaCode()

    /**
     * 导入简历基本信息
     */
    @kotlinx.serialization.Serializable
    @Resource(path = linkVitaeMsg)
    data class LinkVitaeMsg(val vsid: String, val type: String, val ids: String) :
        ApiServiceMetaCode()


    /**
     * This is a plain class with no properties, so its URL is only the path
     * "/api/commonApi/getVersion". Being a plain class, two instances are not equal by value.
     */
    @kotlinx.serialization.Serializable
    @Resource(path = getVersion)
    class GetVersion : ApiServiceMetaCode()

    /**
     * Has no parameters; resolves to "/api/commonApi/homePageConfigList".
     */
    @kotlinx.serialization.Serializable
    @Resource(path = homePageConfigList)
    class HomePageConfigList : ApiServiceMetaCode()

    /**
     * 保存简历信息
     */
    @kotlinx.serialization.Serializable
    @Resource(path = saveVitae)
    class SaveVitae : ApiServiceMetaCode()

    /**
     * 保存荣誉奖项到元码
     */
    @kotlinx.serialization.Serializable
    @Resource(path = saveVitaeAwards)
    class SaveVitaeAwards : ApiServiceMetaCode()

    /**
     * 保存作品信息到元码
     */
    @kotlinx.serialization.Serializable
    @Resource(path = saveVitaeWork)
    class SaveVitaeWork : ApiServiceMetaCode()

    /**
     * 保存用户简历基本信息
     */
    @kotlinx.serialization.Serializable
    @Resource(path = saveUserMsg)
    class SaveUserMsg : ApiServiceMetaCode()

    /**
     * 保存证书信息
     */
    @kotlinx.serialization.Serializable
    @Resource(path = saveCertificate)
    class SaveCertificate : ApiServiceMetaCode()

    /**
     * 反馈意见上传个函数
     */
    @kotlinx.serialization.Serializable
    @Resource(path = collectFeedback)
    data class feedBackPost(
        val sid: String,
        val contactWay: String,
        val contactName: String,
        val text: String,
        val images: String
    ) : ApiServiceMetaCode()


    /**
     * The path resolves to "/api/contentApi/channels", with page and pageSize as the only
     * parameters.
     */
    @kotlinx.serialization.Serializable
    @Resource(path = channels)
    data class Channels(
        val page: Int = 1,
        val pageSize: Int = 20
    ) : ApiServiceMetaCode()



    /**
     * The path resolves to "/api/newsApi/getNews", with default paging of page 1 and 20 items.
     */
    @kotlinx.serialization.Serializable
    @Resource(path = getNews)
    data class GetNews(
        val page: Int = 1,
        val pageSize: Int = 20
    ) : ApiServiceMetaCode()



    /**
     * The path is "/api/newsApi/get", not getNewsDetail, because the constant's value ends in
     * "get"; nid is sent as a query parameter.
     */
    @kotlinx.serialization.Serializable
    @Resource(path = getNewsDetail)
    data class GetNewsDetail(val nid : String) : ApiServiceMetaCode()

    /**
     * Has no parameters; resolves to "/api/newsApi/readAll".
     */
    @kotlinx.serialization.Serializable
    @Resource(path = setNewsReadAll)
    class SetNewsReadAll : ApiServiceMetaCode()

    companion object {
        // Every group prefix below starts from this root, so changing it moves every endpoint.
        const val api = "/api"

        const val toolApi = "$api/toolApi"
        const val verify = "$toolApi/verify"

        const val identityApi = "$api/identityApi"
        const val getIdentity = "$identityApi/getIdentity"
        const val getUserMsg = "$identityApi/getUserMsg"
        const val saveUserMsg = "$identityApi/saveUserMsg"
        const val allList = "$identityApi/allList"
        const val myList = "$identityApi/myList"


        const val userApi = "$api/userApi"
        const val getVitae = "$userApi/getVitae"
        const val certificates = "$userApi/certificates"
        const val linkVitaeMsg = "$userApi/linkVitaeMsg"
        const val deleteVitaeMsg = "$userApi/deleteVitaeMsg"
        const val saveVitae = "$userApi/saveVitae"
        const val saveVitaeAwards = "$userApi/saveVitaeAwards"
        const val saveVitaeWork = "$userApi/saveVitaeWork"
        const val saveCertificate = "$userApi/saveCertificate"

        const val commonApi = "$api/commonApi"
        const val getVersion = "$commonApi/getVersion"
        const val homePageConfigList = "$commonApi/homePageConfigList"
        const val collectFeedback = "$commonApi/collectFeedback"

        const val contentApi = "$api/contentApi"
        const val authentications = "$contentApi/authentications"
        const val channels = "$contentApi/channels"


        const val newsApi = "$api/newsApi"
        const val getNews = "$newsApi/getNews"
        // The constant's name and its path segment differ: the value is "/api/newsApi/get".
        const val getNewsDetail = "$newsApi/get"
        const val setNewsReadAll = "$newsApi/readAll"


        // The host is computed once on first access, and the class's host getter returns this
        // value.
        val host: String by lazy { "api.example" }
        val url: String by lazy { "https://$host" }
    }
}
