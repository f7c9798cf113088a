// Stand-in for cling-support's TransportInfo (not on Maven Central): the answer of GetTransportInfo.
package org.fourthline.cling.support.model;

/**
 * Only state and status are kept; Cling's TransportInfo also carries a current speed, which this
 * stub lacks.
 */
public class TransportInfo {
    private final TransportState currentTransportState;
    private final TransportStatus currentTransportStatus;

    public TransportInfo(TransportState currentTransportState, TransportStatus currentTransportStatus) {
        this.currentTransportState = currentTransportState;
        this.currentTransportStatus = currentTransportStatus;
    }

    public TransportState getCurrentTransportState() {
        return currentTransportState;
    }

    public TransportStatus getCurrentTransportStatus() {
        return currentTransportStatus;
    }
}
