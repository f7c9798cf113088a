/*
 * Waits 400 ms, then asks the repository to switch the item's visibility.
 */
package com.galdeza.providence.activity

import com.galdeza.data.net.bean.CustomClassifyItem
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.switchClassifyVisible
import kotlinx.coroutines.delay

/**
 * 切换分类显示/隐藏 - 调用 Repository。
 */
suspend fun shopClassifyToggleVisible(itemData: CustomClassifyItem?): RepositoryResult<Unit> {
    delay(400)
    // A null itemData passes a null id to switchClassifyVisible.
    return switchClassifyVisible(itemData?.id)
}
