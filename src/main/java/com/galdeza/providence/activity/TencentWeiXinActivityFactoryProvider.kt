/*
 * Returns the activity's default ViewModel factory, read anew on each call rather than captured
 * once.
 */
package com.galdeza.providence.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// 活动级别的 ViewModel 工厂提供者
class TencentWeiXinActivityFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
