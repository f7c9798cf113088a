/*
 * Returns the wrapped activity's default ViewModel factory each time it is invoked, as a
 * factory-provider function.
 */
package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ShopClassifyActDefaultFactory(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
