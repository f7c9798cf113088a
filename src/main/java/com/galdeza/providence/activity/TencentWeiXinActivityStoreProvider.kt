/*
 * Returns the activity's ViewModelStore on each call, so the ViewModels are scoped to that
 * activity.
 */
package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// 活动级别的 ViewModel 存储提供者
class TencentWeiXinActivityStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
