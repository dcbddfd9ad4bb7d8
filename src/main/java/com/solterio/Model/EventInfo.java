/*
 * Holds one info entry as four Strings, IMAGE, FAQID, ORDERBY and TITLE, with plain getters and
 * setters and no checks; AppConstants.eventInfo keeps these in a list, and ORDERBY is stored as
 * text, not a number.
 */
package com.solterio.Model;

public class EventInfo {
    String IMAGE,FAQID,ORDERBY,TITLE;

    public String getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(String IMAGE) {
        this.IMAGE = IMAGE;
    }

    public String getFAQID() {
        return FAQID;
    }

    public void setFAQID(String FAQID) {
        this.FAQID = FAQID;
    }

    public String getORDERBY() {
        return ORDERBY;
    }

    public void setORDERBY(String ORDERBY) {
        this.ORDERBY = ORDERBY;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }
}
