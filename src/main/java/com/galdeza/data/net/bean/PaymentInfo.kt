/*
 * Describes a payment request and carries it between Android components, through both kotlinx
 * serialization and hand-written Parcel code. writeToParcel and CREATOR.createFromParcel share one
 * field layout and must read and write it in the same order. Nullable Booleans, the expand object
 * and the extra-params map each get a presence int first. expand is handled by PaymentExpandInfo's
 * own parcel methods. Unset values default to -1 for selectId and orderType, 0.00 for price and 1
 * for copies.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * kotlinx serialization builds its serializer from these constructor properties and defaults,
 * separately from the parcel code, so a new property needs handling in both places.
 */
@Serializable
data class PaymentInfo(
    val selectId:Int = -1, //默认选中支付方式 全局唯一
    val orderType:Int = -1, //订单类型 0-虚拟支付 1-点播支付
    val price:Double = 0.00, //发起的金额，单位为元
    val isQrPay:Boolean?  = false, //是否为订单支付， 微信小程序使用
    val wechat:Boolean?  = false, //微信支付可用
    val ali:Boolean?  = false, //支付宝支付可用
    val wjj:Boolean?  = false, //OTT无忧荟支付可用
    val union:Boolean?  = false, //银联支付可用
    val isGroup:Boolean?  = false, //ali and wechat
    val title:String?  = null, //第三方订单支付 主持商品名称
    val orderId:String? = null,  //服务端订单id (订单业务id)
    val fromId:String?  = null, //分账方id
    val toId:String?  = null,   //收款方id
    val notifyUrl:String?  = null, //第三方订单支付 回调地址
    val jumpType:String?  = null, //跳转类别，默认为空  0-支付完成跳转商详， 1-跳转点播
    val toFace:String?  = null,   //关联的收款方头像，用于收款台面展示
    val expand:PaymentExpandInfo? = null,
    val toName:String?  = null, //收款方昵称
    val remark:String?  = null, //备注
    val toType:String?  = null, //收款方类型
    val couponFee:String? = null,//优惠金额，单位为元
    val balanceFee:String?  = null, //余额抵扣金额，单位为元
    val extraParamsMap:Map<String,String>? = null,
    val copies:Int = 1
):Parcelable {
    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents():Int {
        return 0
    }

    /**
     * Fields are written in constructor order, and only CREATOR below knows how to read this
     * layout back.
     */
    override fun writeToParcel(dest:Parcel,flags:Int) {
        dest.writeInt(selectId)
        dest.writeInt(orderType)
        dest.writeDouble(price)
        // Each nullable Boolean is a presence int followed by a value int: true writes 1,1, false
        // writes 1,0, and null writes a single 0, so later fields start one slot earlier.
        if (isQrPay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isQrPay!!) 1 else 0)
        }
        if (wechat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (wechat!!) 1 else 0)
        }
        if (ali == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (ali!!) 1 else 0)
        }
        if (wjj == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (wjj!!) 1 else 0)
        }
        if (union == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (union!!) 1 else 0)
        }
        if (isGroup == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isGroup!!) 1 else 0)
        }
        // writeString takes null directly and readString returns it, so the strings need no
        // presence flag.
        dest.writeString(title)
        dest.writeString(orderId)
        dest.writeString(fromId)
        dest.writeString(toId)
        dest.writeString(notifyUrl)
        dest.writeString(jumpType)
        dest.writeString(toFace)
        // After the flag, expand writes its own fields inline, so PaymentExpandInfo.CREATOR must
        // consume exactly what its writeToParcel writes.
        if (expand == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            expand.writeToParcel(dest,flags)
        }
        dest.writeString(toName)
        dest.writeString(remark)
        dest.writeString(toType)
        dest.writeString(couponFee)
        dest.writeString(balanceFee)
        // The map is written as a flag, a size, then alternating keys and values in iteration
        // order; for example {"a":"1"} writes 1, 1, "a", "1".
        if (extraParamsMap == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(extraParamsMap!!.size)
            for ((key,value) in extraParamsMap!!) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        // copies is the last field; a new field must take the same position in both writeToParcel
        // and createFromParcel.
        dest.writeInt(copies)
    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<PaymentInfo> = object:Parcelable.Creator<PaymentInfo> {
            // Reads mirror the write order exactly; one missed or extra read misaligns every field
            // after it.
            override fun createFromParcel(parcel:Parcel):PaymentInfo {
                var selectId:Int = parcel.readInt()
                var orderType:Int = parcel.readInt()
                var price:Double = parcel.readDouble()
                // A 0 flag yields null without reading a value int; otherwise any nonzero value
                // int becomes true.
                var isQrPay:Boolean? = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                }
                var wechat:Boolean? = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                }
                var ali:Boolean? = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                }
                var wjj:Boolean? = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                }
                var union:Boolean? = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                }
                var isGroup:Boolean? = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                }
                var title:String? = parcel.readString()
                var orderId:String?  = parcel.readString()
                var fromId:String?  = parcel.readString()
                var toId:String?  = parcel.readString()
                var notifyUrl:String?  = parcel.readString()
                var jumpType:String?  = parcel.readString()
                var toFace:String? = parcel.readString()
                // A nonzero flag hands the parcel to PaymentExpandInfo's creator, which reads its
                // fields from the current position.
                var expand:PaymentExpandInfo? = if (parcel.readInt() == 0) {
                    null
                } else {
                    PaymentExpandInfo.CREATOR.createFromParcel(parcel)
                }
                var toName:String? = parcel.readString()
                var remark:String? = parcel.readString()
                var toType:String? = parcel.readString()
                var couponFee:String? = parcel.readString()
                var balanceFee:String? = parcel.readString()
                // The map is rebuilt as a LinkedHashMap sized from the written count, so entries
                // keep the order they were written in.
                var extraParamsMap:Map<String,String>? = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val map = LinkedHashMap<String?,String?>(size)
                    for (i in 0..<size) {
                        map[parcel.readString()] = parcel.readString()
                    }
                    map as Map<String,String>
                }
                // copies is read last, matching its place in writeToParcel.
                var copies:Int = parcel.readInt()
                // Arguments are positional and must follow the constructor's declaration order,
                // since several neighbouring fields share the same type.
                return PaymentInfo(
                    selectId,
                    orderType,
                    price,
                    isQrPay,
                    wechat,
                    ali,
                    wjj,
                    union,
                    isGroup,
                    title,
                    orderId,
                    fromId,
                    toId,
                    notifyUrl,
                    jumpType,
                    toFace,
                    expand,
                    toName,
                    remark,
                    toType,
                    couponFee,
                    balanceFee,
                    extraParamsMap,
                    copies
                )
            }

            // Parcel uses this to allocate arrays when reading lists or arrays of PaymentInfo.
            override fun newArray(size:Int):Array<PaymentInfo?> {
                return arrayOfNulls<PaymentInfo>(size)
            }
        }
    }
}
