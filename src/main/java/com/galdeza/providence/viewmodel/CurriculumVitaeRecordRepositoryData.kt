/*
 * One page of records, with total count and whether more pages follow.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.model.CurriculumVitaeRecordItem

data class CurriculumVitaeRecordRepositoryData(
    val hasNext: Boolean,
    val count: Int,
    val list: List<CurriculumVitaeRecordItem>
)
