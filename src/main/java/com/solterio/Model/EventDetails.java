package com.solterio.Model;

/**
 * One entry of an event's menu: eventName is the value the event gives for it (a URL, a flag or
 * the label) and event is the entry's key, such as "MAP".
 */
public class EventDetails {
    String eventName, event;

    public EventDetails(String eventName, String event) {
        this.eventName = eventName;
        this.event = event;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEvent() {
        return event;
    }
}
