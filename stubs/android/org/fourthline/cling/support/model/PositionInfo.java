// Stand-in for cling-support's PositionInfo (not on Maven Central): the answer of GetPositionInfo.
package org.fourthline.cling.support.model;

import org.fourthline.cling.model.ModelUtil;

public class PositionInfo {
    private final String trackDuration;
    private final String relTime;

    public PositionInfo(String trackDuration, String relTime) {
        this.trackDuration = trackDuration;
        this.relTime = relTime;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getRelTime() {
        return relTime;
    }

    /**
     * A null duration goes straight to ModelUtil here; Cling's PositionInfo returns 0 instead.
     */
    public long getTrackDurationSeconds() {
        return ModelUtil.fromTimeString(trackDuration);
    }

    public long getTrackElapsedSeconds() {
        return ModelUtil.fromTimeString(relTime);
    }
}
