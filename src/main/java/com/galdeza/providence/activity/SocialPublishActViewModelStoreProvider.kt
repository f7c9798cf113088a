/*
 * Exposes the activity's ViewModelStore as a function that can be called lazily.
 */
package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SocialPublishActViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The store is read at call time.
        return activity.viewModelStore
    }
}
