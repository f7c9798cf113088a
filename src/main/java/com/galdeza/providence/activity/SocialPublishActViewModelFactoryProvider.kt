/*
 * Exposes the activity's default ViewModel factory as a function that can be called lazily.
 */
package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SocialPublishActViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is read on each call and is not cached here.
        return activity.defaultViewModelProviderFactory
    }
}
