/*
 * A requestHeadersStart event that carries the header text under headers.
 */
package event;

public class RequestHeadersStartEvent extends TimedEvent {

    public RequestHeadersStartEvent(long time) {
        super("requestHeadersStart", time);
    }

    public void setHeaders(String headers) {
        put("headers", headers);
    }
}
