/*
 * Exercises MapBackedEventListener through Recorder, which parses each reported CallRecord's
 * string form as JSON. Reports come out through the Dispatcher's handler looper, so each test
 * drains that looper before checking. The tests show that events are kept per call object and only
 * for calls that went through callStart. They also show that a call is reported once however many
 * callEnds arrive, and that a failure travels in the report.
 */
package network.trace

import model.CallRecord
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.Dispatcher
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class MapBackedEventListenerTest {

    private class Recorder : MapBackedEventListener() {
        val reported = mutableListOf<JSONObject>()
        override fun getTag() = "trace"
        override fun reportProcedure(callRecord: CallRecord) {
            reported += JSONObject(callRecord.toString())
        }
    }

    private fun drain() = shadowOf(Dispatcher.getInstance().handler.looper).idle()

    @Test
    fun aCallIsReportedOnceWithItsStepsAndOtherCallsAreIgnored() {
        val listener = Recorder()
        val call = Any()
        // callStart appears as the first event, named fetchStart.
        listener.callStart(call, "https://api.example/x", "GET", "https")
        listener.dnsStart(call, "api.example")
        // An object never passed to callStart leaves no trace, neither in events nor in the report
        // count.
        listener.dnsStart(Any(), "never.started")
        listener.responseHeadersEnd(call, "Content-Type: text/plain", 200, "OK")
        listener.responseBodyEnd(call, 10)
        // Body sizes add up, 10 + 5 giving responseBytes 15, while each responseBodyEnd stays its
        // own event.
        listener.responseBodyEnd(call, 5)
        listener.callEnd(call)
        // The second callEnd finds nothing left to report, so the count stays 1.
        listener.callEnd(call)
        drain()

        assertEquals(1, listener.reported.size)
        val report = listener.reported[0]
        assertEquals(200, report.getInt("responseCode"))
        assertEquals(15, report.getLong("responseBytes"))
        val events = report.getJSONArray("events")
        assertEquals(
            listOf("fetchStart", "dnsStart", "responseHeadersEnd", "responseBodyEnd", "responseBodyEnd", "callEnd"),
            (0 until events.length()).map { events.getJSONObject(it).getString("name") }
        )
    }

    @Test
    fun aFailedCallIsReportedWithItsFailure() {
        val listener = Recorder()
        val call = Any()
        listener.callStart(call, "https://api.example/x", "POST", "https")
        // The failure is reported as the exception's toString, the class name then the message.
        // The callEnd that follows adds no second report.
        listener.callFailed(call, IOException("reset"))
        listener.callEnd(call)
        drain()

        assertEquals(1, listener.reported.size)
        assertEquals("java.io.IOException: reset", listener.reported[0].getString("failure"))
    }
}
