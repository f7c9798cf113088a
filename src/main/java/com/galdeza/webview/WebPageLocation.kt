/*
 * Plain marker enum with no fields; the web screen shown here always passes NORMAL.
 */
package com.galdeza.webview

/**
 * Where a web page sits in a vertical pager: TOP and BOTTOM pages hand the swipe past their edge
 * to the parent, NORMAL and MIDDLE pages keep every touch.
 */
enum class WebPageLocation {
    NORMAL,
    TOP,
    MIDDLE,
    BOTTOM,
}
