/*
 * Click handler bound to one industry; invoking it passes that item to the view model's setSelect.
 */
package com.galdeza.providence.activity

import com.galdeza.data.net.bean.IndustryBean
import com.galdeza.providence.viewmodel.SelectIndustryViewModel

internal class SelectIndustryClick(
    private val vm: SelectIndustryViewModel, private val item: IndustryBean
) : () -> Unit {
  override fun invoke() {
    vm.setSelect(item)
  }
}
