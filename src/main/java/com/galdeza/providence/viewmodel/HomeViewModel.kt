/*
 * Declares a string constant naming a home page block id.
 */
package com.galdeza.providence.viewmodel

const val HOME_PAGE_TOPPING_BLOCK_ID = "11939"
