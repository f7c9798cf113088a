/*
 * Renders one row of a lazy goods list: it casts the item at the index to RelevanceGoodsDataBean,
 * works out whether it is checked, and draws GoodsResultItem with a click handler, then a 10 dp
 * spacer. The click handler is remembered and rebuilt only when one of its inputs changes. A click
 * works in one of three modes. With showSelectButton it passes the item to onSelect. In multiple
 * choice it hands onSelects a new list with the item toggled, capped at maxCount, and shows a
 * snackbar in coroutineScope on overflow. Otherwise it toggles the single selection through
 * onSelect.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ItemsIndexedItemContent(
    private val items: List<*>,
    private val showSelectButton: Boolean,
    private val isMultipleChoice: Boolean,
    private val selectItems: List<RelevanceGoodsDataBean>,
    private val selectItem: RelevanceGoodsDataBean?,
    private val onSelect: (RelevanceGoodsDataBean?) -> Unit,
    private val maxCount: Int,
    private val coroutineScope: CoroutineScope,
    private val onSelects: (List<RelevanceGoodsDataBean>) -> Unit,
    private val snackbarHostState: SnackbarHostState
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C183@8439L26:LazyDsl.kt#428nma")
        var dirty: Int = changed
        if ((changed and 14) == 0) dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
        if ((changed and 112) == 0) dirty = dirty or (if (composer.changed(index)) 32 else 16)
        // Skip recomposition when neither the scope nor the index changed
        if (((dirty and 731) != 146) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1091073711, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:183)")
            }
            // The cast assumes every element is a RelevanceGoodsDataBean; any other element throws
            // ClassCastException here.
            val item: RelevanceGoodsDataBean = items[index] as RelevanceGoodsDataBean
            // Opens the row's group, which is closed by the last endReplaceGroup after the spacer;
            // the inner group opened below for the handler must close before GoodsResultItem so
            // the two pair correctly.
            composer.startReplaceGroup(-1865129776)
            sourceInformation(composer, "C*428@15330L1184,427@15259L1437,456@16719L160:SelectGoodsBottomSheet.kt#1tnplr")
            // Multiple choice looks the item up in the selection list, otherwise it is compared with the single selection
            val checked: Boolean =
                if (!showSelectButton && isMultipleChoice) {
                    selectItems.any { it.id == item.id }
                } else {
                    // A null or blank selected id never matches, so no row shows as checked then.
                    selectItem != null && !selectItem.id.isNullOrBlank() && selectItem.id == item.id
                }
            composer.startReplaceGroup(-337248509)
            sourceInformation(composer, "CC(remember):SelectGoodsBottomSheet.kt#9igjgp")
            // The non-short-circuit or makes every changed check run on each pass, so no stored
            // input is skipped; checked is among them, so the handler is rebuilt whenever the
            // row's checked state flips.
            val invalid: Boolean =
                composer.changed(showSelectButton) or composer.changed(onSelect) or composer.changedInstance(item) or
                    composer.changed(isMultipleChoice) or composer.changed(checked) or
                    composer.changedInstance(selectItems) or composer.changed(maxCount) or
                    composer.changedInstance(coroutineScope) or composer.changed(onSelects)
            var remembered: Any? = composer.rememberedValue()
            // Empty means nothing has been remembered yet, as on the first composition.
            if (invalid || remembered == Composer.Companion.Empty) {
                remembered = object : Function0<Unit> {
                    override fun invoke() {
                        if (showSelectButton) {
                            onSelect.invoke(item)
                        } else if (isMultipleChoice) {
                            // Works on a copy, so selectItems stays as it was passed in and
                            // onSelects receives a new list.
                            val mutableList: MutableList<RelevanceGoodsDataBean> = selectItems.toMutableList()
                            if (selectItems.any { it.id == item.id }) {
                                val destination2: List<RelevanceGoodsDataBean> =
                                    selectItems.filter { bean2 -> bean2.id == item.id }
                                // Only the first entry with a matching id is removed per click.
                                mutableList.remove(destination2[0])
                            } else if (mutableList.size < maxCount) {
                                mutableList.add(item)
                            } else {
                                // showSnackbar suspends, so it is launched in coroutineScope
                                // rather than run in the click callback.
                                coroutineScope.launch {
                                    showMaxCountSnackbar(snackbarHostState, maxCount)
                                }
                            }
                            // Reached from all three branches, including the overflow one, where
                            // the contents are unchanged.
                            onSelects.invoke(mutableList)
                        } else {
                            // Uses checked from the composition that built this handler: a checked
                            // row clears the selection with null, and an unchecked row selects the
                            // item.
                            onSelect.invoke(if (!checked) item else null)
                        }
                    }
                }
                composer.updateRememberedValue(remembered)
            }
            val onClick: Function0<Unit> = remembered as Function0<Unit>
            composer.endReplaceGroup()
            GoodsResultItem(
                Modifier.clickable(onClick = onClick),
                showSelectButton,
                checked,
                item,
                composer,
                0,
                0
            )
            Spacer(Modifier.fillMaxWidth().height(10.dp), composer, 6)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        // Nothing changed, so the group's earlier content is kept as it is.
        composer.skipToGroupEnd()
    }
}
