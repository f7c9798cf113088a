package com.galdeza.providence.screen

import androidx.compose.runtime.Composable

import com.galdeza.providence.viewmodel.UserGoodsDetailViewModel

/**
 * The body is empty, so the view model is accepted but nothing is drawn or read from it.
 */
@Composable
fun UserGoodsDetailScreen(vm: UserGoodsDetailViewModel) {
}
