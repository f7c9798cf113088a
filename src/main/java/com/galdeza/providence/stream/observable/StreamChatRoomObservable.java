/*
 * A single shared Observable that sends each chat room update to every registered observer as an
 * Object array of the type and its value.
 */
package com.galdeza.providence.stream.observable;

import java.util.Observable;

/**
 * 聊天室状态通知：4097 在线人数，4098 视频状态
 */
public class StreamChatRoomObservable extends Observable {

    private static StreamChatRoomObservable instance = new StreamChatRoomObservable();

    public static StreamChatRoomObservable getInstance() {
        return instance;
    }

    public void update(int type, Object o) {
        // Without setChanged, notifyObservers calls no one.
        setChanged();
        notifyObservers(new Object[]{type, o});
    }
}
