/*
 * Names the three values a pay button's state can take.
 */
package com.galdeza.providence.screen

enum class PayButtonState {
    PAY,
    DONE,
    GOTO_TASKCENTER
}
