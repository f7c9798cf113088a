/*
 * A single shared Observable for the streaming events named by the TYPE_ constants. update wraps
 * the type and payload in a StreamingStatus and notifies every observer on the calling thread.
 */
package com.galdeza.providence.stream.observable;

import java.util.Observable;

/**
 * 直播状态（开始推流、关闭页面、推流出错）通知
 */
public class StreamingStatusObservable extends Observable {

    public static final int TYPE_START_STREAMING = 0x1001;
    public static final int TYPE_STOP_ACTIVITY = 0x1002;
    public static final int TYPE_STREAMING_ERROR = 0x1003;

    private static StreamingStatusObservable instance = new StreamingStatusObservable();

    public static StreamingStatusObservable getInstance() {
        return instance;
    }

    public void update(int type, Object o) {
        // Without setChanged, notifyObservers returns without calling anyone.
        setChanged();
        notifyObservers(new StreamingStatus(type, o));
    }

    /**
     * Observers cast the argument to this class to read the type and payload; the payload may be
     * null.
     */
    public class StreamingStatus {
        private int type;
        private Object o;

        public StreamingStatus(int type, Object o) {
            this.type = type;
            this.o = o;
        }

        public int getType() {
            return type;
        }

        public Object getO() {
            return o;
        }
    }
}
