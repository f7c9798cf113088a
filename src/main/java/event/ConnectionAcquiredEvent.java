/*
 * A connectionAcquired event with the URL, destination IP and an int connection value; setting the
 * same field again replaces the earlier value.
 */
package event;

public class ConnectionAcquiredEvent extends TimedEvent {

    public ConnectionAcquiredEvent(long time) {
        super("connectionAcquired", time);
    }

    public void setUrl(String url) {
        put("url", url);
    }

    public void setDestinationIp(String destinationIp) {
        put("destinationIp", destinationIp);
    }

    public void setConnection(int connection) {
        put("connection", connection);
    }
}
