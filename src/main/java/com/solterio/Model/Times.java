/*
 * Holds one set time as five Strings plus a selection flag; the four-argument constructor fills
 * NAME, TITLE, SETTIME and EVENT_ID, and the no-argument one fills nothing.
 */
package com.solterio.Model;

public class Times {
    String NAME, TITLE, SETTIME, EVENT_ID,ARTIST_ID;
    /**
     * Starts false in every instance; each Times keeps its own selection state.
     */
    boolean isSelection;

    public Times() {
    }

    public String getARTIST_ID() {
        return ARTIST_ID;
    }

    public void setARTIST_ID(String ARTIST_ID) {
        this.ARTIST_ID = ARTIST_ID;
    }

    public boolean isSelection() {
        return isSelection;
    }

    public void setSelection(boolean selection) {
        isSelection = selection;
    }

    /**
     * Leaves ARTIST_ID null and isSelection false; set them afterwards with their setters.
     */
    public Times(String name, String title, String settime, String event_id) {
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
