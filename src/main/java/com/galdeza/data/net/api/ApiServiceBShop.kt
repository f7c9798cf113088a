/*
 * Describes the merchant-side HTTP endpoints as Ktor type-safe resources. Each nested data class
 * is one request: its @Resource path comes from a companion constant, and its constructor
 * properties, mostly strings, become query parameters when a Ktor client builds the URL from an
 * instance. Every request class inherits from ApiServiceBShop, so all of them report the same host
 * and HTTPS flag through the overrides below. The host is computed lazily in the companion and
 * shared by every instance and by url.
 */
package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/**
 * 商家端（B 端）店铺接口：入驻申请、店铺信息、商品分组、商品发布与编辑
 */
@Serializable
@Resource("/")
open class ApiServiceBShop : ApiService() {
    /**
     * Reads the companion's lazy host on every access instead of storing it, so all request
     * instances share one value. Having no backing field, it is not among the serialized
     * properties that become query parameters.
     */
    override val host: String
        get() = Companion.host
    /**
     * Fixed to true for every request in this class, matching the https scheme that url in the
     * companion builds.
     */
    override val isHttps: Boolean
        get() = true

    /** 订单列表，[orderId] 为搜索的订单号，[state] 为空时是全部订单，"2" 待发货，"3" 已发货 */
    @Serializable
    @Resource(orders)
    data class Orders(val uid: String, val orderid: String, val state: String, val page: String) : ApiServiceBShop()

    /** 售后（退货退款）列表 */
    @Serializable
    @Resource(refundList)
    data class RefundList(val uid: String, val page: String) : ApiServiceBShop()

    /** 订单详情 */
    @Serializable
    @Resource(order)
    data class Order(val id: String) : ApiServiceBShop()

    /** 售后详情（按订单） */
    @Serializable
    @Resource(refund)
    data class Refund(val id: String) : ApiServiceBShop()

    /** 售后详情（按售后单 id） */
    @Serializable
    @Resource(refundById)
    data class RefundById(val id: String) : ApiServiceBShop()

    /** 同意买家退货，等待买家寄回 */
    @Serializable
    @Resource(orderRefundBackGoods)
    data class OrderRefundBackGoods(val id: String) : ApiServiceBShop()

    /** 审核售后：[state] "2" 同意退款，"3" 拒绝，[desc] 为拒绝原因 */
    @Serializable
    @Resource(refundOrderCheck)
    data class RefundOrderCheck(val id: String, val state: String, val desc: String) : ApiServiceBShop()

    /** 通知买家自提 */
    @Serializable
    @Resource(notifyOrder)
    data class NotifyOrder(val id: String, val uid: String) : ApiServiceBShop()

    /** 修改收货地址 */
    @Serializable
    @Resource(editAddress)
    data class EditAddress(val id: String, val name: String, val phone: String, val address: String) : ApiServiceBShop()

    /** 发货：快递（快递公司和单号）或自提（门店），[goods_arr] 为发货的商品和数量 */
    @Serializable
    @Resource(express)
    data class Express(
        val id: String,
        val express_id: String,
        val express_num: String,
        val store_id: String,
        val uid: String,
        val goods_arr: String
    ) : ApiServiceBShop()

    /** 快递公司 */
    @Serializable
    @Resource(expressList)
    data class ExpressList(val uid: String) : ApiServiceBShop()

    /** 修改物流信息 */
    @Serializable
    @Resource(editExpress)
    data class EditExpress(val id: String, val express_id: String, val express_num: String, val exp_id: String) : ApiServiceBShop()

    /** 商家的自提门店 */
    @Serializable
    @Resource(sellerStore)
    data class SellerStore(val uid: String) : ApiServiceBShop()

    /** 订单的包裹 */
    @Serializable
    @Resource(orderMoreExp)
    data class OrderMoreExp(val id: String) : ApiServiceBShop()

    /** 包裹的物流轨迹 */
    @Serializable
    @Resource(getExpress)
    data class GetExpress(val id: String, val exp_id: String) : ApiServiceBShop()

    /** 退货的物流轨迹 */
    @Serializable
    @Resource(getRefundExpress)
    data class GetRefundExpress(val id: String, val exp_id: String) : ApiServiceBShop()

    /** 备货（自提）进度 */
    @Serializable
    @Resource(step)
    data class Step(val id: String) : ApiServiceBShop()

    /** 店铺收支记录，[date] 为年月，[type] 0 全部，1 收入，2 支出 */
    @Serializable
    @Resource(shopRecord)
    data class ShopRecord(val uid: String, val date: String, val type: String) : ApiServiceBShop()

    /** 入驻申请结果 */
    @Serializable
    @Resource(applyShopInfo)
    data class ApplyShopInfo(val sid: String) : ApiServiceBShop()

