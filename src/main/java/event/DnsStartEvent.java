/*
 * A dnsStart event that records only the domain being looked up.
 */
package event;

public class DnsStartEvent extends TimedEvent {

    public DnsStartEvent(long time) {
        super("dnsStart", time);
    }

    public void setDomain(String domain) {
        put("domain", domain);
    }
}
