package com.galdeza.providence.stream.im.data;

/**
 * 聊天室自定义消息基类
 */
public class StreamImCustomBaseMessageData {
}
