/*
 * Supplies ViewModel creation extras from an optional producer, using the activity's defaults
 * otherwise.
 */
package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class SocialPublishActCreationExtrasProvider2(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer falls through to defaultViewModelCreationExtras, and a non-null one is
        // always called.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
