/*
 * Five player error states; PLAYER_ERROR_NONE is the no-error case.
 */
package com.galdeza.providence.activity

enum class PlayerErrorType {
    PLAYER_ERROR_URL_NULL , PLAYER_ERROR_URL_NULL_DISCONNECTED , PLAYER_ERROR_PLAY  , PLAYER_ERROR_PLAY_DISCONNECTED, PLAYER_ERROR_NONE
}
