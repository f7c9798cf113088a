/*
 * Supplies the CreationExtras for creating a view model: the given producer's result when it is
 * set, otherwise the activity's default extras.
 */
package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?,
                             private val activity: ComponentActivity): Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
