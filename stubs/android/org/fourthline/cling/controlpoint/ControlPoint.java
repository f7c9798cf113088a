// Stand-in for Cling's ControlPoint (cling-core, not on Maven Central): searches the network for
// devices (here the stand-in network, org.fourthline.cling.standin.Lan), keeps the registry in line
// with devices that announce themselves or leave, and runs actions and subscriptions on its own thread.
package org.fourthline.cling.controlpoint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.standin.Lan;

public class ControlPoint implements Lan.Observer {
    private final Registry registry;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "cling-control-point");
        thread.setDaemon(true);
        return thread;
    });

    public ControlPoint(Registry registry) {
        this.registry = registry;
        Lan.observe(this);
    }

    public Registry getRegistry() {
        return registry;
    }

    /** Every device on the network answers the search and enters the registry. */
    public void search() {
        // Runs synchronously: every device is registered and announced before search returns,
        // whereas Cling multicasts a query and answers arrive later.
        for (RemoteDevice device : Lan.devices()) registry.addDevice(device);
    }

    public void execute(Runnable callback) {
        executor.execute(callback);
    }

    @Override
    public void alive(RemoteDevice device) {
        registry.addDevice(device);
    }

    @Override
    public void byebye(RemoteDevice device) {
        registry.removeDevice(device.getIdentity().getUdn());
    }

    public void shutdown() {
        Lan.forget(this);
        executor.shutdown();
    }
}
