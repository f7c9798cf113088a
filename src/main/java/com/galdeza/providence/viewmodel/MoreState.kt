/*
 * Enumerates DEFAULT plus one state per option, such as account binding, policies, logout and
 * video quality setting.
 */
package com.galdeza.providence.viewmodel

enum class MoreState {
    DEFAULT,
    BIND_ACCOUNT,
    CHANGE_MOBILE,
    PRIVACY,
    ABOUT_US,
    DESTROY,
    DESTROY_POLICY,
    LOG_OUT,
    PERMISSIONS_MANAGEMENT,
    PROTECTION_POLICY,
    SERVICE_AGREEMENT,
    VIDEO_QUALITY_SETTING,
    UNDER_AGE_SETTING,
}
