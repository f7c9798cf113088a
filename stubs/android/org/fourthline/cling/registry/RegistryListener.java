// Stand-in for Cling's RegistryListener (cling-core, not on Maven Central).
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.RemoteDevice;

/**
 * Cling's listener also has discovery, update, local-device and shutdown callbacks, which are
 * absent here.
 */
public interface RegistryListener {
    void remoteDeviceAdded(Registry registry, RemoteDevice device);

    void remoteDeviceRemoved(Registry registry, RemoteDevice device);
}
