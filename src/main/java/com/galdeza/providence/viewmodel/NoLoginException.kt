package com.galdeza.providence.viewmodel

/**
 * A request that needs a logged-in user was made without one; the caller sends the user to log in.
 */
class NoLoginException(message: String = "未登录") : Exception(message)
