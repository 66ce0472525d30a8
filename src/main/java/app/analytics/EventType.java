/*
 * Enumerates the kinds of analytics call, each carrying its wire name and two flags that route it
 * either to event tracking or to user-profile updates.
 */
package app.analytics;

/**
 * 事件类型
 */
public enum EventType {
    TRACK("track", true, false),//统计事件
    PROFILE_SET("profile_set", false, true),//set 用户属性
    PROFILE_SET_ONCE("profile_set_once", false, true);//set_once 用户属性
    /**
     * Exactly one of track and profile is true for each constant.
     */
    public String eventType;
    public boolean track;
    public boolean profile;


    EventType(String eventType, boolean track, boolean profile) {
        this.eventType = eventType;
        this.track = track;
        this.profile = profile;
    }

    public String getEventType() {
        return eventType;
    }

    public boolean isTrack() {
        return track;
    }

    public boolean isProfile() {
        return profile;
    }


}
