/*
 * Supplies ConfigInfo's privacy agreement flag by reading AppInfoStore again on every access.
 */
package com.galdeza.providence.utils

import com.galdeza.core.ConfigInfo
import com.galdeza.data.local.datastore.proto.AppInfoStore

class AppConfigInfo : ConfigInfo {

    override val isPrivacyAgreement: Boolean
        get() = AppInfoStore.privacy_agreement

}
