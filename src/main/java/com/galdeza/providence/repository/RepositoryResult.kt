package com.galdeza.providence.repository

/**
 * A new result starts as a FAILURE with no data, so the state must be set explicitly to report
 * success.
 */
data class RepositoryResult<T>(
    var state: RepositoryState = RepositoryState.FAILURE(),
    var data: T? = null
)
