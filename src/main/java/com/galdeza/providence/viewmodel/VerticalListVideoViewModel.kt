package com.galdeza.providence.viewmodel

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.AlbumMsg
import com.galdeza.data.net.bean.ContentData

/**
 *各个频道的UGC视频列表是否免费
 */
fun paidOrFree(contentData: ContentData) = contentData.icon?.id == UserInfoStore.id ||
        contentData.product?.check == true ||
        contentData.product?.productType == "0" ||
        contentData.product?.productType == "4"

/**
 * 竖列表页面，合集是否免费
 */
fun isAlbumFree(albumMsg: AlbumMsg?) = !(albumMsg?.product != null &&
        (!albumMsg.product!!.albumProductType.isNullOrEmpty() && albumMsg.product!!.albumProductType != "0"))


/**
 * 竖列表页面，合集是否有权限
 */
fun isAlbumCheck(albumMsg: AlbumMsg?) = !(albumMsg?.product != null && albumMsg.product!!.check == false)

/**
 * 竖列表页面，视频是否免费
 */
fun isVideoFree(contentData: ContentData) = contentData.icon?.id == UserInfoStore.id ||
        contentData.product?.productType == "4" ||
        contentData.product?.productType == "0"

/**
 * 竖列表页面，视频是否有权限
 */
fun isVideoCheck(contentData: ContentData) = contentData.product?.check == true
