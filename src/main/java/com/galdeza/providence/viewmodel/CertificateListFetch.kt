/*
 * Fetches the certificates for a vsid by delegating to the repository's certificates call.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.repository.certificates

internal suspend fun certificateListFetch(vsid: String) = certificates(vsid)
