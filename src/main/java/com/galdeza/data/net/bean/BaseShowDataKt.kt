/*
 * Lists showType string values as compile-time constants, gathered into one JVM class named by
 * this annotation.
 */
@file:JvmName("BaseShowDataKt")

package com.galdeza.data.net.bean

const val SHOW_TYPE_SMALL_IMAGE_HORIZONTAL = "small_image_horizontal"

const val SHOW_TYPE_AD_BANNER = "ad_banner" //广告区域

const val SHOW_TYPE_LATEST_RECORD = "latest_record"

const val SHOW_TYPE_TAG_HORIZONTAL_SCROLL = "tag_horizontal_scroll"

/**
 * Unlike the other values, this one is camelCase, so comparisons must use this exact spelling.
 */
const val SHOW_TYPE_SHOP_GROUP = "shopGroup"

const val SHOW_TYPE_BIG_IMAGE = "big_image"

const val SHOW_TYPE_TITLE = "title"

const val SHOW_TYPE_BANNER = "banner"

const val SHOW_TYPE_SMALL_IMAGE_VERTICAL = "small_image_vertical"

const val SHOW_TYPE_GOODS = "goods"

const val SHOW_TYPE_HOME_GIFT = "home_gift"  //首页礼物显示样式
