/*
 * Two states a button can be in: pressed or idle.
 */
package com.galdeza.providence.screen

enum class ButtonState{
    Pressed,Idle
}
