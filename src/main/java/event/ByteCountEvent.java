/*
 * A timed event with a caller-chosen name that records a byte count under byteCount.
 */
package event;

public class ByteCountEvent extends TimedEvent {

    public ByteCountEvent(String name, long time) {
        super(name, time);
    }

    public void setByteCount(long byteCount) {
        put("byteCount", byteCount);
    }
}
