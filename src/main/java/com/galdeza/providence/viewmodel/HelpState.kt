/*
 * Three states HelpViewModel switches between, starting from DEFAULT.
 */
package com.galdeza.providence.viewmodel

enum class HelpState {
    DEFAULT,
    FEEDBACK,
    SERVICE,
}
