/*
 * Wraps SelectIndustryScreen so that a caller can show it as a conditional panel and receive the
 * pick through plain callbacks. Toasts go through ToastUtil with the current context.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.galdeza.data.net.bean.IdentityBean
import com.galdeza.data.net.bean.IndustryBean
import com.galdeza.data.net.bean.SubIndustryBean
import com.galdeza.providence.viewmodel.SelectIndustryViewModel
import com.galdeza.ui.widget.ToastUtil

/**
 * The industry picker (SelectIndustryScreen) as a panel: back closes it; a confirmed industry and
 * sub-industry close it and go to [onConfirm] with the sub-industry's identity [whichOpenId] (its
 * first identity when none has that id), or to [onDirectLeafChecked] when the sub-industry has no
 * identities. [vitaeId] is the résumé the pick is for; the panel itself saves nothing.
 */
@Composable
fun SelectIndustryPanel(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    whichOpenId: String,
    vitaeId: String,
    vm: SelectIndustryViewModel,
    onConfirm: (IndustryBean, SubIndustryBean, IdentityBean) -> Unit,
    onDirectLeafChecked: (SubIndustryBean) -> Unit,
) {
    // Returning early while hidden takes SelectIndustryScreen out of composition, so anything it
    // remembers is dropped on each close; vm belongs to the caller and keeps its data.
    if (!isVisible) return
    // The context is read here, during composition, because the toast lambda runs later, outside
    // it.
    val context = LocalContext.current
    SelectIndustryScreen(
        vm = vm,
        onToast = { ToastUtil.showToast(context, it) },
        onBack = onDismiss,
        onSubmit = { (industry, subIndustry) ->
            // SelectIndustryScreen submits only with both levels chosen.
            val identities = subIndustry!!.identities.orEmpty()
            if (identities.isEmpty()) {
                onDirectLeafChecked(subIndustry)
            } else {
                // Example: identities [a, b] with whichOpenId b give b; with whichOpenId c they
                // give a. identities[0] exists here because the empty case was handled above.
                onConfirm(industry!!, subIndustry, identities.firstOrNull { it.id == whichOpenId } ?: identities[0])
            }
            onDismiss()
        }
    )
}
