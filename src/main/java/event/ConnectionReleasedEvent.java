/*
 * A timed event whose name the caller picks, storing an int connection value.
 */
package event;

public class ConnectionReleasedEvent extends TimedEvent {

    public ConnectionReleasedEvent(String name, long time) {
        super(name, time);
    }

    public void setConnection(int connection) {
        put("connection", connection);
    }
}
