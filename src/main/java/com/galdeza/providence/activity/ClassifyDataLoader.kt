/*
 * Loads category data only when the view model holds none, and maps the outcome onto the shared
 * error state. A result with items clears the error, and a null or empty list marks it EMPTY.
 * Failures go to NetworkErrorTypeHandler.
 */
package com.galdeza.providence.activity

import com.galdeza.data.net.bean.CustomClassifyData
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType

class ClassifyDataLoader(
    private val act: ShopClassifyAct,
    private val errorContentState: ErrorContentState
) {
    fun load() {
        // When data is already held, no request is made and only the error view is cleared.
        if (act.viewModel.classifyData.value == null) {
            act.viewModel.loadClassifyData(
                successCallback = { classify ->
                    when {
                        (classify.list?.size ?: 0) > 0 -> {
                            errorContentState.errorType = ErrorType.NONE
                            act.viewModel.setClassifyData(classify)
                        }
                        else -> {
                            errorContentState.errorType = ErrorType.EMPTY
                            // Empty results are still stored, so the non-null value keeps later
                            // calls from requesting again.
                            act.viewModel.setClassifyData(classify)
                        }
                    }
                },
                failCallback = NetworkErrorTypeHandler(errorContentState)::invoke
            )
        } else {
            errorContentState.errorType = ErrorType.NONE
        }
    }
}
