/*
 * A caller-named event holding header text and an int status code, both reported as strings.
 */
package event;

public class HeadersEvent extends TimedEvent {

    public HeadersEvent(String name, long time) {
        super(name, time);
    }

    public void setHeaders(String headers) {
        put("headers", headers);
    }

    public void setCode(int code) {
        put("code", code);
    }
}
