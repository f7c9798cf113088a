/*
 * Context property delegate that builds a DataStore from the factory on first read and returns
 * that instance afterwards, ignoring later Contexts.
 */
package com.galdeza.data.local.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class LazyDataStore<T>(private val initializer:(Context)->DataStore<T>):ReadOnlyProperty<Context,DataStore<T>> {

    /**
     * Volatile lets the unlocked fast-path read see a fully published instance.
     */
    @Volatile
    private var instance:DataStore<T>?=null

    // Created once on first access, using double-checked locking
    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<T> {
        return instance?: synchronized(this) {
            if (instance==null) {
                instance= initializer(thisRef)
            }
            instance!!
        }
    }
}
