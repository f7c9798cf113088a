/*
 * Context property delegate that caches one Flow built by the factory on first read; later reads
 * return it regardless of Context.
 */
package com.galdeza.data.local.datastore

import android.content.Context
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow

class LazyFlow<T>(private val initializer:(Context)->Flow<T>):ReadOnlyProperty<Context,Flow<T>> {

    @Volatile
    private var instance:Flow<T>?=null

    override fun getValue(thisRef: Context, property: KProperty<*>): Flow<T> {
        return instance?: synchronized(this) {
            // Rechecking under the lock keeps two racing threads from both calling initializer.
            if (instance==null) {
                instance= initializer(thisRef)
            }
            instance!!
        }
    }
}
