/*
 * Supplies the activity's default ViewModel factory on demand, for use as a factory producer in a
 * ViewModel lookup.
 */
package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider2(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
