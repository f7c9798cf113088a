package com.galdeza.providence.activity

/**
 * Pairs a state with optional data, defaulting to ERROR and null.
 */
data class RepositoryModel<T>(
    var state: RepositoryState = RepositoryState.ERROR,
    var data: T? = null
)
