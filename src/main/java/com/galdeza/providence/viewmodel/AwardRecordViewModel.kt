/*
 * Adapts award records to the generic vitae record list. Fetched awards and awards passed in for
 * adding or updating all go through one converter into CurriculumVitaeRecordItem before the base
 * view model handles them. Loading always reports a single page with no next page.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle

import com.galdeza.data.net.bean.SaveVitaeAwardsParams
import com.galdeza.providence.model.CurriculumVitaeRecordItem
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.getVitae

/**
 * 功能描述： 奖项 viewModel
 *
 */
class AwardRecordViewModel(private val savedStateHandle: SavedStateHandle) : CurriculumVitaeRecordViewModel(savedStateHandle) {

    /**
     * Null fields become empty strings, and local is always empty. A time of "2020-05" becomes
     * "2020.05". An imgs value of "a.jpg,,b.jpg" yields two media entries, because blank pieces
     * are dropped.
     */
    private fun SaveVitaeAwardsParams.toCurriculumVitaeRecordItem(): CurriculumVitaeRecordItem {
        return CurriculumVitaeRecordItem(
            id = id ?: "",
            title = name ?: "",
            subTitle1 = time?.replace("-", ".") ?: "",
            subTitle2 = company ?: "",
            content = content ?: "",
            medias = imgs?.split(",")?.filter { it.isNotBlank() } ?: emptyList(),
            local = ""
        )
    }

    fun addItem(data: SaveVitaeAwardsParams) {
        addNewItem(data.toCurriculumVitaeRecordItem())
    }


    fun updateItem(data: SaveVitaeAwardsParams) {
        // The argument's type selects the updateItem overload taking a CurriculumVitaeRecordItem,
        // so this does not call itself.
        updateItem(data.toCurriculumVitaeRecordItem())
    }

    override suspend fun getRepositoryData(): RepositoryResult<CurriculumVitaeRecordRepositoryData> {
        // Vitae record type "5" holds the award entries
        val result = getVitae<List<SaveVitaeAwardsParams>>(vsid, "5")
        val data = result.data
        // The repository state is copied even when data is null, in which case count is 0 and the
        // list is empty.
        return RepositoryResult<CurriculumVitaeRecordRepositoryData>().apply {
            state = result.state
            this.data = CurriculumVitaeRecordRepositoryData(
                hasNext = false,
                count = data?.size ?: 0,
                list = data?.map {
                    it.toCurriculumVitaeRecordItem()
                } ?: emptyList()
            )
        }
    }

}
