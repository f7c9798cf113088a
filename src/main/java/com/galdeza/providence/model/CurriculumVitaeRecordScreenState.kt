/*
 * Screen state for the record list. list is a MutableList, and showAddButton and showLoadingDialog
 * are var, so these three can change in place without copy().
 */
package com.galdeza.providence.model

import com.galdeza.ui.components.ErrorContentState

data class CurriculumVitaeRecordScreenState(
    val contentState: ErrorContentState = ErrorContentState(),
    val hasNext: Boolean = false,
    val listSize: Int = 0,
    val list: MutableList<CurriculumVitaeRecordItem> = mutableListOf(),
    var showAddButton: Boolean = false,
    var showLoadingDialog: Boolean = false,
    val processing: Boolean = false,
    val initialized: Boolean = false,
)
