/*
 * Holds one event as four String fields, event_id, applogo, event_guid and event_name, each behind
 * a plain getter and setter that stores or returns the value unchanged. AppConstants.eventlist
 * keeps a shared list of these objects.
 */
package com.solterio.Model;

public class Event {
    String event_id,applogo,event_guid,event_name;

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getApplogo() {
        return applogo;
    }

    public void setApplogo(String applogo) {
        this.applogo = applogo;
    }

    public String getEvent_guid() {
        return event_guid;
    }

    public void setEvent_guid(String event_guid) {
        this.event_guid = event_guid;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }
}
