/*
 * Declares typed Ktor resource descriptions for shop, order, goods and dynamic-post endpoints.
 * Each nested data class pins a fixed path from the companion through its @Resource annotation.
 * None of those paths contains a placeholder, so Ktor's Resources format sends the constructor
 * properties as request parameters rather than path segments. Every subclass inherits HTTPS mode
 * and a host that reads the companion's lazily computed value, and the companion's url is built
 * from that same host.
 */
package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/**
 * The children extend this class by inheritance, not through a parent-typed property, so Ktor adds
 * no "/" prefix to them. Each child's path constant must therefore already be absolute.
 */
@Serializable
@Resource("/")
open class ApiServiceShop : ApiService() {
    override val isHttps: Boolean
        get() = true

    @Serializable
    @Resource(myOrderCount)
    data class GetMyOrderCount(val uid: String) : ApiServiceShop()

    /**
     * shop_id goes out as a parameter named exactly shop_id, because the property name is the
     * parameter name.
     */
    @Serializable
    @Resource(sellerCategory)
    data class SellerCategory(
        val shop_id: String
    ) : ApiServiceShop()

    @Serializable
    @Resource(isOrderPay)
    data class IsOrderPay(
        val orderId: String
    ) : ApiServiceShop()

    @Serializable
    @Resource(orderPay)
    data class OrderPay(
        val orderId: String
    ) : ApiServiceShop()

    @Serializable
    @Resource(goodsInfo)
    data class GoodsInfo(
        val uid: String,
        val id: String
    ) : ApiServiceShop()

    /**
     * 分享参数
     */
    @Serializable
    @Resource(getShareData)
    data class GetShareData(val type: String, val id: String, val ext: String?) : ApiServiceShop()

    /**
     * The defaults let callers omit id and type. For example, Upper(uid = "5") still sends type
     * "1" and an empty id, as long as the Resources format encodes default values.
     */
    @Serializable
    @Resource(upper)
    data class Upper(
            val uid: String,
            val id: String = "", //动态评论id
            val type: String = "1" //1=点赞，2=取消点赞
    ) : ApiServiceShop()

    /**
     * 动态评论列表
     */
    @Serializable
    @Resource(shopUserDynamicCommentList)
    data class ShopUserDynamicCommentList(
            val uid: String, //当前登陆id
            val id: String = "", //动态id
            val type: String = "", //类型 1资讯，2互动，3活动   动态相关评论的type为2
            val page:String=""
    ) : ApiServiceShop()

    /**
     * pid is the extra parameter that sets this apart from ShopUserDynamicCommentList, which takes
     * type and page instead.
     */
    @Serializable
    @Resource(shopUserDynamicCommentChild)
    data class ShopUserDynamicCommentChild(
            val uid: String, //当前登陆id
            val id: String = "", //动态id
            val pid: String = ""
    ) : ApiServiceShop()

    @Serializable
    @Resource(getCityList)
    data class GetCityList(val id: String) : ApiServiceShop()

    /**
     * 添加评论/二级评论
     */
    @Serializable
    @Resource(addDynamicComment)
    data class AddDynamicComment(
            val uid: String,
            val id: String, //动态id  或者评论的id
            val content: String, //评论内容
            val commentId: String = "0", // 一级评论添加时不用传递  二级评论回复必须传递  fid为 commentId
            val is_shop: String = "1" // 1时  是商城  2请求不传递
    ) : ApiServiceShop()

    /**
     * If id is left out, it defaults to an empty string rather than null, so the field is never
     * missing from the object.
     */
    @Serializable
    @Resource(delDynamicComment)
    data class DelDynamicComment(
            val uid: String,
            val id: String = "" //评论id
    ) : ApiServiceShop()

    /**
     * 发布动态：[img] 为逗号分隔的图片，[state] 1 公开，0 仅自己可见
     */
    @Serializable
    @Resource(addDynamic)
    data class AddDynamic(
            val shop_id: String,
            val title: String,
            val video: String,
            val longitude: String,
            val latitude: String,
            val location: String,
            val img: String,
            val goods_id: String,
            val state: String
    ) : ApiServiceShop()

    /** 动态显示（state 1）或隐藏（state 0） */
    @Serializable
    @Resource(stateDynamic)
    data class StateDynamic(val id: String, val shop_id: String, val state: String) : ApiServiceShop()

    /** 店铺主页顶部信息 */
    @Serializable
    @Resource(shopUserDynamicTop)
    data class ShopUserDynamicTop(val shop_id: String, val identity_id: String) : ApiServiceShop()

    /** 店铺的动态列表 */
    @Serializable
    @Resource(shopUserDynamicList)
    data class ShopUserDynamicList(val shop_id: String, val uid: String, val page: String, val type: String) : ApiServiceShop()

    /** 店铺的粉丝列表 */
    @Serializable
    @Resource(shopUserFansList)
    data class ShopUserFansList(val shop_id: String, val identity_id: String, val page: String) : ApiServiceShop()

    /** 店铺分组下的商品 */
    @Serializable
    @Resource(shopGoodsList)
    data class ShopGoodsList(
            val price_gt: String,
            val price_st: String,
            val group_id: String,
            val shop_id: String,
            val level: String,
            val type: String,
            val page: String
    ) : ApiServiceShop()

    companion object {
        const val api = "/Api"
        const val index3 = "/Api/Index3"
        const val orderPay = "/Api/Index3/orderPay"
        const val sellerCategory = "/Api/Index3/sellerCategory"
        const val myOrderCount = "/Api/Index3/myOrderCount"
        const val isOrderPay = "/Api/Index3/isOrderPay"
        const val goodsInfo = "/Api/Index3/goods_info"
        const val dynamic = "/Api/dynamic"
        const val getShareData = "/Api/Index3/getShareData"
        const val getCityList = "/Api/Index3/getCityList"
        const val upper = "/Api/dynamic/upper"
        const val shopUserDynamicCommentList = "/Api/dynamic/shopUserDynamicCommentList"
        const val shopUserDynamicCommentChild = "/Api/dynamic/shopUserDynamicCommentChild"
        const val addDynamicComment = "/Api/dynamic/addDynamicComment"
        const val delDynamicComment = "/Api/dynamic/delDynamicComment"
        const val addDynamic = "/Api/dynamic/addDynamic"
        const val stateDynamic = "/Api/dynamic/stateDynamic"
        const val shopUserDynamicTop = "/Api/dynamic/shopUserDynamicTop"
        const val shopUserDynamicList = "/Api/dynamic/shopUserDynamicList"
        const val shopUserFansList = "/Api/dynamic/shopUserFansList"
        const val shopGoodsList = "/Api/Index3/shopGoodsList"

        /**
         * Reading host goes through a lazy delegate, so ecoParams runs once, on first access.
         * After that, every caller sees the same string, and Kotlin's default lazy mode
         * synchronizes that first initialization.
         */
        val host: String
            get() = hostValue

        val url: String
            get() = urlValue

        private val hostValue: String by lazy {
            ecoParams(
                    "mall.example",
                    "mall.example"
            )
        }


        private val urlValue: String by lazy {
            "https://${host}"
        }
    }

    /**
     * The Companion qualifier is required here. An unqualified host inside this getter would
     * resolve to this instance property and call itself without end.
     */
    override val host: String
        get() = Companion.host
}
