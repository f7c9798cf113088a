/*
 * Wraps an activity as a no-argument function that returns its default ViewModel factory, read
 * again on every call.
 */
package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

/** Supplies the activity's default [ViewModelProvider.Factory]. */
class FirstViewModelFactory(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
