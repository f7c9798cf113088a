// Stand-in for cling-support's EventedValue (not on Maven Central): one state variable of a
// LastChange event, named after its class.
package org.fourthline.cling.support.lastchange;

public abstract class EventedValue<V> {
    private final V value;

    protected EventedValue(V value) {
        this.value = value;
    }

    public V getValue() {
        return value;
    }

    public String getName() {
        return getClass().getSimpleName();
    }
}
