/*
 * Fetches express data for the view model's id and expId, using the refund query when type is "2"
 * and the regular query otherwise.
 */
package com.galdeza.providence.activity

import com.galdeza.data.net.bean.ExpressListData
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.getExpress
import com.galdeza.providence.repository.getRefundExpress

suspend fun ExpressDetailsAct.fetchExpress(): RepositoryResult<ExpressListData> {
    return if (viewModel.type == "2") getRefundExpress(viewModel.id, viewModel.expId) else getExpress(
        viewModel.id,
        viewModel.expId
    )
}
