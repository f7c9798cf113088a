/*
 * A timed event with a caller-chosen name and no values of its own.
 */
package event;

public class ForegroundEvent extends TimedEvent {

    public ForegroundEvent(String name, long time) {
        super(name, time);
    }
}
