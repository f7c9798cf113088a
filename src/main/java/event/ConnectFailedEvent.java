/*
 * A connectFailed event holding the protocol, the address text and the IOException; toJson writes
 * the exception through String.valueOf, so only its toString text is reported.
 */
package event;

import java.io.IOException;

public class ConnectFailedEvent extends TimedEvent {

    public ConnectFailedEvent(long time) {
        super("connectFailed", time);
    }

    public void setProtocol(String protocol) {
        put("protocol", protocol);
    }

    public void setAddress(String address) {
        put("address", address);
    }

    public void setException(IOException exception) {
        put("exception", exception);
    }
}
