/*
 * Composes one row of the goods list: it casts the item at the index to RelevanceGoodsDataBean and
 * shows a search row or a manage row, depending on page and search type. Before calling the row it
 * builds its click callbacks in remembered slots, so the same function objects are reused across
 * recompositions unless a value they depend on changes. The manage-row callbacks write into the
 * dialog flags, current goods id and state, and current click index passed in. When neither the
 * scope nor the index is reported changed and the composer is skipping, the whole body is skipped.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galdeza.data.net.bean.RelevanceGoodsDataBean

/**
 * 来源：ManageGoodsScreen.kt
 *
 * itemsIndexed 的条目内容：动态搜索页显示 SearchGoodsItem，其余显示 ManageGoodsItem。
 */
class `ItemsIndexedItemContent` 
/**
 * items is read at the row index and must hold RelevanceGoodsDataBean values; pageType and
 * searchType pick the row kind; the state holders are shared by every row.
 */
@PublishedApi
internal constructor(
    @PublishedApi internal val items: List<*>,
    @PublishedApi internal val pageType: String,
    @PublishedApi internal val searchType: String,
    @PublishedApi internal val keyword: String,
    @PublishedApi internal val onGoodsDetailClick: (String) -> Unit,
    @PublishedApi internal val onEditGoodsInfoClick: (String) -> Unit,
    @PublishedApi internal val showPutAwayDialog: androidx.compose.runtime.MutableState<Boolean>,
    @PublishedApi internal val currentGoodsId: androidx.compose.runtime.MutableState<String>,
    @PublishedApi internal val currentGoodsState: androidx.compose.runtime.MutableState<String>,
    @PublishedApi internal val showEditCountDialog: androidx.compose.runtime.MutableState<Boolean>,
    @PublishedApi internal val currentClickIndex: androidx.compose.runtime.MutableIntState
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    // flags carry change bits for the parameters, masked by 0b1110 for scope and 0b01110000 for
    // index; a zero field means unknown and is resolved against the composer below.
    override operator fun invoke(scope: LazyItemScope, index: Int, composer: Composer, flags: Int) {
        sourceInformation(composer, "C183@8439L26:LazyDsl.kt#428nma")
        var changed = flags
            // With no information about scope, composer.changed decides: 0b0100 marks it changed,
            // 0b0010 unchanged.
            if (flags and 0b1110 == 0) {
            changed =
                flags or (if (composer.changed(scope)) 0b0100 else 0b0010)
        }
            // Same for index: 0b00100000 marks it changed, 0b00010000 unchanged.
            if (flags and 0b01110000 == 0) {
            changed = changed or if (composer.changed(index)) 0b00100000 else 0b00010000
        } 
                // The body runs unless the masked bits equal 0b10010010 and the composer is
                // skipping. Example: changed 0x92 stays 0x92 after the mask and the xor gives 0,
                // so the row is skipped; changed 0xA2 (index marked changed) masks to 0x82, the
                // xor gives 0x10, and the body runs.
                if (changed and 0b1011011011 xor 0b10010010 != 0 || !composer.skipping) {
                    // This trace start pairs with traceEventEnd at the end of the body.
                    if (isTraceInProgress()) {
                        traceEventStart(
                -1091073711, changed, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:183)"
            )
        }
                        // Throws for a null item or an item of another type.
                        val item = items[index] as RelevanceGoodsDataBean
        // The two branches open groups with different keys, so switching between them replaces the
        // row content instead of reusing slots from the other kind of row.
        composer.startReplaceGroup(-962919712)
        sourceInformation(composer, "C:ManageGoodsScreen.kt#1tnplr")
            // Only pageType "search" together with searchType "dynamic" gives the search row; for
            // example, "search" with any other searchType falls through to the manage row.
            if (pageType == "search" && searchType == "dynamic") {
            composer.startReplaceGroup(-962892123)
            sourceInformation(composer, "707@29162L31,706@29060L134")
            composer.startReplaceGroup(1354416110)
            sourceInformation(composer, "CC(remember):ManageGoodsScreen.kt#9igjgp")
            // Rebuilt when onGoodsDetailClick changes or on first composition, when the slot still
            // holds Composer.Empty; otherwise the remembered callback is reused.
            val detailClickChanged = composer.changed(onGoodsDetailClick)
            var detailClick = composer.rememberedValue()
            if (detailClickChanged || detailClick === Composer.Empty) {
                detailClick = `SearchGoodsDetailClick`(onGoodsDetailClick)
                composer.updateRememberedValue(detailClick)
            }
            composer.endReplaceGroup()
                            // Flag value 0 passes no change information, so SearchGoodsItem checks
                            // its own parameters.
                            SearchGoodsItem(
                    keyword = keyword,
                    bean = item,
                    onGoodsDetailClick = detailClick as (String) -> Unit,
                    composer,
                    0b00000000
                )
            composer.endReplaceGroup()
        }
            else {
            composer.startReplaceGroup(-962695800)
            sourceInformation(
                composer,
                "712@29394L196,718@29633L136,722@29816L33,723@29894L31,709@29240L707"
            )
            composer.startReplaceGroup(1354423699)
            sourceInformation(composer, "CC(remember):ManageGoodsScreen.kt#9igjgp")
            // Remembered with no key: after the first composition this opener is kept even if
            // different state holders are passed in later.
            var putAwayDialogOpen = composer.rememberedValue()
            if (putAwayDialogOpen === Composer.Empty) {
                putAwayDialogOpen = `PutAwayDialogOpener`(showPutAwayDialog, currentGoodsId, currentGoodsState)
                composer.updateRememberedValue(putAwayDialogOpen)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(1354431287)
            sourceInformation(composer, "CC(remember):ManageGoodsScreen.kt#9igjgp")
            // 索引变化时重新创建点击回调
            val indexChanged = (changed and 0x70 xor 0x30) > 32 && composer.changed(index) || changed and 0x30 == 32
            var editCountClick = composer.rememberedValue()
            if (indexChanged || editCountClick === Composer.Empty) {
                // Only the index is compared; the captured state holders are not.
                editCountClick = `EditCountClickAction`(index, showEditCountDialog, currentClickIndex)
                composer.updateRememberedValue(editCountClick)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(1354437040)
            sourceInformation(composer, "CC(remember):ManageGoodsScreen.kt#9igjgp")
            // Rebuilt only when onEditGoodsInfoClick changes or the slot is still empty.
            val editInfoClickChanged = composer.changed(onEditGoodsInfoClick)
            var editInfoClick = composer.rememberedValue()
            if (editInfoClickChanged || editInfoClick === Composer.Empty) {
                editInfoClick = `EditGoodsInfoClickHandler`(onEditGoodsInfoClick)
                composer.updateRememberedValue(editInfoClick)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(1354439534)
            sourceInformation(composer, "CC(remember):ManageGoodsScreen.kt#9igjgp")
            // Same rule as the search branch, but it uses its own group key and wrapper class.
            val detailClickChanged = composer.changed(onGoodsDetailClick)
            var detailClick = composer.rememberedValue()
            if (detailClickChanged || detailClick === Composer.Empty) {
                detailClick = `ManageGoodsDetailClick`(onGoodsDetailClick)
                composer.updateRememberedValue(detailClick)
            }
            composer.endReplaceGroup()
                            // Remembered values come back typed as Any?, so each one is cast to
                            // the function type ManageGoodsItem expects.
                            ManageGoodsItem(
                    keyword = keyword,
                    bean = item,
                    onPutAwayDialogOpen = putAwayDialogOpen as (String, String) -> Unit,
                    onEditCountClick = editCountClick as () -> Unit,
                    onEditGoodsInfoClick = editInfoClick as (String) -> Unit,
                    onGoodsDetailClick = detailClick as (String) -> Unit,
                    composer,
                    0b110000000
                )
            composer.endReplaceGroup()
        }
        // Closes the outer group opened before the branch; starts and ends must match in the same
        // order for the composer's slot groups to stay consistent.
        composer.endReplaceGroup()
            if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
        else {
            // Skipping leaves the previously composed row in place without running any of the code
            // above.
            composer.skipToGroupEnd()
        }
    }
}
