/*
 * Process-wide singleton through which the chat input publishes events. Each method wraps its
 * arguments in a StreamInputData tagged with its own code: 1 for send, 2 for draft save, 3 for
 * emoji click and 4 for input click. It then notifies every registered observer synchronously on
 * the calling thread.
 */
package com.galdeza.providence.stream.ui.input;

import java.util.Observable;

/**
 * 直播中，聊天框可观察类
 */
public class StreamInputObservable extends Observable {

    private static volatile StreamInputObservable instance;

    /**
     * Double-checked locking: the volatile field ensures other threads see a fully built instance.
     */
    public static StreamInputObservable getInstance() {
        if (instance == null) {
            synchronized (StreamInputObservable.class) {
                if (instance == null) {
                    instance = new StreamInputObservable();
                }
            }
        }
        return instance;
    }

    /**
     * Sends with an empty recipient id and name.
     */
    public void sendMessage(String message, String currentPage) {
        sendMessage("","",message,currentPage);
    }

    public void sendMessage(String toSid, String toName, String message, String currentPage) {
        StreamInputData data = new StreamInputData(1,toSid,toName,message,currentPage);
        // setChanged is required because Observable.notifyObservers does nothing while the changed
        // flag is clear.
        setChanged();
        notifyObservers(data);
    }

    public void saveCommentMessage(String message, String currentPage) {
        StreamInputData data = new StreamInputData(2,message,currentPage);
        setChanged();
        notifyObservers(data);
    }

    public void onClickEmoji(String currentPage) {
        StreamInputData data = new StreamInputData(3,"","","",currentPage);
        setChanged();
        notifyObservers(data);
    }

    public void onClickInput(String currentPage) {
        StreamInputData data = new StreamInputData(4,"","","",currentPage);
        setChanged();
        notifyObservers(data);
    }

}
