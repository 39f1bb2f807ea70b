/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * a snapshot of a call.
 */
package org.pjsip.pjsua2;

public class CallInfo {
    private final pjsip_inv_state state;

    CallInfo(pjsip_inv_state state) {
        this.state = state;
    }

    public pjsip_inv_state getState() {
        return state;
    }
}
