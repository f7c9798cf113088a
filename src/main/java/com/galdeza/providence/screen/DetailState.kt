/*
 * Lists three detail states; none of them is a plain open state.
 */
package com.galdeza.providence.screen

enum class DetailState {
    Closing, Closed, Opening
}
