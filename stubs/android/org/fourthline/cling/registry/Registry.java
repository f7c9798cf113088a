// Stand-in for Cling's Registry (cling-core, not on Maven Central): the known remote devices, keyed
// by UDN, and the listeners told when one is added or removed.
package org.fourthline.cling.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.UDN;

public class Registry {
    private final Map<UDN, RemoteDevice> devices = new LinkedHashMap<>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public synchronized Collection<RemoteDevice> getRemoteDevices() {
        return new ArrayList<>(devices.values());
    }

    public synchronized RemoteDevice getRemoteDevice(UDN udn) {
        return devices.get(udn);
    }

    /** Adds a device; an UDN already known is not announced again. */
    public void addDevice(RemoteDevice device) {
        synchronized (this) {
            if (devices.containsKey(device.getIdentity().getUdn())) return;
            devices.put(device.getIdentity().getUdn(), device);
        }
        // Listeners run on the caller's thread before addDevice returns; Cling hands them to an
        // executor.
        for (RegistryListener listener : listeners) listener.remoteDeviceAdded(this, device);
    }

    public boolean removeDevice(UDN udn) {
        RemoteDevice device;
        synchronized (this) {
            device = devices.remove(udn);
        }
        if (device == null) return false;
        for (RegistryListener listener : listeners) listener.remoteDeviceRemoved(this, device);
        return true;
    }

    public void shutdown() {
        // Listeners hear nothing of the shutdown; Cling calls their beforeShutdown and
        // afterShutdown.
        listeners.clear();
        synchronized (this) {
            devices.clear();
        }
    }
}
