package com.galdeza.providence.viewmodel

/**
 * 用户信息页面状态
 */
enum class UserInfoState {
    /**
     * DEFAULT means no field of the user info page is being edited.
     */
    DEFAULT,//默认状态
    EDIT_FACE,//编辑头像状态
    EDIT_NAME,//编辑昵称状态
    EDIT_GENDER,//编辑性别状态
    EDIT_BIRTHDAY,//编辑生日状态

}
