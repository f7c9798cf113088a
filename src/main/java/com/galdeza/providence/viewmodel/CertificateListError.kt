/*
 * Empty suspend hook for certificate list errors; it ignores the vsid and the exception.
 */
package com.galdeza.providence.viewmodel

internal suspend fun certificateListError(vsid: String, e: Exception) {

}
