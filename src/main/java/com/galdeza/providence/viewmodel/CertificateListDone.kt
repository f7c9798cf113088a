/*
 * Empty suspend hook for when the certificate list is done; it does nothing.
 */
package com.galdeza.providence.viewmodel

internal suspend fun certificateListDone() {

}
