/*
 * Exposes an activity's ViewModelStore as a function, reading the property anew on every call.
 */
package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
