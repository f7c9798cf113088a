/*
 * Carries a seller's order and money figures as nullable strings, passable in Android bundles and
 * decodable by kotlinx.serialization.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so missing keys decode without error.
 */
@Parcelize
@Serializable
data class SellerDataBean(var day_order: String?=null,
                          var day_order_money: String?=null,
                          var shop_money: String?=null,
                          var daren_money: String?=null,
                          var total_money: String?=null) : Parcelable
