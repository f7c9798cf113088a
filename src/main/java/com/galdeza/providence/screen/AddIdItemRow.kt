/*
 * Renders one row of an identity list as the content function of a lazy list item, so the list can
 * call it with each index. Each row reads the ChannelBean at that index and picks its label and
 * colors from the auth flag. A tap either shows a snackbar for an authed item or asks the view
 * model for the identity, passing result and error callbacks built from the shared MutableStates
 * and the coroutine scope.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

import com.galdeza.data.net.bean.ChannelBean
import com.galdeza.data.net.bean.InformationFromData
import com.galdeza.providence.R
import com.galdeza.providence.viewmodel.AddIDViewModel
import com.galdeza.ui.components.AddIDItemContent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class AddIdItemRow(
    private val items:List<ChannelBean>,
    private val coroutineScope: CoroutineScope,
    private val addIDViewModel: AddIDViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val showIdentityTypeView: MutableState<Boolean>,
    private val informationFromData: MutableState<InformationFromData?>,
) : @Composable LazyItemScope.(index: Int) -> Unit{

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException, so the list's item count must
        // match items.size.
        val item = items[index]
        AddIDItemContent(
            item.icon,
            item.name,
            if (item.auth == true) "已认证" else "去认证",
            R.mipmap.bg_add_id_item,
            if (item.auth == true) Color(0xFF666666) else Color(0xFFFFFFFF),
            if (item.auth == true) Color(0xFFDCDCDC) else Color(0xFF67C5FF),
            if (item.auth == true) Color(0xFFDCDCDC) else Color(0xFF67C5FF),
            remember(item, coroutineScope, addIDViewModel) {
                {
                    // auth is nullable, so null is handled as not authed, the same as false in the
                    // label and color choices above.
                    if (item.auth == true) {
                        coroutineScope.launch {
                            showAuthedSnackbar(snackbarHostState)
                        }
                    } else {
                        // A null id is sent as an empty string. The result and error callbacks are
                        // built at click time from the shared states and scope.
                        addIDViewModel.getIdentity(
                            item.id.orEmpty(),
                            handleIdentityResult(
                                showIdentityTypeView,
                                informationFromData
                            ),
                            handleIdentityError(
                                coroutineScope,
                                snackbarHostState
                            )
                        )
                    }
                }
            }
        )
    }

}
