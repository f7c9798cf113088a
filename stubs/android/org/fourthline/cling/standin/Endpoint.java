// Part of the Cling stand-in (cling-core is not on Maven Central): what a device's service answers
// on the network, in place of Cling's SOAP control and GENA eventing.
package org.fourthline.cling.standin;

import java.util.Map;

import org.fourthline.cling.model.action.ActionException;

public interface Endpoint {
    /** Runs an action with its input arguments and gives its output arguments. */
    Map<String, String> invoke(String action, Map<String, String> input) throws ActionException;

    void subscribe(Subscriber subscriber);

    void unsubscribe(Subscriber subscriber);

    interface Subscriber {
        /** Evented state variables that changed, by name. */
        void eventReceived(Map<String, String> values);
    }
}
