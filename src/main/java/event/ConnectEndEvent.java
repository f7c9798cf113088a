/*
 * A connectEnd event that stores the address and protocol it is given; TimedEvent.toJson writes
 * both as strings.
 */
package event;

import java.net.InetSocketAddress;

public class ConnectEndEvent extends TimedEvent {

    public ConnectEndEvent(long time) {
        super("connectEnd", time);
    }

    public void setAddress(InetSocketAddress address) {
        put("address", address);
    }

    public void setProtocol(String protocol) {
        put("protocol", protocol);
    }
}
