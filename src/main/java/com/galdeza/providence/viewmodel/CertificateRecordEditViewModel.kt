/*
 * Drives the certificate edit form on top of the shared vitae edit view model. When state is not
 * yet initialized and id is blank, creation seeds six labeled fields and one photo slot, then
 * writes the state to the SavedStateHandle under "data". saveInfo reads the fields back by label,
 * checks the required ones and uploads the first photo through prepareUpdateList. It then posts
 * the certificate and reports through onFinish or onToast. setListValue edits one field and saves
 * the state again.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galdeza.data.net.bean.SaveCertificateParams
import com.galdeza.providence.activity.MediaItem
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.saveCertificate
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement

class CertificateRecordEditViewModel(private val savedStateHandle: SavedStateHandle): CurriculumVitaeEditViewModel(savedStateHandle) {

    /**
     * A one-time snapshot; later writes to the "photo" key do not change this field.
     */
    protected var photo: String = savedStateHandle.getStateFlow("photo", "").value
    init { initData() }

    override fun initData() {
        // If either check fails, the existing state is kept unchanged.
        if (!data.initFinish && id.isBlank()){
            _state.value = _state.value.copy(
                initFinish = true,
                contentState = ErrorContentState(ErrorType.NONE),
                title = "证书信息",
                infoList = listOf(
                    CurriculumVitaeEditInfoItem("证书名称", "填写证书名称", input = true, notNull = true),
                    CurriculumVitaeEditInfoItem("资格证编号", "填写可提高验证通过率", input = true, notNull = true),
                    CurriculumVitaeEditInfoItem("证书级别", "有等级时，填写证书等级", input = true),
                    CurriculumVitaeEditInfoItem("发证时间", "有发证时间，填写发证时间"),
                    CurriculumVitaeEditInfoItem("有效期至", "有效期至，填写有效期至"),
                    CurriculumVitaeEditInfoItem("发证机构", "填写正确，提高验证通过率", input = true, notNull = true),
                ),
                medias = arrayListOf(MediaItem("photo", photo))
            )
            savedStateHandle["data"] = _state.value
        }
    }

    fun saveInfo(
        onFinish: (SaveCertificateParams) -> Unit,
        onToast: (String) -> Unit,
        prepareUpdateList: suspend (List<MediaItem>) -> Unit = updateRecordEditMediaList(viewModelScope)
    ){
        viewModelScope.launch{
            //值
            val name = _state.value.infoList.first { it.name == "证书名称" }.value
            val gzzNo = _state.value.infoList.first { it.name == "资格证编号" }.value
            val level = _state.value.infoList.first { it.name == "证书级别" }.value
            val issueDate = _state.value.infoList.first { it.name == "发证时间" }.value
            val expireTo = _state.value.infoList.first { it.name == "有效期至" }.value
            val orgName = _state.value.infoList.first { it.name == "发证机构" }.value
            val medias = _state.value.medias.filter { it.url.isNotBlank() }

            // The first failing check wins: with both name and orgName blank, only the name
            // message shows.
            val text = when {
                name.isBlank() -> "请填写证书名称" // 证书名称为空
                gzzNo.isBlank() -> "请填写资格证编号" // 资格证编号为空
                orgName.isBlank() -> "请填写发证机构" // 发证机构为空
                medias.isEmpty() -> "至少提交一张凭证照片" // 无证照片
                else -> ""
            }
            if (text.isNotBlank()){
                onToast(text)
                return@launch
            }
            //显示加载
            _state.value = _state.value.copy(updateState = ErrorContentState(ErrorType.LOADING))
            // 更新文件地址
            val media = medias[0]
            try { prepareUpdateList(listOf(media)) }
            catch (_: Exception){
                onToast("凭证上传失败")
                _state.value = _state.value.copy(updateState = ErrorContentState(ErrorType.NONE))
                return@launch
            }
            // The date's hyphens become dots, so "2020-05-01" is sent as "2020.05.01", while
            // expireTo is sent unchanged; media.url is read after the upload step has run.
            val params = SaveCertificateParams(name, gzzNo, level, issueDate.replace("-", "."), expireTo, orgName, media.url, vitaeId, vsid)
            val result = saveCertificate(Json.encodeToJsonElement(params))
            //关闭加载
            _state.value = _state.value.copy(updateState = ErrorContentState(ErrorType.NONE))
            when (result.state) {
                // The cast throws if result.data is a non-null value of another type.
                RepositoryState.SUCCESS -> onFinish(params.copy(
                    name, gzzNo, level, issueDate.replace("-", "."), expireTo, orgName, media.url, vitaeId, vsid, result.data as String?
                ))
                is RepositoryState.FAILURE ->
                    if ((result.state as RepositoryState.FAILURE).net) onToast("网络未连接")
                    else onToast("信息发布失败")
                else -> Unit
            }
        }
    }

    fun setListValue(index: Int, value: String){
        val list = _state.value.infoList.toMutableList()
        // An index of -1 leaves the list as is, but the state is still reassigned and saved; any
        // other out-of-range index throws.
        if (index == -1) Unit
        else list[index] = list[index].copy(value = value)
        _state.value = _state.value.copy(infoList = list)
        savedStateHandle["data"] = _state.value
    }
}
