package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/")
open class ApiServiceOpen : ApiService() {

    companion object {

        /**
         * Both values are read through their delegates on every access; this object keeps no copy,
         * so each read reflects the delegate's current value.
         */
        val host: String by connectHostDelegate
        val url: String by urlDelegate
    }


    /**
     * 第三方登录（手机号）
     */
    @Serializable
    @Resource("/open/api2/user/loginIn3rdAndMobileForMetaCode")
    data class LoginIn3rdAndMobileForMetaCode(
        val mobile:String,
        val countryCode:String,//手机号国际码
        val verificationCode:String,//验证码
        val thirdPartyPlat:Int,
        val thirdPartyId:String,
        val frmId:String,
        val nickName:String,
        val gender:String,
        val faceUrl:String,
        val location:String
    ):ApiServiceOpen()


}
