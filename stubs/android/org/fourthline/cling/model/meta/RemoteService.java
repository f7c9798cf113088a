// Stand-in for Cling's RemoteService (cling-core, not on Maven Central): a service of a device on the
// network, reached through its endpoint (control and eventing; SOAP and GENA in the real library).
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.standin.Endpoint;

public class RemoteService extends Service {
    private final Endpoint endpoint;

    public RemoteService(ServiceType serviceType, Endpoint endpoint) {
        super(serviceType);
        this.endpoint = endpoint;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }
}
