/*
 * Carries one ticket as fourteen String fields, each with a getter and setter that return or store
 * the value as given, with no parsing, trimming or validation. Dates such as BOOKINGDATE and
 * VERIFICATIONDATEOFBIRTH and values such as ALREADYINRESALE and TICKETRESALE stay raw text, so
 * any caller that needs another type must convert them itself. AppConstants holds a shared list of
 * tickets in myticketslist and a single one in myTickets.
 */
package com.solterio.Model;

public class MyTickets {
    /**
     * The fields are package-private, so classes in com.solterio.Model can read and write them
     * without the accessors; every field starts null because the class has only the implicit
     * constructor.
     */
    String ALREADYINRESALE,APPBACKGROUNDIMAGE,APPLOGO,BARCODE,BOOKINGDATE,EVENTGUID,EVENTNAME,INVENTORYTITLE,ITEMGUID,ITEMID,TICKETHOLDERID,TICKETRESALE,
            VERIFICATIONDATEOFBIRTH,VERIFICATIONNAME;

    public String getVERIFICATIONDATEOFBIRTH() {
        return VERIFICATIONDATEOFBIRTH;
    }

    public void setVERIFICATIONDATEOFBIRTH(String VERIFICATIONDATEOFBIRTH) {
        this.VERIFICATIONDATEOFBIRTH = VERIFICATIONDATEOFBIRTH;
    }

    public String getINVENTORYTITLE() {
        return INVENTORYTITLE;
    }

    public void setINVENTORYTITLE(String INVENTORYTITLE) {
        this.INVENTORYTITLE = INVENTORYTITLE;
    }

    public String getAPPLOGO() {
        return APPLOGO;
    }

    public void setAPPLOGO(String APPLOGO) {
        this.APPLOGO = APPLOGO;
    }

    public String getEVENTGUID() {
        return EVENTGUID;
    }

    public void setEVENTGUID(String EVENTGUID) {
        this.EVENTGUID = EVENTGUID;
    }

    public String getAPPBACKGROUNDIMAGE() {
        return APPBACKGROUNDIMAGE;
    }

    public void setAPPBACKGROUNDIMAGE(String APPBACKGROUNDIMAGE) {
        this.APPBACKGROUNDIMAGE = APPBACKGROUNDIMAGE;
    }

    public String getTICKETHOLDERID() {
        return TICKETHOLDERID;
    }

    public void setTICKETHOLDERID(String TICKETHOLDERID) {
        this.TICKETHOLDERID = TICKETHOLDERID;
    }

    public String getITEMGUID() {
        return ITEMGUID;
    }

    public void setITEMGUID(String ITEMGUID) {
        this.ITEMGUID = ITEMGUID;
    }

    public String getVERIFICATIONNAME() {
        return VERIFICATIONNAME;
    }

    public void setVERIFICATIONNAME(String VERIFICATIONNAME) {
        this.VERIFICATIONNAME = VERIFICATIONNAME;
    }

    public String getEVENTNAME() {
        return EVENTNAME;
    }

    public void setEVENTNAME(String EVENTNAME) {
        this.EVENTNAME = EVENTNAME;
    }

    public String getBARCODE() {
        return BARCODE;
    }

    public void setBARCODE(String BARCODE) {
        this.BARCODE = BARCODE;
    }

    public String getTICKETRESALE() {
        return TICKETRESALE;
    }

    public void setTICKETRESALE(String TICKETRESALE) {
        this.TICKETRESALE = TICKETRESALE;
    }

    public String getITEMID() {
        return ITEMID;
    }

    public void setITEMID(String ITEMID) {
        this.ITEMID = ITEMID;
    }

    public String getBOOKINGDATE() {
        return BOOKINGDATE;
    }

    public void setBOOKINGDATE(String BOOKINGDATE) {
        this.BOOKINGDATE = BOOKINGDATE;
    }

    /**
     * Returns null until a value has been stored.
     */
    public String getALREADYINRESALE() {
        return ALREADYINRESALE;
    }

    public void setALREADYINRESALE(String ALREADYINRESALE) {
        this.ALREADYINRESALE = ALREADYINRESALE;
    }
}
