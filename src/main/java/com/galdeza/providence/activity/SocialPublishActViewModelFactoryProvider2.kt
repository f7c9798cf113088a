/*
 * Returns the activity's default ViewModel provider factory whenever this function is invoked.
 */
package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SocialPublishActViewModelFactoryProvider2(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Each invocation reads the property again, and nothing is stored.
        return activity.defaultViewModelProviderFactory
    }
}
