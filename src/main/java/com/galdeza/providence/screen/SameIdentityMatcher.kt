/*
 * Predicate matching any identity whose identityId equals the captured item's, used with removeIf.
 */
package com.galdeza.providence.screen

import com.galdeza.data.net.bean.AuthIdentityItem

internal class SameIdentityMatcher(
    private val item: AuthIdentityItem
) : (AuthIdentityItem) -> Boolean {

    override fun invoke(it: AuthIdentityItem) = it.identityId == item.identityId
}
