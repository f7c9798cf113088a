/*
 * Collects what is known about one network call as it runs, then serializes it. Stage marks go
 * into an ordered map and events into a list, and both push lastUpdateTime forward; markCallEnd
 * also sets callEnded. The setters fill in request and response details at any time. toString
 * builds the report JSON from all of it, with stage times made relative to fetchStart.
 */
package model;

import android.text.TextUtils;

import event.ForegroundEvent;
import event.TimedEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What one network call went through: its stage times (SystemClock.elapsedRealtime()), the
 * connection it used, its result and its events. toString() is the JSON that gets reported.
 */
public class CallRecord {
    /**
     * Keyed by stage name in the order stages were first marked; marking a stage again keeps its
     * place but replaces its time.
     */
    private final Map<String, Long> stages = new LinkedHashMap<>();
    private final List<TimedEvent> events = new ArrayList<>();
    /**
     * The latest time seen across marks and events; it never moves backwards, even when an earlier
     * time arrives later.
     */
    private long lastUpdateTime;
    private boolean callEnded;
    private String url;
    private String method;
    private String scheme;
    private String destinationIp;
    private String protocol;
    private String tlsVersion;
    private String requestHeaders;
    private String responseHeaders;
    private int responseCode;
    private String responseMessage;
    private long requestBodyBytes;
    private long responseBytes;
    private boolean followUp;
    private Throwable failure;

    private void mark(String stage, long time) {
        stages.put(stage, time);
        // Example: marks at 1000 and then 990 leave lastUpdateTime at 1000.
        lastUpdateTime = Math.max(lastUpdateTime, time);
    }

    public void markFetchStart(long time) { mark("fetchStart", time); }
    public void markDnsStart(long time) { mark("dnsStart", time); }
    public void markDnsEnd(long time) { mark("dnsEnd", time); }
    public void markConnectStart(long time) { mark("connectStart", time); }
    public void markSecureConnectStart(long time) { mark("secureConnectStart", time); }
    public void markSecureConnectEnd(long time) { mark("secureConnectEnd", time); }
    public void markConnectEnd(long time) { mark("connectEnd", time); }
    public void markRequestHeadersStart(long time) { mark("requestHeadersStart", time); }
    public void markRequestHeadersEnd(long time) { mark("requestHeadersEnd", time); }
    public void markRequestBodyStart(long time) { mark("requestBodyStart", time); }
    public void markRequestBodyEnd(long time) { mark("requestBodyEnd", time); }
    public void markResponseHeadersStart(long time) { mark("responseHeadersStart", time); }
    public void markResponseHeadersEnd(long time) { mark("responseHeadersEnd", time); }
    public void markResponseBodyStart(long time) { mark("responseBodyStart", time); }
    public void markResponseBodyEnd(long time) { mark("responseBodyEnd", time); }

    public void markCallEnd(long time) {
        mark("callEnd", time);
        // callEnded only ever turns on; nothing in this class resets it.
        callEnded = true;
    }

    public boolean isCallEnded() {
        return callEnded;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void addEvent(TimedEvent event) {
        events.add(event);
        lastUpdateTime = Math.max(lastUpdateTime, event.getTime());
    }

    /**
     * The app went to the background or came back while the call was running.
     */
    public void applyForeground(ForegroundEvent event) {
        // Recorded only as an event; no stage or field changes.
        addEvent(event);
    }

    /**
     * The call's request was rewritten to another URL; returns whether the URL changed.
     */
    public boolean applyCorrection(String correctedUrl) {
        // A null or empty URL, or the one already stored, leaves url unchanged and returns false.
        if (TextUtils.isEmpty(correctedUrl) || correctedUrl.equals(url)) {
            return false;
        }
        url = correctedUrl;
        return true;
    }

    public void setUrl(String url) { this.url = url; }
    public void setMethod(String method) { this.method = method; }
    public void setScheme(String scheme) { this.scheme = scheme; }
    public void setDestinationIp(String destinationIp) { this.destinationIp = destinationIp; }
    public void setProtocol(String protocol) { this.protocol = protocol; }
    public void setTlsVersion(String tlsVersion) { this.tlsVersion = tlsVersion; }
    public void setRequestHeaders(String requestHeaders) { this.requestHeaders = requestHeaders; }
    public void setResponseHeaders(String responseHeaders) { this.responseHeaders = responseHeaders; }
    public void setResponseCode(int responseCode) { this.responseCode = responseCode; }
    public void setResponseMessage(String responseMessage) { this.responseMessage = responseMessage; }
    public void setRequestBodyBytes(long requestBodyBytes) { this.requestBodyBytes = requestBodyBytes; }
    public long getRequestBodyBytes() { return requestBodyBytes; }
    /**
     * Response bytes add up across calls, while the request body size is replaced on each set.
     */
    public void addResponseBytes(long bytes) { responseBytes += bytes; }
    public void setFollowUp(boolean followUp) { this.followUp = followUp; }
    public void setFailure(Throwable failure) { this.failure = failure; }

    public static String describeException(Throwable throwable) {
        // Example: a SocketTimeoutException with the message timeout gives
        // java.net.SocketTimeoutException: timeout, and a null throwable gives the text null.
        return throwable == null ? "null" : throwable.getClass().getName() + ": " + throwable.getMessage();
    }

    /**
     * Stage times are given in ms after fetchStart.
     */
    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            // JSONObject.put drops a key whose value is null, so unset strings are left out of the
            // report rather than written as null.
            json.put("url", url);
            json.put("method", method);
            json.put("scheme", scheme);
            json.put("destinationIp", destinationIp);
            json.put("protocol", protocol);
            json.put("tlsVersion", tlsVersion);
            json.put("requestHeaders", requestHeaders);
            json.put("responseHeaders", responseHeaders);
            // Numbers are always written, so an unset response code shows as 0.
            json.put("responseCode", responseCode);
            json.put("responseMessage", responseMessage);
            json.put("requestBodyBytes", requestBodyBytes);
            json.put("responseBytes", responseBytes);
            json.put("followUp", followUp);
            if (failure != null) json.put("failure", describeException(failure));
            // Example: fetchStart 1000 and dnsEnd 1035 give fetchStart 0 and dnsEnd 35; without a
            // fetchStart mark, raw elapsedRealtime values are written.
            Long start = stages.get("fetchStart");
            JSONObject stageJson = new JSONObject();
            for (Map.Entry<String, Long> stage : stages.entrySet()) {
                stageJson.put(stage.getKey(), start == null ? stage.getValue() : stage.getValue() - start);
            }
            json.put("stages", stageJson);
            JSONArray eventJson = new JSONArray();
            for (TimedEvent event : events) {
                // Events appear in the order they were added, each as its own flat object.
                eventJson.put(event.toJson());
            }
            json.put("events", eventJson);
            return json.toString();
        } catch (JSONException e) {
            // If building the JSON fails, the default Object text is returned, so toString never
            // throws JSONException.
            return super.toString();
        }
    }
}
