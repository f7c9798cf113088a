package com.galdeza.providence.repository

/**
 * A new result starts as a FAILURE with no data, so the state must be set explicitly to report
 * success.
 */
data class RepositoryResult<T>(
    var state: RepositoryState = RepositoryState.FAILURE(),
    var data: T? = null
)

/** Runs [block] with the data when the result is a success; returns the result for chaining. */
@Suppress("UNCHECKED_CAST")
inline fun <T> RepositoryResult<T>.doOnSuccess(block: (T) -> Unit): RepositoryResult<T> {
    if (state is RepositoryState.SUCCESS) block(data as T)
    return this
}

/** Runs [block] with the failure's net flag, message and exception when the result is a failure. */
inline fun <T> RepositoryResult<T>.doOnFail(block: (Boolean, String, Exception?) -> Unit): RepositoryResult<T> {
    (state as? RepositoryState.FAILURE)?.let { block(it.net, it.message, it.exception) }
    return this
}
