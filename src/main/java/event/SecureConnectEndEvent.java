/*
 * A secureConnectEnd event that records the TLS version text under tlsVersion.
 */
package event;

public class SecureConnectEndEvent extends TimedEvent {

    public SecureConnectEndEvent(long time) {
        super("secureConnectEnd", time);
    }

    public void setTlsVersion(String tlsVersion) {
        put("tlsVersion", tlsVersion);
    }
}
