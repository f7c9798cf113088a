package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

/**
 * Supplies the [CreationExtras] from [extrasProducer], falling back to the activity's default
 * extras when there is no producer or it returns null.
 */
class FirstViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    /**
     * A producer returning null also falls back, so only a non-null result overrides the activity
     * defaults.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: (activity.defaultViewModelCreationExtras
        )
}
