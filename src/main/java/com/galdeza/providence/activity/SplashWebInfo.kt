/*
 * Bundles a page title with its URL as a Parcelable, and offers fixed singleton instances for the
 * app's agreement and policy pages.
 */
package com.galdeza.providence.activity

import android.os.Parcel
import android.os.Parcelable

open class SplashWebInfo(val title: String, val url: String) : Parcelable {
    object WebDestroyInfo :
        SplashWebInfo("用户注销协议", "https://h5.example/logoutApplication.html")

    object WebDestroyPolicy :
        SplashWebInfo("用户注销协议", "https://h5.example/logout.html")

    object WebFaceRecognitionPolicy : SplashWebInfo(
        "人脸识别用户信息采集协议",
        "https://img.example/term/faceRecognition.html"
    )

    object WebPrivacyAgreement :
        SplashWebInfo("隐私协议", "https://h5.example/privacy.html")

    object WebProtectionPolicy :
        SplashWebInfo("隐私政策", "https://h5.example/privacy.html")

    object WebServiceAgreement :
        SplashWebInfo("用户协议", "https://h5.example/agreement.html")

    override fun describeContents() = 0

    /**
     * Writes title before url, and createFromParcel reads them back in that same order, so the two
     * must stay in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<SplashWebInfo> {
        /**
         * Builds a plain SplashWebInfo, never one of the singleton objects, so after unparceling,
         * identity or `is` checks against those objects fail. A null string read from the parcel
         * throws here.
         */
        override fun createFromParcel(parcel: Parcel) =
            SplashWebInfo(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<SplashWebInfo>(size)
    }
}
