/*
 * An exception event that carries just a message string under message.
 */
package event;

public class ExceptionEvent extends TimedEvent {

    public ExceptionEvent(long time) {
        super("exception", time);
    }

    public void setMessage(String message) {
        put("message", message);
    }
}
