// Stand-in for Cling (org.fourthline.cling:cling-core 2.1.x, not on Maven Central): the UPnP
// service that holds the device registry and the control point. Only what the app's DLNA code calls.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * Cling's UpnpService also has getConfiguration, getProtocolFactory and getRouter, which this
 * interface lacks.
 */
public interface UpnpService {
    Registry getRegistry();

    ControlPoint getControlPoint();

    void shutdown();
}
