/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * an account's NAT settings.
 */
package org.pjsip.pjsua2;

public class AccountNatConfig {
    private int sdpNatRewriteUse;

    public void setSdpNatRewriteUse(int sdpNatRewriteUse) {
        this.sdpNatRewriteUse = sdpNatRewriteUse;
    }
}
