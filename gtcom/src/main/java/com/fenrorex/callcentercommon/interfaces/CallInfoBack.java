package com.fenrorex.callcentercommon.interfaces;

/**
 * Receives the call side's results: type LANGUAGE, PHONE_NUMBER, PHONE_HEAD or PHONE_STATE.
 */
public interface CallInfoBack {

    /**
     * PHONE_STATE carries 1 when a call is up and 0 after hang-up.
     */
    void callInfoBack(String type, String content);
}
