/*
 * Holds one profile record that kotlinx.serialization can decode and Android can pass between
 * components as a Parcelable.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so decoding still succeeds when any key is missing.
 */
@Serializable
@Parcelize
data class VodSpInfo(
    val spName: String? = null, //名字
    val spId: String? = null, //id
    val spIcon: String? = null, //头像
    val attention: Boolean? = null, //关注列表有没有这个id
    val legalize: Boolean? = null, //是否认证
    val tagsName: String? = null, //专业认证
    val spDesc: String? = null
): Parcelable
