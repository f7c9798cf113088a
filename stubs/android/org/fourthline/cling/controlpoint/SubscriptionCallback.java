// Stand-in for Cling's SubscriptionCallback (cling-core, not on Maven Central): a subscription to a
// service's evented state variables, until end() is called.
package org.fourthline.cling.controlpoint;

import java.util.Map;

import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.standin.Endpoint;

public abstract class SubscriptionCallback implements Runnable, Endpoint.Subscriber {
    protected final RemoteService service;
    private volatile boolean active;

    protected SubscriptionCallback(RemoteService service) {
        this.service = service;
    }

    @Override
    public void run() {
        active = true;
        service.getEndpoint().subscribe(this);
        established();
    }

    public void end() {
        if (!active) return;
        active = false;
        service.getEndpoint().unsubscribe(this);
        ended();
    }

    @Override
    public void eventReceived(Map<String, String> values) {
        if (active) eventsReceived(values);
    }

    /**
     * These hooks get no GENASubscription, unlike Cling's, and events arrive as a name-to-value
     * map.
     */
    protected abstract void established();

    protected abstract void eventsReceived(Map<String, String> values);

    protected void ended() {
    }
}
