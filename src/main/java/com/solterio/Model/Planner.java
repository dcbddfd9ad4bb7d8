/*
 * Holds one scheduled entry as four Strings; the four-argument constructor takes them in the order
 * name, title, settime, event_id, and the no-argument one leaves all null for the setters to fill.
 */
package com.solterio.Model;

public class Planner {

    String  NAME,TITLE,SETTIME,EVENT_ID;

    public Planner() {
    }

    /**
     * Stores each argument as given, with no null or format checks.
     */
    public Planner(String name, String title, String settime, String event_id) {
        this.NAME = name;
        this.TITLE = title;
        this.SETTIME = settime;
        this.EVENT_ID = event_id;
    }

    public String getEVENT_ID() {
        return EVENT_ID;
    }

    public void setEVENT_ID(String EVENT_ID) {
        this.EVENT_ID = EVENT_ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getSETTIME() {
        return SETTIME;
    }

    public void setSETTIME(String SETTIME) {
        this.SETTIME = SETTIME;
    }
}
