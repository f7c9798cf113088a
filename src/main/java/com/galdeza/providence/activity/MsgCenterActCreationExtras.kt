/*
 * Adapts an activity into a CreationExtras producer: a supplied producer wins, otherwise the
 * activity's default creation extras are returned.
 */
package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MsgCenterActCreationExtras(private val extrasProducer: (() -> CreationExtras)?,
                                 private val activity: ComponentActivity) :() -> CreationExtras{
    override fun invoke(): CreationExtras {
        // A null extrasProducer means there is no override, so the fallback is used.
        return this@MsgCenterActCreationExtras.extrasProducer?.invoke()
            ?: this@MsgCenterActCreationExtras.activity.defaultViewModelCreationExtras
    }
}
