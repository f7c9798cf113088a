/*
 * Runs the retry callback once, at once; invoke never actually suspends.
 */
package com.galdeza.providence.screen

object RetryFromStep6 {
    suspend fun invoke(retry: () -> Unit) {
        retry()
    }
}