    /** 提交入驻申请 */
    @Serializable
    @Resource(applyShopUser)
    data class ApplyShopUser(
        val uid: String,
        val commercial_name: String,
        val credit_code: String,
        val registered_address: String,
        val management_start_time: String,
        val management_stop_time: String,
        val business_licence_img: String,
        val identification_card1_img: String,
        val identification_card2_img: String,
        val certificates_code: String,
        val certificates_name: String,
        val identity_start_time: String,
        val identity_stop_time: String,
        val store_name: String,
        val service_phone: String,
        val category_pid: String,
        val category: String,
        val store_logo: String,
        val aptitude_images: String
    ) : ApiServiceBShop()

    /** 入驻类目 */
    @Serializable
    @Resource(getApplyGroup)
    data class GetApplyGroup(val uid: String) : ApiServiceBShop()

    /** 商品分类 */
    @Serializable
    @Resource(getGoodsGroup)
    data class GetGoodsGroup(val id: String?, val uid: String) : ApiServiceBShop()

    /** 店铺分类 */
    @Serializable
    @Resource(getShopGroup)
    data class GetShopGroup(val shopId: String) : ApiServiceBShop()

    /** 店铺信息 */
    @Serializable
    @Resource(getShopInfo)
    data class GetShopInfo(val id: String) : ApiServiceBShop()

    /** 发布商品 */
    @Serializable
    @Resource(goodsAdd)
    data class GoodsAdd(
        val uid: String?,
        val state: String?,
        val title: String?,
        val ads: String?,
        val price: String?,
        val prices: String?,
        val kg: String?,
        val yunfei: String?,
        val unit: String?,
        val min_buy_num: String?,
        val simg: String?,
        val video: String?,
        val banner_img: String?,
        val info_img: String?,
        val category_id: String?,
        val storage: String?,
        val is_refund: String?,
        val groupid3: String?
    ) : ApiServiceBShop()

    /** 编辑商品 */
    @Serializable
    @Resource(goodsEdit)
    data class GoodsEdit(
        val uid: String?,
        val id: String?,
        val state: String?,
        val title: String?,
        val ads: String?,
        val price: String?,
        val prices: String?,
        val kg: String?,
        val yunfei: String?,
        val unit: String?,
        val min_buy_num: String?,
        val simg: String?,
        val video: String?,
        val banner_img: String?,
        val info_img: String?,
        val category_id: String?,
        val storage: String?,
        val is_refund: String?,
        val groupid3: String?
    ) : ApiServiceBShop()

    /** 商品详情 */
    @Serializable
    @Resource(goodsInfo)
    data class GoodsInfo(val id: String) : ApiServiceBShop()

    // --- shop part: goods list and states, coupons ---

    /** 商品列表，[audit_status] 为列表类型（上架、下架…），[isMaterial] "2" 为选择优惠商品时的筛选 */
    @Serializable
    @Resource(getGoodsList)
    data class GetGoodsList(
        val shop_id: String, val audit_status: String, val goods_name: String, val page: String, val limit: String, val isMaterial: String
    ) : ApiServiceBShop()

    /** 商品上下架 */
    @Serializable
    @Resource(changeGoodsState)
    data class ChangeGoodsState(val id: String, val state: String) : ApiServiceBShop()

    /** 修改商品属性 */
    @Serializable
    @Resource(goodsEditAttr)
    data class GoodsEditAttr(val shop_id: String, val goods_id: String, val type: String, val state: String) : ApiServiceBShop()

    /** 店铺优惠券列表 */
    @Serializable
    @Resource(shopCouponList)
    data class ShopCouponList(val uid: String, val page: String) : ApiServiceBShop()

    /** 优惠券显示或隐藏 */
    @Serializable
    @Resource(editCouponAttr)
    data class EditCouponAttr(val id: String) : ApiServiceBShop()

    /** 删除优惠券 */
    @Serializable
    @Resource(delCoupon)
    data class DelCoupon(val id: String) : ApiServiceBShop()

    /** 添加优惠券 */
    @Serializable
    @Resource(addCoupon)
    data class AddCoupon(
        val uid: String, val title: String, val filled: String, val discount: String, val starttime: String, val endtime: String,
        val state: String, val is_show: String, val receive_number: String, val num: String, val goods_id: String
    ) : ApiServiceBShop()

    /** 编辑优惠券 */
    @Serializable
    @Resource(editCoupon)
    data class EditCoupon(
        val id: String, val uid: String, val title: String, val filled: String, val discount: String, val starttime: String,
        val endtime: String, val state: String, val is_show: String, val receive_number: String, val num: String, val goods_id: String
    ) : ApiServiceBShop()

    /** 店铺分类（两级）管理列表 */
    @Serializable
    @Resource(getCateList)
    data class GetCateList(val shop_id: String) : ApiServiceBShop()

    /** 添加店铺分类，[pid] 为上级分类，一级分类为 "0" */
    @Serializable
    @Resource(addCate)
    data class AddCate(
        val shop_id: String, val title: String, val state: String, val isnav: String, val ord: String, val pid: String, val simg: String
    ) : ApiServiceBShop()

