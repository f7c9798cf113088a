/*
 * Calls the retry callback once, directly; invoke itself never suspends.
 */
package com.galdeza.providence.screen

object RetryFromStep2 {
    suspend fun invoke(retry: () -> Unit) {
        retry()
    }
}
