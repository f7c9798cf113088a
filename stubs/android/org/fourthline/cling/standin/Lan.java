// Part of the Cling stand-in (cling-core is not on Maven Central): the local network as the control
// points see it, in place of SSDP multicast. Devices join and leave it (alive / byebye
// announcements); a search finds the devices present.
package org.fourthline.cling.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fourthline.cling.model.meta.RemoteDevice;

public final class Lan {
    private static final List<RemoteDevice> devices = new CopyOnWriteArrayList<>();
    private static final List<Observer> observers = new CopyOnWriteArrayList<>();

    private Lan() {
    }

    public interface Observer {
        void alive(RemoteDevice device);

        void byebye(RemoteDevice device);
    }

    /**
     * A device stays until leave is called; unlike SSDP, no max-age expires it, so a device that
     * never sends byebye remains.
     */
    public static void join(RemoteDevice device) {
        if (devices.contains(device)) return;
        devices.add(device);
        for (Observer observer : observers) observer.alive(device);
    }

    public static void leave(RemoteDevice device) {
        if (!devices.remove(device)) return;
        for (Observer observer : observers) observer.byebye(device);
    }

    public static List<RemoteDevice> devices() {
        return new ArrayList<>(devices);
    }

    public static void observe(Observer observer) {
        observers.add(observer);
    }

    public static void forget(Observer observer) {
        observers.remove(observer);
    }
}
