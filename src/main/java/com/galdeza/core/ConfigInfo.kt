/*
 * Contract for app configuration that the app supplies through configInfo.
 */
package com.galdeza.core

interface ConfigInfo {

    /**
     * 是否已同意隐私
     */
    val isPrivacyAgreement:Boolean

}
