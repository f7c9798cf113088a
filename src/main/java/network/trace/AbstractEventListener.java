/*
 * Records a timeline for each traced network call and reports it when the call finishes. Every
 * public hook reads SystemClock.elapsedRealtime() on the caller's thread, then posts a Runnable to
 * the Dispatcher handler. There it looks up the call's CallRecord through findCall, stamps the
 * matching phase, appends a typed event and logs it. callStart is the only hook that creates a
 * record, so hooks for a call never started, or already ended, are dropped. callEnd, callFailed
 * and forceEnd take the record out through removeCall and pass it to reportProcedure. A
 * self-rescheduling cleanup task, started by the first callStart, lets subclasses evict records
 * that stopped updating.
 */
package network.trace;

import android.os.SystemClock;
import android.text.TextUtils;

import event.ByteCountEvent;
import event.ConnectEndEvent;
import event.ConnectFailedEvent;
import event.ConnectStartEvent;
import event.ConnectionAcquiredEvent;
import event.ConnectionReleasedEvent;
import event.DnsEndEvent;
import event.DnsStartEvent;
import event.ExceptionEvent;
import event.HeadersEvent;
import event.RequestHeadersStartEvent;
import event.SecureConnectEndEvent;
import event.TimedEvent;

import com.alibaba.sdk.android.networkmonitor.NetworkMonitorManager;
import com.ut.device.UTDevice;

import model.CallRecord;
import util.Dispatcher;
import util.LogUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses supply the record store through the five abstract methods at the end; the hooks here
 * reach records only through those methods.
 */
