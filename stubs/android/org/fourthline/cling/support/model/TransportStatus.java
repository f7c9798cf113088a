// Stand-in for cling-support's TransportStatus (not on Maven Central): AVTransport's TransportStatus.
package org.fourthline.cling.support.model;

/**
 * An unknown string gives CUSTOM with getValue() "CUSTOM" here; cling-support's CUSTOM takes on
 * that string.
 */
public enum TransportStatus {
    OK, ERROR_OCCURRED, CUSTOM;

    public String getValue() {
        return name();
    }

    public static TransportStatus valueOrCustomOf(String s) {
        try {
            return valueOf(s);
        } catch (RuntimeException e) {
            return CUSTOM;
        }
    }
}
