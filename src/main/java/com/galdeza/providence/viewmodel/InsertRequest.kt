/*
 * Updates the view model's like data for a content item, then sends the item's pid, title and icon
 * id to insert and returns that result.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.ContentData
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.insert

class InsertRequest(private val model: VerticalListVideoViewModel,
                    private val contentData: ContentData,
                    private val isLike: Boolean) {

    suspend operator fun invoke(): RepositoryResult<Unit> {
        //先乐观修改UI
        model.updateLikeData(contentData,isLike,false)

        // Null fields are sent as empty strings.
        val pid = contentData.pid ?: ""
        val title = contentData.title ?: ""
        val iconId = contentData.icon?.id ?: ""
        return insert(pid,title,iconId,isLike)
    }
}