public abstract class AbstractEventListener {
    /**
     * Set by the first callStart so the cleanup task is posted once per listener; it is never
     * reset, so the task keeps rescheduling itself for the listener's lifetime.
     */
    private final AtomicBoolean cleanupScheduled = new AtomicBoolean(false);
    // Evicts stale calls and reschedules itself every five minutes
    private final Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.log("InterceptorHelper", "clean up starting");
            evictExpired();
            // Reposting after evictExpired keeps the 300000 ms (5 × 60000) cycle going; the delay
            // counts from the end of each run, so each run starts later by however long eviction
            // took.
            Dispatcher.getInstance().getHandler().postDelayed(cleanupTask, 5 * 60000);
        }
    };

    public void dnsStart(final Object call, final String domainName) {
        // The time is read before posting so the event carries the moment the hook fired, not the
        // later moment the handler runs it; every timed hook below follows the same pattern.
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                // A null record means callStart was never seen for this call or the call was
                // already removed, so the event is dropped without a trace; every hook below
                // applies the same rule.
                if (callRecord != null) {
                    callRecord.markDnsStart(startTime);
                    DnsStartEvent dnsStartEvent = new DnsStartEvent(startTime);
                    dnsStartEvent.setDomain(domainName);
                    callRecord.addEvent(dnsStartEvent);
                    LogUtil.log(getTag(), "dnsStart: call = " + call.toString() + ", domainName = " + domainName);
                }
            }
        });
    }

    public void requestHeadersEnd(final Object call, final String headers) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    callRecord.markRequestHeadersEnd(startTime);
                    // The headers are kept on the record itself as well as on the event, so the
                    // final report carries them even if events are not inspected.
                    callRecord.setRequestHeaders(headers);
                    HeadersEvent headersEvent = new HeadersEvent("requestHeadersEnd", startTime);
                    headersEvent.setHeaders(headers);
                    callRecord.addEvent(headersEvent);
                    LogUtil.log(getTag(), "requestHeadersEnd: call = " + call.toString() + ", headers: " + headers);
                }
            }
        });
    }

    public void requestHeadersStart(final Object call, final String headers) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    callRecord.markRequestHeadersStart(startTime);
                    RequestHeadersStartEvent requestHeadersStartEvent = new RequestHeadersStartEvent(startTime);
                    requestHeadersStartEvent.setHeaders(headers);
                    callRecord.addEvent(requestHeadersStartEvent);
                    LogUtil.log(getTag(), "requestHeadersStart: call = " + call.toString());
                }
            }
        });
    }

    public void secureConnectEnd(final Object call, final String tlsVersion) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    // The TLS version goes only on the event here; the record's own TLS version is
                    // set by connectionAcquired.
                    callRecord.markSecureConnectEnd(startTime);
                    SecureConnectEndEvent secureConnectEndEvent = new SecureConnectEndEvent(startTime);
                    secureConnectEndEvent.setTlsVersion(tlsVersion);
                    callRecord.addEvent(secureConnectEndEvent);
                    LogUtil.log(getTag(), "secureConnectEnd: call = " + call.toString() + ", tlsVersion = " + tlsVersion);
                }
            }
        });
    }

    public void responseHeadersStart(final Object call) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    callRecord.markResponseHeadersStart(startTime);
                    callRecord.addEvent(new TimedEvent("responseHeadersStart", startTime));
                    LogUtil.log(getTag(), "responseHeadersStart: call = " + call.toString());
                }
            }
        });
    }

    public void secureConnectionStart(final Object call) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    callRecord.markSecureConnectStart(startTime);
                    callRecord.addEvent(new TimedEvent("secureConnectionStart", startTime));
                    LogUtil.log(getTag(), "secureConnectStart: call = " + call.toString());
                }
            }
        });
    }

    public void responseBodyEnd(final Object call, final long bytesRead) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    callRecord.markResponseBodyEnd(startTime);
                    // Response bytes go through addResponseBytes, while the request side uses a
                    // setter, so the two byte counts may combine repeated hooks differently.
                    callRecord.addResponseBytes(bytesRead);
                    ByteCountEvent byteCountEvent = new ByteCountEvent("responseBodyEnd", startTime);
                    byteCountEvent.setByteCount(bytesRead);
                    callRecord.addEvent(byteCountEvent);
                    LogUtil.log(getTag(), "responseBodyEnd: call = " + call.toString()
                        + ", byteCount = " + bytesRead);
                }
            }
        });
    }

    /**
     * Stores the written byte count without a timestamp or event; requestBodyEnd(Object) reads it
     * back later, so this post must run before that one for the count to appear. Posts from one
     * thread to the same handler run in order.
     */
    public void markRequestBodyEnd(final Object call, final long bytesWritten) {
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    callRecord.setRequestBodyBytes(bytesWritten);
                }
            }
        });
    }

    public void requestBodyStart(final Object call) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    callRecord.markRequestBodyStart(startTime);
                    callRecord.addEvent(new TimedEvent("requestBodyStart", startTime));
                    LogUtil.log(getTag(), "requestBodyStart: call = " + call.toString());
                }
            }
        });
    }

    public void responseBodyStart(final Object call) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    callRecord.markResponseBodyStart(startTime);
                    callRecord.addEvent(new TimedEvent("responseBodyStart", startTime));
                    LogUtil.log(getTag(), "responseBodyStart: call = " + call.toString());
                }
            }
        });
    }

    public void callStart(final Object call, final String url, final String method, final String scheme) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                // No findCall here: this hook creates the record, so it runs even when the call is
                // not yet stored.
                LogUtil.log(getTag(), "callStart: call = " + call.toString());
                CallRecord record = new CallRecord();
                record.markFetchStart(startTime);
                record.setUrl(url);
                record.setMethod(method);
                record.setScheme(scheme);
                record.addEvent(new TimedEvent("fetchStart", startTime));
                // The record is stored from inside the handler, so hooks fired after callStart,
                // whose lookups are queued behind this post, find it.
                storeCall(call, record);

                // compareAndSet succeeds only for the first call, so later calls do not post extra
                // cleanup tasks that would each keep rescheduling themselves.
                if (cleanupScheduled.compareAndSet(false, true)) {
                    Dispatcher.getInstance().getHandler().postDelayed(cleanupTask, 5 * 60000);
                }
            }
        });
    }

    public void requestBodyEnd(final Object call) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    // The count comes from an earlier markRequestBodyEnd; if that never ran, it is
                    // whatever CallRecord holds by default.
                    long byteCount = callRecord.getRequestBodyBytes();
                    callRecord.markRequestBodyEnd(startTime);
                    ByteCountEvent byteCountEvent = new ByteCountEvent("requestBodyEnd", startTime);
                    byteCountEvent.setByteCount(byteCount);
                    callRecord.addEvent(byteCountEvent);
                    LogUtil.log(getTag(), "requestBodyEnd: call = " + call.toString()
                        + ", byteCount = " + byteCount);
                }
            }
        });
    }

    public void forceEnd(final Object call) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                // Removing first means a later callEnd or callFailed for the same call finds
                // nothing and cannot report it a second time.
                CallRecord callRecord = removeCall(call);
                // Unlike callEnd, no isCallEnded check is made, so any record still stored is
                // stamped and reported.
                if (callRecord != null) {
                    callRecord.markCallEnd(startTime);
                    callRecord.addEvent(new TimedEvent("callEnd", startTime));
                    LogUtil.log(getTag(), "forceEnd: call = " + call.toString());
                    reportProcedure(callRecord);
                }
            }
        });
    }

    public void correctRequest(final Object call, final String url) {
        // A null or empty URL returns before anything is posted, so no handler work is queued for
        // it.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    // The result of the correction is only logged; nothing else depends on it.
                    boolean success = callRecord.applyCorrection(url);
                    LogUtil.log(getTag(), "correctRequest: call = " + call.toString()
                            + ", corrected = " + success);
                }
            }
        });
    }

    public void dnsEnd(final Object call, final String domainName, final List addresses) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    // Only the event keeps the domain and resolved addresses; the record gets just
                    // the DNS end time.
                    callRecord.markDnsEnd(startTime);
                    DnsEndEvent dnsEndEvent = new DnsEndEvent(startTime);
                    dnsEndEvent.setDomain(domainName);
                    dnsEndEvent.setAddresses(addresses);
                    callRecord.addEvent(dnsEndEvent);
                    LogUtil.log(getTag(), "dnsEnd: call = " + call.toString() +
                            ", domainName = " + domainName + ", ip num = " + addresses.size());
                }
            }
        });
    }

    public void connectStart(final Object call, final InetSocketAddress inetSocketAddress, final Proxy proxy) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    callRecord.markConnectStart(startTime);
                    // The destination IP is set only when the socket address is resolved; an
                    // unresolved address leaves any earlier value on the record.
                    if (inetSocketAddress != null) {
                        InetAddress addr = inetSocketAddress.getAddress();
                        if (addr != null) {
                            callRecord.setDestinationIp(addr.getHostAddress());
                        }
                    }
                    ConnectStartEvent connectStartEvent = new ConnectStartEvent(startTime);
                    connectStartEvent.setAddress(inetSocketAddress);
                    connectStartEvent.setProxy(proxy);
                    callRecord.addEvent(connectStartEvent);
                    LogUtil.log(getTag(), "connectStart: call = " + call.toString() +
                            ", inetSocketAddress = " + (inetSocketAddress == null ? "null" : inetSocketAddress.getAddress()) +
                            ", proxy = " + (proxy == null ? "null" : proxy.toString()));
                }
            }
        });
    }

    public void connectEnd(final Object call, final InetSocketAddress inetSocketAddress, final Proxy proxy, final String protocol) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    callRecord.markConnectEnd(startTime);
                    // A null protocol leaves the record's earlier protocol in place, though the
                    // event still stores null.
                    if (protocol != null) {
                        callRecord.setProtocol(protocol);
                    }
                    ConnectEndEvent connectEndEvent = new ConnectEndEvent(startTime);
                    connectEndEvent.setAddress(inetSocketAddress);
                    connectEndEvent.setProtocol(protocol);
                    callRecord.addEvent(connectEndEvent);
                    LogUtil.log(getTag(), "connectEnd: call = " + call.toString() +
                            ", protocol = " + protocol);
                }
            }
        });
    }

    public void connectFailed(final Object call, final InetSocketAddress inetSocketAddress, final Proxy proxy, final String protocol, final IOException exception) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    // No phase is stamped here, so the record's connect timings stay as
                    // connectStart left them; only an event with host address, protocol and
                    // exception is added.
                    ConnectFailedEvent connectFailedEvent = new ConnectFailedEvent(startTime);
                    connectFailedEvent.setProtocol(protocol);
                    // hostAddressOf turns a null or unresolved socket address into a null address
                    // on the event.
                    connectFailedEvent.setAddress(hostAddressOf(inetSocketAddress));
                    connectFailedEvent.setException(exception);
                    callRecord.addEvent(connectFailedEvent);
                    LogUtil.log(getTag(), "connectFailed: call = " + call.toString() +
                            ", protocol = " + protocol);
                }
            }
        });
    }

    public void connectionAcquired(final Object call, final String connectionUrl, final String destinationIp, final String protocol, final String tlsVersion, final int connection) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    // These three setters run without null checks, so a null argument overwrites
                    // what connectStart or connectEnd stored.
                    callRecord.setDestinationIp(destinationIp);
                    callRecord.setProtocol(protocol);
                    callRecord.setTlsVersion(tlsVersion);
                    ConnectionAcquiredEvent connectionAcquiredEvent = new ConnectionAcquiredEvent(startTime);
                    connectionAcquiredEvent.setUrl(connectionUrl);
                    connectionAcquiredEvent.setDestinationIp(destinationIp);
                    connectionAcquiredEvent.setConnection(connection);
                    callRecord.addEvent(connectionAcquiredEvent);
                    LogUtil.log(getTag(), "connectionAcquired: call = " + call.toString() +
                            ", connectionUrl = " + connectionUrl + ", destinationIp = " + destinationIp +
                            ", protocol = " + protocol + ", tlsVersion = " + tlsVersion +
                            ", connection = " + connection);
                }
            }
        });
    }

    public void connectionReleased(final Object call, final int connection) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    // Only an event is added; the record's own fields are not changed when a
                    // connection is released.
                    ConnectionReleasedEvent connectionReleasedEvent = new ConnectionReleasedEvent("connectReleased", startTime);
                    connectionReleasedEvent.setConnection(connection);
                    callRecord.addEvent(connectionReleasedEvent);
                    LogUtil.log(getTag(), "connectionReleased: call = " + call.toString() +
                            ", connection = " + connection);
                }
            }
        });
    }

    /**
     * Takes the count directly, stamping the end and storing the count on the record in one step,
     * so it needs no earlier markRequestBodyEnd.
     */
    public void requestBodyEnd(final Object call, final long byteCount) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    callRecord.markRequestBodyEnd(startTime);
                    callRecord.setRequestBodyBytes(byteCount);
                    ByteCountEvent byteCountEvent = new ByteCountEvent("requestBodyEnd", startTime);
                    byteCountEvent.setByteCount(byteCount);
                    callRecord.addEvent(byteCountEvent);
                    LogUtil.log(getTag(), "requestBodyEnd: call = " + call.toString()
                            + ", byteCount = " + byteCount);
                }
            }
        });
    }

    public void responseHeadersEnd(final Object call, final String headers, final int code, final String message) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    callRecord.markResponseHeadersEnd(startTime);
                    callRecord.setResponseHeaders(headers);
                    // Code and message are kept on the record for the report; the event keeps
                    // headers and code but not the message.
                    callRecord.setResponseCode(code);
                    callRecord.setResponseMessage(message);
                    HeadersEvent headersEvent = new HeadersEvent("responseHeadersEnd", startTime);
                    headersEvent.setHeaders(headers);
                    headersEvent.setCode(code);
                    callRecord.addEvent(headersEvent);
                    LogUtil.log(getTag(), "responseHeadersEnd: call = " + call.toString()
                            + ", headers = " + headers + ",code = " + code);
                }
            }
        });
    }

    public void callEnd(final Object call) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The record is removed even when it is already marked ended, so such a record is
                // dropped without a second report.
                CallRecord callRecord = removeCall(call);
                if (callRecord != null && !callRecord.isCallEnded()) {
                    callRecord.markCallEnd(startTime);
                    callRecord.addEvent(new TimedEvent("callEnd", startTime));
                    LogUtil.log(getTag(), "callEnd: call = " + call.toString());
                    reportProcedure(callRecord);
                }
            }
        });
    }

    public void callFailed(final Object call, final Throwable throwable) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = removeCall(call);
                if (callRecord != null) {
                    callRecord.markCallEnd(startTime);
                    // Stamped like callEnd, but the event is labelled callFailed so a report shows
                    // how the call ended.
                    callRecord.addEvent(new TimedEvent("callFailed", startTime));
                    LogUtil.log(getTag(), "callFailed: call = " + call.toString() +
                            ", exception = " + CallRecord.describeException(throwable));
                    // The failure is attached before reportProcedure so the reported record
                    // includes it.
                    callRecord.setFailure(throwable);
                    reportProcedure(callRecord);
                }
            }
        });
    }



    /**
     * The coverable flag is only logged and only the throwable's message is stored; a null
     * throwable drops the event.
     */
    public void encounterException(final Object call, final boolean coverable, final Throwable throwable) {
        final long startTime = SystemClock.elapsedRealtime();
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null && throwable != null) {
                    ExceptionEvent exceptionEvent = new ExceptionEvent(startTime);
                    exceptionEvent.setMessage(throwable.getMessage());
                    callRecord.addEvent(exceptionEvent);
                    LogUtil.log(getTag(), "encounterException: call = " + call.toString() +
                            ", exception = " + throwable.getMessage() + ", coverable = " + coverable);
                }
            }
        });
    }

    /**
     * No timestamp is taken: the flag is stored as state on the record, not as a timed event.
     */
    public void followUp(final Object call, final boolean followUp) {
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                CallRecord callRecord = findCall(call);
                if (callRecord != null) {
                    LogUtil.log(getTag(), "followUp: call = " + call.toString() + ", followUp = " + followUp);
                    callRecord.setFollowUp(followUp);
                }
            }
        });
    }

    /**
     * Runs on the handler for call ends and inside the cleanup task for evictions; catching
     * Throwable keeps a failed send from escaping into the handler, where it would also stop the
     * cleanup task from reposting itself.
     */
    protected void reportProcedure(CallRecord callRecord) {
        if (callRecord != null) {
            try {
                // The record's string form serves both as the error-level log line and as the
                // payload that is sent.
                String msg = callRecord.toString();
                LogUtil.logError(getTag(), msg);

                com.alibaba.sdk.android.networkmonitor.a_2 manager = (com.alibaba.sdk.android.networkmonitor.a_2) NetworkMonitorManager.getInstance();

                // The send time is wall-clock System.currentTimeMillis(), unlike the
                // elapsedRealtime stamps inside the record; the path passed last is built around
                // the device id from UTDevice.getUtdid.
                manager.a_8().send(System.currentTimeMillis(), null,
                        61004, "AliHANetwork", msg,
                        "ALI_APM/" + UTDevice.getUtdid(manager.a_6()) + "/monitor/procedure/network", null);
            } catch (Throwable e) {
                LogUtil.log(getTag(), e.getMessage());
            }
        }
    }


    /**
     * Returns the textual IP, or null when the socket address is null or its address is
     * unresolved.
     */
    private String hostAddressOf(InetSocketAddress inetSocketAddress) {
        if (inetSocketAddress != null) {
            InetAddress addr = inetSocketAddress.getAddress();
            if (addr != null) {
                return addr.getHostAddress();
            }
        }
        return null;
    }

    /**
     * Must return null for an unknown call; every hook relies on that to ignore stray events.
     */
    protected abstract CallRecord findCall(Object call);
    protected abstract String getTag();
    /**
     * Called by the cleanup task every five minutes, after the first callStart.
     */
    protected abstract void evictExpired();
    protected abstract void storeCall(Object call, CallRecord callRecord);
    /**
     * Must return the removed record, or null if none, so each end hook reports a call at most
     * once.
     */
    protected abstract CallRecord removeCall(Object call);
}
