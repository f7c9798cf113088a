/*
 * Shares one eagerly created Observable that pushes an int position to observers; update sets the
 * changed flag first so notifyObservers delivers the boxed Integer.
 */
package com.galdeza.providence.stream.observable;

import java.util.Observable;

public class StreamChatListPositionObservable extends Observable {

    private static StreamChatListPositionObservable instance = new StreamChatListPositionObservable();

    public StreamChatListPositionObservable() {
    }

    public static StreamChatListPositionObservable getInstance() {
        return instance;
    }

    public void update(int position) {
        setChanged();
        notifyObservers(position);
    }

}
