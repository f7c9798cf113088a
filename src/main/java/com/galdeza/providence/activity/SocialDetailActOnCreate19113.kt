/*
 * Passes the comment id and viewModel.data's uid, empty when data is null, to delDynamicComment
 * and returns its result.
 */
package com.galdeza.providence.activity

import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.delDynamicComment

internal suspend fun SocialDetailAct.onCreate19113(
    id: String
): RepositoryResult<Unit> = delDynamicComment(
    commentId = id,
    uid = viewModel.data?.uid ?: ""
)
