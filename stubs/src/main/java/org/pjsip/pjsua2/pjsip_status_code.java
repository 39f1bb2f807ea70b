/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * the SIP status codes that the project and this stand-in use.
 */
package org.pjsip.pjsua2;

public enum pjsip_status_code {
    PJSIP_SC_RINGING(180, "Ringing"),
    PJSIP_SC_OK(200, "OK"),
    PJSIP_SC_BAD_REQUEST(400, "Bad Request"),
    PJSIP_SC_UNAUTHORIZED(401, "Unauthorized"),
    PJSIP_SC_BUSY_HERE(486, "Busy Here"),
    PJSIP_SC_DECLINE(603, "Decline");

    private final int value;
    private final String reason;

    pjsip_status_code(int value, String reason) {
        this.value = value;
        this.reason = reason;
    }

    public final int swigValue() {
        return value;
    }

    String reason() {
        return reason;
    }
}
