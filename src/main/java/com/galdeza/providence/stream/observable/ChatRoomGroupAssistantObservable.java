/*
 * Broadcasts chat-room group and member events to observers through one shared Observable. Callers
 * pass update an int event code from the type_ constants plus up to three payload objects. update
 * marks the observable changed and wraps them in an UpdateStatus. Observers read getType to decide
 * how to cast getData, getData2 and getData3.
 */
package com.galdeza.providence.stream.observable;

import java.util.Observable;

/**
 * 直播间群聊助手，被观察者
 */
public class ChatRoomGroupAssistantObservable extends Observable {

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ChatRoomGroupAssistantObservable mInstance;

    public ChatRoomGroupAssistantObservable() {
    }

    public static final int type_onMemberJoin = 0x1001;
    public static final int type_onMemberQuit = 0x1002;
    public static final int type_onMemberUpdate = 0x1003;
    public static final int type_onGroupAdd = 0x1004;
    public static final int type_onGroupDelete = 0x1005;
    public static final int type_onGroupUpdate = 0x1006;
    public static final int type_newMembersData = 0x1007;

    public static ChatRoomGroupAssistantObservable getInstance() {
        if (mInstance == null) {
            synchronized (ChatRoomGroupAssistantObservable.class) {
                if (mInstance == null) {
                    mInstance = new ChatRoomGroupAssistantObservable();
                }
            }
        }
        return mInstance;
    }

    public void update(int type, Object t, Object t1, Object t2) {
        // notifyObservers does nothing unless the changed flag is set, and it clears the flag
        // afterwards, so each update must set it again.
        setChanged();
        notifyObservers(new UpdateStatus(type,t, t1,t2));
    }

    public static class UpdateStatus {

        private int type;
        private Object data;
        private Object data2;
        private Object data3;

        public UpdateStatus(int type, Object data, Object data2, Object data3) {
            this.type = type;
            this.data = data;
            this.data2 = data2;
            this.data3 = data3;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public Object getData2() {
            return data2;
        }

        public void setData2(Object data2) {
            this.data2 = data2;
        }

        public Object getData3() {
            return data3;
        }

        public void setData3(Object data3) {
            this.data3 = data3;
        }
    }

}
