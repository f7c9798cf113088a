/*
 * Lists five fixed states, DEFAULT through MORE, for callers to switch on.
 */
package com.galdeza.providence.viewmodel

enum class MsgCenterState {
    DEFAULT, NEWS, DETAIL, SETTING, MORE
}
