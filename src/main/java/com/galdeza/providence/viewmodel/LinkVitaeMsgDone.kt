/*
 * Empty suspend hook for the link vitae message step; it does nothing.
 */
package com.galdeza.providence.viewmodel

internal suspend fun linkVitaeMsgDone() {

}
