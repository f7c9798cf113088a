// Stand-in for cling-support's TransportState (not on Maven Central): AVTransport's TransportState.
package org.fourthline.cling.support.model;

/**
 * An unknown string gives CUSTOM with getValue() "CUSTOM" here; cling-support's CUSTOM takes on
 * that string.
 */
public enum TransportState {
    STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, PAUSED_RECORDING, RECORDING, NO_MEDIA_PRESENT, CUSTOM;

    public String getValue() {
        return name();
    }

    public static TransportState valueOrCustomOf(String s) {
        try {
            return valueOf(s);
        } catch (RuntimeException e) {
            return CUSTOM;
        }
    }
}
