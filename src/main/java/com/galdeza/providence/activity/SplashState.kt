/*
 * Names four splash states as a plain enum without fields.
 */
package com.galdeza.providence.activity

/***
 * 状态
 */
enum class SplashState {
    DEFAULT, PRIVACY_AGREEMENT, PRIVACY_AGREEMENT_DISAGREE, AD_IMAGE
}
