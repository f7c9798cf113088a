/*
 * Routes a service jump by its type code: only type "103" continues, and it treats the target
 * string as JSON for a ServiceMiniProgram and opens that mini-program through an activity result
 * launcher. Any other type, a null or empty target, a target that does not decode, a null or empty
 * id, or a null launcher ends with no action.
 */
package com.galdeza.providence.utils

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.galdeza.data.net.bean.ServiceMiniProgram
import com.galdeza.providence.activity.TencentWeiXinActivity
import kotlinx.serialization.json.Json

class JumpServiceUtil {
    companion object {

        fun jumpService(
            context: Context,
            activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>?,
            type: String?,
            to: String?,
            shopType: String?
        ) {
            // The match is an exact string comparison, so a null type also falls to the else
            // branch.
            when (type) {
                "103"
                -> jumpWx(
                    context,
                    activityResultLauncher,
                    to
                )
                else
                -> {}
            }
        }

        fun jumpWx(
            context: Context,
            activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>?,
            content: String?
        ) {
            if (!content.isNullOrEmpty()) {
                // The content must be JSON for ServiceMiniProgram; content that does not
                // decode is ignored.
                val bean = try {
                    Json.decodeFromString(ServiceMiniProgram.serializer(), content)
                } catch (e: IllegalArgumentException) {
                    return
                }
                // The `== true` test rejects both a null and an empty id, and the `bean.id!!`
                // below depends on it; a null path is passed on as an empty string.
                if (bean.id?.isNotEmpty() == true) {
                    activityResultLauncher?.let {
                        TencentWeiXinActivity.openWeiXinMini(
                            it,
                            context,
                            bean.id!!,
                            bean.path ?: ""
                        )
                    }
                }
            }
        }
    }
}
