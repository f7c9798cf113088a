package com.galdeza.providence.activity

/**
 * Two-value outcome flag held as RepositoryModel's state.
 */
enum class RepositoryState {

    SUCCESS,
    ERROR

}
