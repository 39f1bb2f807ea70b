/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * one SIP header.
 */
package org.pjsip.pjsua2;

public class SipHeader {
    private String hName;
    private String hValue;

    public void setHName(String hName) {
        this.hName = hName;
    }

    public String getHName() {
        return hName;
    }

    public void setHValue(String hValue) {
        this.hValue = hValue;
    }

    public String getHValue() {
        return hValue;
    }
}
