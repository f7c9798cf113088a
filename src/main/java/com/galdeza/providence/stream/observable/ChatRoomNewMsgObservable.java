/*
 * Provides one eagerly created, shared Observable through getInstance; it adds no notify method of
 * its own.
 */
package com.galdeza.providence.stream.observable;

import java.util.Observable;

public class ChatRoomNewMsgObservable extends Observable {
    private static ChatRoomNewMsgObservable instance = new ChatRoomNewMsgObservable();

    public ChatRoomNewMsgObservable() {
    }

    public static ChatRoomNewMsgObservable getInstance() {
        return instance;
    }
}
