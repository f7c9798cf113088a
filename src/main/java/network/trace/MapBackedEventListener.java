/*
 * Keeps active CallRecords in a ConcurrentHashMap keyed by the call object and evicts those idle
 * for over five minutes, reporting each one evicted. It also receives foreground and background
 * changes and, on the dispatcher handler, applies each one to every record still stored.
 */
package network.trace;

import android.os.SystemClock;

import com.alibaba.sdk.android.networkmonitor.NetworkMonitorManager;

import model.CallRecord;
import event.ForegroundEvent;
import util.Dispatcher;
import util.ForegroundListener;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class MapBackedEventListener extends AbstractEventListener implements ForegroundListener {

    private ConcurrentHashMap calls = null;

    public MapBackedEventListener() {
        super();

        // The map is built before the listener is passed to the manager, so a foreground callback
        // arriving right after finds it.
        calls = new ConcurrentHashMap();
        ((com.alibaba.sdk.android.networkmonitor.a_2) NetworkMonitorManager.getInstance()).a(this);
    }

    @Override
    protected CallRecord removeCall(Object call) {
        return (CallRecord) calls.remove(call);
    }

    @Override
    protected void evictExpired() {
        // prune old entries
        long expiredTimeMillis = SystemClock.elapsedRealtime() - 5 * 60000;
        // The cutoff is now minus 300000 ms: at elapsedRealtime 1000000 the cutoff is 700000, so a
        // record last updated at 650000 is removed and reported.
        Iterator iterator = calls.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();

            CallRecord callRecord = (CallRecord) entry.getValue();
            if (callRecord == null) {
                iterator.remove();
                continue;
            }

            if (callRecord.getLastUpdateTime() < expiredTimeMillis) {
                iterator.remove();
                reportProcedure(callRecord);
            }
        }
    }

    @Override
    public void onForeground(final long recvTime) {
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                broadcast(new ForegroundEvent("background2forground", recvTime));
            }
        });
    }

    @Override
    public CallRecord findCall(Object call) {
        // An empty map returns null at once, skipping the lookup.
        if (calls == null || calls.isEmpty()) {
            return null;
        }
        return (CallRecord) calls.get(call);
    }

    @Override
    protected void storeCall(Object call, CallRecord callRecord) {
        calls.put(call, callRecord);
    }

    @Override
    public void onBackground(final long recvTime) {
        Dispatcher.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                broadcast(new ForegroundEvent("forground2background", recvTime));
            }
        });
    }

    private void broadcast(ForegroundEvent foregroundEvent) {
        Iterator iterator = calls.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Object, CallRecord> record = (Map.Entry<Object, CallRecord>) iterator.next();
            CallRecord callRecord = record.getValue();
            callRecord.applyForeground(foregroundEvent);
        }
    }
}
