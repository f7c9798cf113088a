/*
 * Announces live-list changes to observers through one shared Observable. Callers build a
 * LiveListStatus that pairs one of the LIVE_LIST_STATUS_ codes with an activity ID. They pass it
 * to updateStatus, which sets the changed flag and hands that same object to every observer.
 */
package com.galdeza.providence.stream.observable;

import java.util.Observable;

public class UpdateLiveListObservable extends Observable {

    //移除列表
    public static final int LIVE_LIST_STATUS_CANCEL = 0;
    //重新上传、需要更新开播时间
    public static final int LIVE_LIST_STATUS_REUPLOAD = 1;
    //刚创建完成
    public static final int LIVE_LIST_STATUS_CREATE = 2;
    //已经开始推流
    public static final int LIVE_LIST_STATUS_START_STREAM = 3;
    //停止推流
    public static final int LIVE_LIST_STATUS_STOP_STREAM = 4;

    private static UpdateLiveListObservable instance = new UpdateLiveListObservable();

    public static UpdateLiveListObservable getInstance() {
        return instance;
    }

    public void updateStatus(LiveListStatus status) {
        setChanged();
        notifyObservers(status);
    }

    public static class LiveListStatus {

        private int type;
        private String activityId;

        /**
         * Leaves type at 0, which equals LIVE_LIST_STATUS_CANCEL, and activityId null until the
         * setters run.
         */
        public LiveListStatus() {
        }

        public LiveListStatus(int type, String activityId) {
            this.type = type;
            this.activityId = activityId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }
    }

}
