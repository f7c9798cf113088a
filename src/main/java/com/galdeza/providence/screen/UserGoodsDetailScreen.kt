/*
 * Shows a goods detail from the view model as one vertically scrolling column of five sections.
 * The flow is collected as state, so each emission recomposes the column; while the value is null,
 * every section receives nulls through the safe calls.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galdeza.data.net.bean.DetailImgBean

import com.galdeza.providence.viewmodel.UserGoodsDetailViewModel

/**
 * Draws the loaded goods with the parts of the merchant's goods detail (GoodsDetailScreen); the
 * buyer's detail has its images as plain addresses.
 */
@Composable
fun UserGoodsDetailScreen(vm: UserGoodsDetailViewModel) {
    val goods by vm.goodsDetailStateFlow.collectAsState()
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(Color(0xFFF6F6F6)).statusBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(15.dp), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Plain image strings are wrapped in DetailImgBean so the banner gets the bean list it
        // takes; a missing simg passes null rather than an empty list.
        item { GoodsDetailBanner(goods?.videos, goods?.simg?.map { DetailImgBean(simg = it) }) }
        item { GoodsDetailInfo(goods?.title, goods?.ads, goods?.price, goods?.prices) }
        item { GoodsDetailGiftLayout(goods?.is_gift, goods?.give_goods_img) }
        // The fourth table argument is always null for this screen.
        item { GoodsDetailTableLayout(goods?.attr, goods?.packing, goods?.term, null) }
        item { GoodsDetailKnowLayout(goods?.desc) }
    }
}
