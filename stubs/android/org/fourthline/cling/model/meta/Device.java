// Stand-in for Cling's Device (cling-core, not on Maven Central): identity, details and services,
// with the lookup of a service by its type.
package org.fourthline.cling.model.meta;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.model.types.ServiceType;

public abstract class Device<DI extends DeviceIdentity, D extends Device, S extends Service> {
    private final DI identity;
    private final DeviceDetails details;
    private final List<S> services;

    protected Device(DI identity, DeviceDetails details, List<S> services) {
        this.identity = identity;
        this.details = details;
        this.services = new ArrayList<>(services);
    }

    public DI getIdentity() {
        return identity;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public List<S> getServices() {
        return services;
    }

    public S findService(ServiceType serviceType) {
        for (S service : services) {
            if (service.getServiceType().implementsVersion(serviceType)) return service;
        }
        return null;
    }

    /**
     * Prefers the friendly name, else the UDN identifier; Cling builds this string from
     * manufacturer and model details instead.
     */
    public String getDisplayString() {
        String name = details == null ? null : details.getFriendlyName();
        return name == null || name.isEmpty() ? identity.getUdn().getIdentifierString() : name;
    }
}
