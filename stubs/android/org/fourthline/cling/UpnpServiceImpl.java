// Stand-in for Cling's UpnpServiceImpl (cling-core, not on Maven Central): a registry and a control
// point that discovers devices on the stand-in network (org.fourthline.cling.standin.Lan).
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * Opens no sockets: discovery goes through the in-process Lan, not Cling's network router.
 */
public class UpnpServiceImpl implements UpnpService {
    private final Registry registry = new Registry();
    private final ControlPoint controlPoint = new ControlPoint(registry);

    @Override
    public Registry getRegistry() {
        return registry;
    }

    @Override
    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    @Override
    public void shutdown() {
        controlPoint.shutdown();
        registry.shutdown();
    }
}
