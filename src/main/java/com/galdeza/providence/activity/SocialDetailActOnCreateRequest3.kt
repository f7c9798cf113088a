/*
 * Calls shopUserDynamicCommentList for one page, passing viewModel.data's id (empty when data is
 * null), UserInfoStore.id as showuser, parent id "0" and the page as text, so page 2 is sent as
 * "2".
 */
package com.galdeza.providence.activity

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.DynamicCommentItem
import com.galdeza.data.net.bean.ListData
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.shopUserDynamicCommentList

internal suspend fun SocialDetailAct.onCreateRequest3(
    page: Int
): RepositoryResult<ListData<DynamicCommentItem>> {
    return shopUserDynamicCommentList(
        dongtaiId = viewModel.data?.id ?: "",
        showuser = UserInfoStore.id,
        parentId = "0",
        page = page.toString()
    )
}
