package com.galdeza.providence.screen

/**
 * Player error causes; NONE means no error applies.
 */
enum class PlayerErrorType{
    PLAYER_ERROR_DISCONNECTED,//网络断开
    PLAYER_ERROR_PLAY ,//播放发生问题
    PLAYER_ERROR_DATA ,//数据错误
    PLAYER_ERROR_MOBILE ,//切换到手机网络
    PLAYER_ERROR_OTHER ,//其他未知
    PLAYER_ERROR_NONE, // 其他情况
}
