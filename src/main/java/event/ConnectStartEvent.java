/*
 * A connectStart event storing the target socket address and the proxy, both reported in their
 * string form.
 */
package event;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class ConnectStartEvent extends TimedEvent {

    public ConnectStartEvent(long time) {
        super("connectStart", time);
    }

    public void setAddress(InetSocketAddress address) {
        put("address", address);
    }

    public void setProxy(Proxy proxy) {
        put("proxy", proxy);
    }
}
