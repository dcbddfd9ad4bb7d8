package com.solterio.Model;

public class Partner {
    /**
     * No accessor exists, so only code in com.solterio.Model can read or set PARTNERID.
     */
    String PARTNERID;
}
