/*
 * Relays a phone-state code, ringing or idle, to observers through one shared Observable;
 * phoneState wraps it in a StreamingPhoneState after setting the changed flag so notifyObservers
 * delivers it.
 */
package com.galdeza.providence.stream.observable;

import java.util.Observable;

/**
 * 观察者被观察者，手机电话状态切换通知。
 */

public class StreamingPhoneStateObservable extends Observable {

    public static final int PHONE_STATE_RINGING = 0x1001;
    public static final int PHONE_STATE_IDLE = 0x1002;

    public static StreamingPhoneStateObservable instance = new StreamingPhoneStateObservable();

    public static StreamingPhoneStateObservable getInstance() {
        return instance;
    }

    public void phoneState(int state) {
        setChanged();
        notifyObservers(new StreamingPhoneState(state));
    }

    /**
     * Inner, non-static class, so each event holds a reference to the enclosing observable and can
     * only be built through an instance of it.
     */
    public class StreamingPhoneState {

        private int phoneState;

        public StreamingPhoneState(int phoneState) {
            this.phoneState = phoneState;
        }

        public int getPhoneState() {
            return phoneState;
        }

        public void setPhoneState(int phoneState) {
            this.phoneState = phoneState;
        }
    }

}
