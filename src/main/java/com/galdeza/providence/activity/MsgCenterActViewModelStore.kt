/*
 * Exposes a ComponentActivity's viewModelStore through a () -> ViewModelStore producer that reads
 * it on each invoke.
 */
package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MsgCenterActViewModelStore(private val activity: ComponentActivity) :() -> ViewModelStore{
    override fun invoke(): ViewModelStore {
        return this@MsgCenterActViewModelStore.activity.viewModelStore
    }
}
