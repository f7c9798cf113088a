/*
 * Describes one resume category and the card name, button, icon and text for it.
 */
package com.galdeza.providence.screen

data class DigitalResumeItem(val type: Int,//类型
                             val name: String,//类型名称
                             val hintText: String,//提示文本
                             val items: List<Any>?,//列表数据
                             val cardName: String,//名片中对应的名称
                             val cardButtonText: String,//按钮名称
                             val cardEmptyRes: Int,//当items为空时，名片中对应的icon
                             val cardEmptyText: String//当items为空时，名片中对应的文本
)
