/*
 * Base class for the traced events: subclasses fix a name and add values with put, and toJson
 * turns the name, time and values into one flat JSON object.
 */
package event;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One step of a traced call: its name, its SystemClock.elapsedRealtime() time and the values the
 * step carries (set by the subclasses).
 */
public class TimedEvent {
    private final String name;
    private final long time;
    /**
     * Insertion-ordered, so values come out in the order they were first put; putting a key again
     * replaces its value.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public TimedEvent(String name, long time) {
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    protected void put(String key, Object value) {
        values.put(key, value);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("time", time);
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // Every non-null value becomes a string, so a byteCount of 512 is written as "512",
            // and null is written as JSON null; a value keyed name or time would replace those
            // fields.
            json.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : String.valueOf(entry.getValue()));
        }
        return json;
    }
}
