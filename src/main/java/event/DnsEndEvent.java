/*
 * A dnsEnd event with the domain and its address list; the raw List is reported as a single
 * string.
 */
package event;

import java.util.List;

public class DnsEndEvent extends TimedEvent {

    public DnsEndEvent(long time) {
        super("dnsEnd", time);
    }

    public void setDomain(String domain) {
        put("domain", domain);
    }

    public void setAddresses(List addresses) {
        put("addresses", addresses);
    }
}
