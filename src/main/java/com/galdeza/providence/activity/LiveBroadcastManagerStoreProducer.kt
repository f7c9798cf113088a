/*
 * Supplies the activity's ViewModelStore, so the ViewModel is kept for as long as that store is.
 */
package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class LiveBroadcastManagerStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
