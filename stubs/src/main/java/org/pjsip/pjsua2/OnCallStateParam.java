/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * a call-state event; the state itself is read with Call.getInfo.
 */
package org.pjsip.pjsua2;

public class OnCallStateParam {
}
