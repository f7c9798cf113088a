package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExpressProgressExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    // Falls back to the activity's default extras when no producer is given or it yields null
    override fun invoke(): CreationExtras {
        // The producer itself is nullable as well as its result; both cases take the default.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
