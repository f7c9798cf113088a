/*
 * Click handler holding one sub-industry; invoking it passes that item to the view model's
 * setSelect.
 */
package com.galdeza.providence.activity

import com.galdeza.data.net.bean.SubIndustryBean
import com.galdeza.providence.viewmodel.SelectIndustryViewModel

internal class SelectSubIndustryClick(
    private val vm: SelectIndustryViewModel, private val item: SubIndustryBean
) : () -> Unit {
  override fun invoke() {
    vm.setSelect(item = item)
  }
}
