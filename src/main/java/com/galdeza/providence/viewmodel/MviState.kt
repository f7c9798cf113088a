package com.galdeza.providence.viewmodel

/**
 * = **适用于固定回显数据**的MVI state
 * = = - 当 MviStateFlow 所设定值的生命周期结束后，若重新进入上一界面，则状态仍会保存.
 * = = - 所传值应用于条件判断，必须固定不变，不应在重新进入时执行旧的页面逻辑.
 * */
class MviState<T>(val state: T) {
    fun copy(state: T = this.state) = MviState(state)
}
