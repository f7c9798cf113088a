/*
 * Named aliases for content and block type codes; every value except Point is taken from a
 * BLOCK_TYPE_ constant, so these follow whatever those constants hold.
 */
package com.galdeza.ui.components

/** ContentData.contentType codes that ImageSlidingContent draws with their own cards. */
object ContentType {
    const val Point = "1"
    const val School = BLOCK_TYPE_SCHOOL_LIST
}

/** Block type codes that change how ImageSlidingContent draws school and other content. */
object BlockType {
    const val PlaylistVertical = BLOCK_TYPE_VERTICAL_SLIDING
    const val PointDoubleColumn = BLOCK_TYPE_INDIVIDUAL_SUBSCRIPTION
    const val PointDoubleColumnText = BLOCK_TYPE_SUBSCRIPTION_LIST
}
