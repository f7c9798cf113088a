package com.galdeza.providence.screen

/**
 * 工作台item
 * @param title 类别
 * @param list 图标
 */
data class WorkbenchItem(val title: String,val list: List<StoreManagementItem>)