    /** 编辑店铺分类 */
    @Serializable
    @Resource(editCate)
    data class EditCate(
        val id: String, val shop_id: String, val title: String, val state: String, val isnav: String, val ord: String, val simg: String
    ) : ApiServiceBShop()

    /** 店铺分类显示或隐藏 */
    @Serializable
    @Resource(switchClassifyVisible)
    data class SwitchClassifyVisible(val id: String?) : ApiServiceBShop()

    /** 删除店铺分类（连同其子分类） */
    @Serializable
    @Resource(delCate)
    data class DelCate(val id: String?) : ApiServiceBShop()

    companion object {
        const val api = "/Api/Bshop"
        /**
         * Orders sends uid, orderid, state and page as query parameters on this path; for example,
         * state "2" with page "1" asks for the first page of orders awaiting shipment.
         */
        const val orders = "$api/orders"
        const val refundList = "$api/refundList"
        const val order = "$api/order"
        /**
         * Refund and RefundById both carry only an id, so the path chosen here alone decides
         * whether that id is read as an order id or an after-sale id. A mixed-up id still builds a
         * valid URL.
         */
        const val refund = "$api/refund"
        const val refundById = "$api/refundById"
        const val orderRefundBackGoods = "$api/orderRefundBackGoods"
        /**
         * RefundOrderCheck always sends desc alongside state, so an approval ("2") must still
         * supply a desc string because the property is non-null.
         */
        const val refundOrderCheck = "$api/refundOrderCheck"
        const val notifyOrder = "$api/notifyOrder"
        const val editAddress = "$api/editAddress"
        /**
         * Express has non-null properties for both delivery modes, so a courier shipment still
         * passes some store_id and a pickup still passes express_id and express_num. goods_arr is
         * a single string, not a list.
         */
        const val express = "$api/express"
        const val expressList = "$api/expressList"
        const val editExpress = "$api/editExpress"
        const val sellerStore = "$api/sellerStore"
        const val orderMoreExp = "$api/orderMoreExp"
        const val getExpress = "$api/getExpress"
        const val getRefundExpress = "$api/getRefundExpress"
        const val step = "$api/step"
        const val shopRecord = "$api/shopRecord"
        /**
         * applyShopInfo is queried by sid, whereas the submission at applyShopUser and most other
         * endpoints here identify the merchant by uid.
         */
        const val applyShopInfo = "$api/applyShopInfo"
        const val applyShopUser = "$api/applyShopUser"
        const val getApplyGroup = "$api/getApplyGroup"
        /**
         * GetGoodsGroup is the only request in this group with a nullable id, so it can be built
         * with id null while uid stays required.
         */
        const val getGoodsGroup = "$api/getGoodsGroup"
        const val getShopGroup = "$api/getShopGroup"
        const val getShopInfo = "$api/getShopInfo"
        /**
         * goodsAdd and goodsEdit take the same field list, with GoodsEdit adding only id. A field
         * added to one request class has to be added to the other for the two forms to stay alike.
         */
        const val goodsAdd = "$api/goodsAdd"
        const val goodsEdit = "$api/goodsEdit"
        const val goodsInfo = "$api/goodsInfo"
        // --- shop part ---
        const val getGoodsList = "$api/getGoodsList"
        /**
         * ChangeGoodsState acts on one product by id, while goodsEditAttr below is scoped by
         * shop_id and goods_id and picks the attribute through type.
         */
        const val changeGoodsState = "$api/changeGoodsState"
        const val goodsEditAttr = "$api/goodsEditAttr"
        /**
         * AddCoupon and EditCoupon share the coupon fields, with EditCoupon adding id. goods_id is
         * one string for the linked goods, which are picked from GetGoodsList called with
         * isMaterial "2".
         */
        const val shopCouponList = "$api/shopCouponList"
        const val editCouponAttr = "$api/editCouponAttr"
        const val delCoupon = "$api/delCoupon"
        const val addCoupon = "$api/addCoupon"
        const val editCoupon = "$api/editCoupon"
        /**
         * The category endpoints form a two-level tree. AddCate places a node under pid ("0" for
         * top level), but EditCate has no pid, so an edit cannot move a category to another
         * parent.
         */
        const val getCateList = "$api/getCateList"
        const val addCate = "$api/addCate"
        const val editCate = "$api/editCate"
        const val switchClassifyVisible = "$api/switchClassifyVisible"
        /**
         * DelCate and SwitchClassifyVisible take a nullable id, unlike the other single-id
         * requests in this class.
         */
        const val delCate = "$api/delCate"

        /**
         * Computed once on first access, then shared by host and url.
         */
        val host: String by lazy { ecoParams("bshop.example", "bshop.example") }
        /**
         * Built from host, so the first read of url also triggers host's one-time computation. The
         * scheme is fixed to https, in step with isHttps.
         */
        val url: String by lazy { "https://$host" }
    }
}
