/*
 * Requests the résumé for a vsid from the repository, always passing "1" as the second argument.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.repository.getVitae

internal suspend fun vitaeInfoFetch(vsid: String) = getVitae(vsid, "1")
