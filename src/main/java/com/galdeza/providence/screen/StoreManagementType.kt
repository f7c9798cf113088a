/*
 * Lists the store actions a StoreManagementItem can carry. StoreDetailDynamicItem sends
 * ReleaseStoreDynamic and ManageStoreDynamic through workbenchItemClick. Ordinals follow
 * declaration order, so reordering constants changes their ordinal and compareTo results.
 */
package com.galdeza.providence.screen

enum class StoreManagementType {

    /**
     * 创建新商品
     */
    CreateNewGoods,

    /**
     * 创建优惠券
     */
    CreateCoupon,

    /**
     * 管理优惠券
     */
    ManageCoupon,

    /**
     * 创建门店分类
     */
    CreateStoreClassification,

    /**
     * 管理门店分类
     */
    ManageStoreClassification,

    /**
     * 发布门店动态
     */
    ReleaseStoreDynamic,

    /**
     * 管理门店动态
     */
    ManageStoreDynamic,

    /**
     * 管理门店订单
     */
    ManageStoreOrders,

    /**
     * 门店交易记录
     */
    StoreTransactionRecord,

    /**
     * 管理直播
     */
    ManageLiveBroadcast,

    /**
     * 管理门店商品
     */
    ManageStoreGoods,
}
