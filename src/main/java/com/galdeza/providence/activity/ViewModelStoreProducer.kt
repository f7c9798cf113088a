/*
 * Returns the activity's view-model store on each call, putting off the lookup until it is
 * invoked.
 */
package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
