/*
 * Calls orderVideoByPoint with the given prdId and the view model's orderId, read when invoked,
 * and returns its result.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.orderVideoByPoint

class OrderRequest(private val prdId: String, private val model: VerticalListVideoViewModel) {

    suspend operator fun invoke(): RepositoryResult<Unit> {
        return orderVideoByPoint(prdId,model.orderId)
    }
}
