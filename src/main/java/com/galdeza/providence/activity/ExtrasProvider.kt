/*
 * Produces creation extras for a ViewModel request, preferring the caller's producer and otherwise
 * using the activity defaults.
 */
package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The activity defaults apply both when there is no producer and when it returns null.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
