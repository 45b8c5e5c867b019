package com.zalmevel.rpa.sdk.clients.application.resume.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Every setting, port and flags included, is held as a String, and nothing here parses or checks a
 * value.
 */
public class ResumeEmailSetting {

    private String SEMAILSTATUS;
    private String SEMAILSERVER;
    private String SEMAILPORT;
    private String SEMAILPROTOCOL;
    private String SISSEND;
    private String SEMAILLOGIN;
    private String SEMAILSITE;
    private String SEMAILPASSWORD;


    public String getSEMAILSTATUS() {
        return SEMAILSTATUS;
    }

    public void setSEMAILSTATUS(String SEMAILSTATUS) {
        this.SEMAILSTATUS = SEMAILSTATUS;
    }

    public String getSEMAILSERVER() {
        return SEMAILSERVER;
    }

    public void setSEMAILSERVER(String SEMAILSERVER) {
        this.SEMAILSERVER = SEMAILSERVER;
    }

    public String getSEMAILPORT() {
        return SEMAILPORT;
    }

    public void setSEMAILPORT(String SEMAILPORT) {
        this.SEMAILPORT = SEMAILPORT;
    }

    public String getSEMAILPROTOCOL() {
        return SEMAILPROTOCOL;
    }

    public void setSEMAILPROTOCOL(String SEMAILPROTOCOL) {
        this.SEMAILPROTOCOL = SEMAILPROTOCOL;
    }

    public String getSEMAILLOGIN() {
        return SEMAILLOGIN;
    }

    public void setSEMAILLOGIN(String SEMAILLOGIN) {
        this.SEMAILLOGIN = SEMAILLOGIN;
    }

    public String getSEMAILSITE() {
        return SEMAILSITE;
    }

    public void setSEMAILSITE(String SEMAILSITE) {
        this.SEMAILSITE = SEMAILSITE;
    }

    public String getSEMAILPASSWORD() {
        return SEMAILPASSWORD;
    }

    public void setSEMAILPASSWORD(String SEMAILPASSWORD) {
        this.SEMAILPASSWORD = SEMAILPASSWORD;
    }

    public String getSISSEND() {
        return SISSEND;
    }

    public void setSISSEND(String SISSEND) {
        this.SISSEND = SISSEND;
    }

    /**
     * Always puts all eight keys, spelled exactly like the upper-case fields. Unset fields go in
     * as null values, which HashMap accepts.
     */
    public Map<String, Object> toMap() {
        // A new map on every call, so callers may change it freely.
        Map<String, Object> map = new HashMap<>();
        map.put("SEMAILSTATUS", SEMAILSTATUS);
        map.put("SEMAILSERVER", SEMAILSERVER);
        map.put("SEMAILPORT", SEMAILPORT);
        map.put("SEMAILPROTOCOL", SEMAILPROTOCOL);
        map.put("SEMAILLOGIN", SEMAILLOGIN);
        map.put("SEMAILSITE", SEMAILSITE);
        map.put("SEMAILPASSWORD", SEMAILPASSWORD);
        map.put("SISSEND", SISSEND);
        return map;
    }


}
