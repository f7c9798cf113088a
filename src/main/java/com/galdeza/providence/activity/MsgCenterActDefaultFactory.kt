/*
 * Wraps a ComponentActivity as a factory producer that returns its default
 * ViewModelProvider.Factory on every call.
 */
package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MsgCenterActDefaultFactory(private val activity: ComponentActivity) :() -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is read from the activity when invoke runs, not when the object is
        // constructed.
        return this@MsgCenterActDefaultFactory.activity.defaultViewModelProviderFactory
    }
}
