package com.galdeza.providence.viewmodel

/**
 * = **适用于一次性结果**的MVI state
 * = = - 当 MviSingleStateFlow 所设定值的生命周期结束后，若重新进入上一界面，则状态会被重置为 null
 * = = 所传值应有专属的业务逻辑按钮，不应在重新进入时再次触发动作执行
 * */
data class MviSingleState<T>(val state: T)
