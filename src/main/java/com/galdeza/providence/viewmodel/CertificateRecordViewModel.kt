/*
 * Loads the certificate list for `vsid` and maps each entry into a `CurriculumVitaeRecordItem`,
 * using the base view model's repository flow. Selected index and `openId` live in the
 * `SavedStateHandle`, so they survive process recreation. Picked photo paths are passed on as
 * one-shot events through a channel.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galdeza.data.net.bean.SaveCertificateParams
import com.galdeza.providence.model.CurriculumVitaeRecordItem
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.getCertificateList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CertificateRecordViewModel(
    private val savedStateHandle: SavedStateHandle
) : CurriculumVitaeRecordViewModel(savedStateHandle) {

    /**
     * The channel is unbuffered, so each send waits for a collector, and `receiveAsFlow` delivers
     * each path to only one collector.
     */
    private val _selectPhotoEventChannel = Channel<String>()
    val selectPhotoEvent = _selectPhotoEventChannel.receiveAsFlow()

    fun onSelectPhoto(path: String) {
        // A coroutine is needed because `send` suspends until the path is received.
        viewModelScope.launch {
            _selectPhotoEventChannel.send(element = path)
        }
    }

    /**
     * This is read once, at construction, so `removeOpenId` changes the saved state but not this
     * property.
     */
    val openId = savedStateHandle.getStateFlow("openId", "").value
    fun removeOpenId() {
        savedStateHandle["openId"] = ""
    }



    private val saveSelectedIndex =
        savedStateHandle.getStateFlow("selectedIndex", 0).value
    /**
     * This starts from the saved index, or 0, and `setSelectedIndex` writes both places to keep
     * them equal.
     */
    private val _selectedIndex = MutableStateFlow(saveSelectedIndex)
    val selectedIndex = _selectedIndex.asStateFlow()
    fun setSelectedIndex(index: Int) {
        _selectedIndex.value = index
        savedStateHandle["selectedIndex"] = index

    }

    /**
     * `imgs` is comma-separated with blanks dropped, so "a.jpg,,b.jpg" gives two media and null
     * gives none. Status 1 and 2 pick their own labels, and any other value, null included, gets
     * the third.
     */
    private fun SaveCertificateParams.toCurriculumVitaeRecordItem(): CurriculumVitaeRecordItem {
        return CurriculumVitaeRecordItem(
            id = id.orEmpty(),
            title = title.orEmpty(),
            subTitle1 = level.orEmpty(),
            subTitle2 = gzzNo.orEmpty(),
            content = orgName.orEmpty(),
            medias = imgs?.split(",")?.filter { it.isNotBlank() } ?: emptyList(),
            local = when (status) {
                1 -> {
                    "已验证"
                }

                2 -> {
                    "验证失败"
                }

                else -> {
                    "未认证"
                }
            }
        )
    }

    fun addItem(data: SaveCertificateParams) {
        addNewItem(data.toCurriculumVitaeRecordItem())

    }

    override suspend fun getRepositoryData(): RepositoryResult<CurriculumVitaeRecordRepositoryData> {
        val certificates = getCertificateList(vsid)
        // Carries over the request state and maps the certificate list into record items
        val result =
            RepositoryResult<CurriculumVitaeRecordRepositoryData>().apply {
                state = certificates.state
                // The count is the list size, or 0 when the data or the list is null.
                data = CurriculumVitaeRecordRepositoryData(
                    false,
                    certificates.data?.list?.size ?: 0,
                    certificates.data?.list?.map { it.toCurriculumVitaeRecordItem() } ?: emptyList()
                )
            }
        return result
    }


}
