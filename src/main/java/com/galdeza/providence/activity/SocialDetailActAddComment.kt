/*
 * Builds the suspend request that posts the text in sendText as a comment on the dynamic loaded in
 * act.viewModel.data. Both states are read only when the block runs, so the reply target and text
 * are whatever they hold at that moment.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import com.galdeza.data.net.bean.DynamicCommentItem
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.addDynamicComment
import com.galdeza.providence.activity.SocialDetailAct.InputData

internal class SocialDetailActAddComment(
    private val act: SocialDetailAct,
    private val inputData: MutableState<InputData?>,
    private val sendText: MutableState<String>,
) : suspend () -> RepositoryResult<DynamicCommentItem> {
    override suspend fun invoke(): RepositoryResult<DynamicCommentItem> = addDynamicComment(
        id = act.viewModel.data?.id.orEmpty(),
        dynamicUid = act.viewModel.data?.uid.orEmpty(),
        content = sendText.value,
        // "0" marks a top-level comment, otherwise the id of the comment being replied to
        rid = if (inputData.value?.id.isNullOrBlank()) "0" else inputData.value?.id.orEmpty()
    )
}
