/*
 * Holds identifiers for a probe event. The constructor sets the SDK id, SDK version and event id,
 * and callers assign the remaining public fields directly. Every getter maps a null field to the
 * empty string, so readers never receive null.
 */
package com.galdeza.libs.util.model;

public class ProbeParameter {
    public String sdkId;
    public String sdkVersion;
    public String uri;
    public String userId;
    public String objId;
    public String objIdType;
    public String channelName;
    public String sp;
    public String eventId;
    public ProbeParameter(String sdkId,
                          String sdkVersion,
                          String eventId){
        this.sdkId=sdkId;
        this.sdkVersion=sdkVersion;
        this.eventId=eventId;
    }
    public String getSdkId(){
        // The fields stay public, so reading them directly bypasses this null-to-empty mapping.
        return sdkId==null?"":sdkId;
    }
    public String getSdkVersion(){
        return sdkVersion==null?"":sdkVersion;
    }
    public String getEventId(){
        return eventId==null?"":eventId;
    }
    public String getUri(){
        return uri==null?"":uri;
    }
    public String getUserId(){
        return userId==null?"":userId;
    }
    public String getObjId(){
        return objId==null?"":objId;
    }
    public String getObjIdType(){
        return objIdType==null?"":objIdType;
    }
    public String getChannelName(){
        return channelName==null?"":channelName;
    }
    public String getSp(){
        return sp==null?"":sp;
    }
}
