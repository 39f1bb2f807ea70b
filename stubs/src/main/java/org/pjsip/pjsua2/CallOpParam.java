/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * the parameters of a call operation.
 */
package org.pjsip.pjsua2;

public class CallOpParam {
    private pjsip_status_code statusCode;
    private SipTxOption txOption = new SipTxOption();

    public CallOpParam() {
    }

    public CallOpParam(boolean useDefaultCallSetting) {
    }

    public void setStatusCode(pjsip_status_code statusCode) {
        this.statusCode = statusCode;
    }

    public pjsip_status_code getStatusCode() {
        return statusCode;
    }

    public void setTxOption(SipTxOption txOption) {
        this.txOption = txOption;
    }

    public SipTxOption getTxOption() {
        return txOption;
    }
}
