/*
 * Relays a network-status code to observers through one shared Observable: netStatus wraps the
 * code in a StreamingNetStatus and notifies right after setting the changed flag.
 */
package com.galdeza.providence.stream.observable;

import java.util.Observable;

/**
 * 观察者被观察者，网络切换广播接收到网络状态，通知直播页面处理事件。
 */

public class StreamingNetworkObservable extends Observable {

    /**
     * These codes reuse the values 0x1001 and 0x1002 that other observables' constants also use,
     * so observers should check the event's class before reading the code.
     */
    public static final int NET_STATUS_MOBILE = 0x1001;
    public static final int NET_STATUS_WIFI = 0x1002;
    public static final int NET_STATUS_DISCONNECT = 0x1003;

    private static StreamingNetworkObservable instance = new StreamingNetworkObservable();

    public static StreamingNetworkObservable getInstance() {
        return instance;
    }

    public void netStatus(int netStatus) {
        setChanged();
        notifyObservers(new StreamingNetStatus(netStatus));
    }

    public class StreamingNetStatus {

        public int netStatus;

        public StreamingNetStatus(int netStatus) {
            this.netStatus = netStatus;
        }

        public int getNetStatus() {
            return netStatus;
        }

        public void setNetStatus(int netStatus) {
            this.netStatus = netStatus;
        }
    }

}
