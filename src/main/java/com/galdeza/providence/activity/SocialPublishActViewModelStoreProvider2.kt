/*
 * Returns the activity's ViewModelStore whenever this function is invoked.
 */
package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SocialPublishActViewModelStoreProvider2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The store is read again on each call.
        return activity.viewModelStore
    }
}
