// Stand-in for Cling's RemoteDevice (cling-core, not on Maven Central): a device found on the network.
package org.fourthline.cling.model.meta;

import java.util.List;

public class RemoteDevice extends Device<RemoteDeviceIdentity, RemoteDevice, RemoteService> {
    public RemoteDevice(RemoteDeviceIdentity identity, DeviceDetails details, List<RemoteService> services) {
        super(identity, details, services);
    }
}
