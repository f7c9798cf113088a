package com.galdeza.data.local.datastore.proto

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchHistoryStoresTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aRepeatedTermMovesToTheEndAndTheHistoryIsReadAgainAfterARestart() = runBlocking {
        val (a, b, c) = List(3) { UUID.randomUUID().toString() }
        with(GoodsSearchStore) {
            context.clearGoodsSearchHistory()
            listOf(a, b, c, a).forEach { context.addHistory(it) }
            context.deleteHistory(c)
        }
        OrderSearchStore.clearSearchHistory(context)
        listOf(a, b, c, a).forEach { OrderSearchStore.addHistory(context, it) }
        OrderSearchStore.deleteHistory(context, c)
        YszgSearchStore.clearYszgSearchHistory(context)
        listOf(a, b, c, a, "").forEach { YszgSearchStore.addHistory(context, it) }
        YszgSearchStore.deleteHistory(context, c)
        UgcVideoShareStore.clearSearchHistory(context)
        listOf(a, b, c, a).forEach { UgcVideoShareStore.addShareStr(context, it) }
        UgcVideoShareStore.deleteShareStr(context, c)

        val expected = listOf(b, a)
        assertEquals(expected, GoodsSearchStore.goodsSearchList)
        assertEquals(expected, OrderSearchStore.orderSearchList)
        assertEquals(expected, YszgSearchStore.yszgSearchList)
        assertEquals(expected, UgcVideoShareStore.getSharedList())
        assertTrue(expected in savedValues("proto.goods_search_history_pb", GoodsSearchStore).map { it.listList })
        assertTrue(expected in savedValues("proto.order_search_history_pb", OrderSearchStore).map { it.listList })
        assertTrue(expected in savedValues("proto.yszg_search_history_pb", YszgSearchStore).map { it.listList })
        assertTrue(expected in savedValues("proto.ugc_video_share_pb", UgcVideoShareStore).map { it.listList })
    }
}
