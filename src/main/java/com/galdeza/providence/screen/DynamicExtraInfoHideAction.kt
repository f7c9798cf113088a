/*
 * Hides one dynamic post by calling stateDynamic with its id, the stored shop id and state "0",
 * sending a null id as an empty string. Success sets isHide to true and asks for a refresh, and
 * failure shows a snackbar.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.DarenDynamicBean
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.stateDynamic

class DynamicExtraInfoHideAction(
    private val darenDynamicBean: DarenDynamicBean,
    private val setRefresh:(Boolean)->Unit,
    private val snackbarHostState:SnackbarHostState,
    private val isHide:MutableState<Boolean>
){
    suspend fun run(){
        stateDynamic(darenDynamicBean.id ?: "", UserInfoStore.shop_id ?: "", "0").let {
            if (it.state == RepositoryState.SUCCESS) {
                isHide.value = true
                setRefresh(true)
            } else {
                // Falls back to a fixed text when the repository message is empty, and suspends
                // until the snackbar is dismissed.
                snackbarHostState.showSnackbar(it.state.message.ifEmpty { "隐藏动态失败" })
            }
        }
    }
}
