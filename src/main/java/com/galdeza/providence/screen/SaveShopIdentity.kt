/*
 * Maps the positional authInfo entries of an UpdateAuthInfo onto the named fields of saveShopMsg
 * and adds the shop id from UserInfoStore. Each field reads a fixed index, so the authInfo order
 * must match. An absent entry or msg becomes an empty string instead of failing.
 */
package com.galdeza.providence.screen

import com.galdeza.core.util.DateTimeUtils
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.repository.saveShopMsg
import com.galdeza.providence.viewmodel.UpdateAuthInfo

/**
 * Date fields come from nested list entries. Dots become hyphens, so "2020.01.05" becomes
 * "2020-01-05", then the text is parsed by stringToLong. The result is divided by 1000 and
 * stringified, so 1700000123456 becomes "1700000123". The end date is "-1" when the third sub-item
 * of entry 3 is exactly "true". Index 5 is never read. Index 13 supplies both its authInfoId and
 * its msg.
 */
suspend fun saveShopIdentity(info: UpdateAuthInfo) = saveShopMsg(
    shopId = UserInfoStore.id,//商户ID
    principalType = info.authInfo.getOrNull(0)?.msg.orEmpty(),//管理者类型
    shopType = info.authInfo.getOrNull(1)?.msg.orEmpty(),//门店类型
    shopName = info.authInfo.getOrNull(2)?.msg.orEmpty(),//门店名称
    permanentBeginTime = (DateTimeUtils.stringToLong(
        info.authInfo.getOrNull(3)?.list?.getOrNull(0)?.msg.orEmpty().replace(".", "-"), false
    ).div(1_000L)).toString(),//营业开始时间(时间戳)
    permanentEndTime = if (info.authInfo.getOrNull(3)?.list?.getOrNull(2)?.msg == "true") "-1" else (DateTimeUtils.stringToLong(
        info.authInfo.getOrNull(3)?.list?.getOrNull(1)?.msg.orEmpty().replace(".", "-"), false
    ).div(1_000L)).toString(),//营业结束时间(时间戳)
    cardNo = info.authInfo.getOrNull(4)?.msg.orEmpty(),//联系人证件号
    contact = info.authInfo.getOrNull(6)?.msg.orEmpty(),//联系人姓名
    contactMobile = info.authInfo.getOrNull(7)?.msg.orEmpty(),//联系人手机
    province = info.authInfo.getOrNull(8)?.msg.orEmpty(),//省编码
    city = info.authInfo.getOrNull(9)?.msg.orEmpty(),//市编码
    cardStartTime = (DateTimeUtils.stringToLong(
        info.authInfo.getOrNull(10)?.list?.getOrNull(0)?.msg.orEmpty().replace(".", "-"), false
    ).div(1_000L)).toString(),//证件开始日期(时间戳)
    cardEndTime = (DateTimeUtils.stringToLong(
        info.authInfo.getOrNull(10)?.list?.getOrNull(1)?.msg.orEmpty().replace(".", "-"), false
    ).div(1_000L)).toString(),//证件结束日期(时间戳)
    osspid = info.authInfo.getOrNull(11)?.msg.orEmpty(),//营业执照照片
    cartIdFront = info.authInfo.getOrNull(12)?.msg.orEmpty(),//法人身份证正面照片
    cartIdBack = info.authInfo.getOrNull(13)?.authInfoId.orEmpty(),//法人身份证反面照片(服务器链接)
    cartIdBackOss = info.authInfo.getOrNull(13)?.msg.orEmpty(),//法人身份证反面照片(oss链接)
    handCartId = info.authInfo.getOrNull(14)?.msg.orEmpty(),//手持法人与证件照片
    accountPic = info.authInfo.getOrNull(15)?.msg.orEmpty()//开户照片
)
