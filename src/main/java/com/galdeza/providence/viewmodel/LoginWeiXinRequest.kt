package com.galdeza.providence.viewmodel

/**
 * Request step for the WeChat login flow; it does nothing before the fetch runs.
 */
class LoginWeiXinRequest : suspend () -> Unit {
    override suspend fun invoke() {
        // Intentionally empty: nothing is done at this step.
    }
}
