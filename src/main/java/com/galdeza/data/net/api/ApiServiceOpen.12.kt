package com.galdeza.data.net.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/")
open class ApiServiceOpen : ApiService("", false) {
    companion object {
        /**
         * Read once on first use and cached, so later changes to the stored "host" JSON are
         * ignored; throws NullPointerException when "www_host" is missing.
         */
        val host: String by lazy {
            Gson().fromJson(MMKV.defaultMMKV()?.getString("host", ""), JsonObject::class.java)
                ?.get("www_host")
                ?.asString!!
        }
        /**
         * Forces host, so it fails the same way.
         */
        val url: String by lazy { "https://${host}/" }
    }

    @Serializable
    @Resource("/open/api2/user/loginIn3rdForMetaCode")
    data class LoginIn3rdForMetaCode(val thirdPartyPlat: Int, val thirdPartyId: String, val frmId: String) :
        ApiServiceOpen()

    @Serializable
    @Resource("/open/api2/user/loginInMetaCode")
    data class LoginInMetaCode(val userName: String, val countryCode: String, val verificationCode: String) :
        ApiServiceOpen()
}
