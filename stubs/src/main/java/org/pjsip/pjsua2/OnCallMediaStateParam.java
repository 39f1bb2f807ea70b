/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * a media-state event.
 */
package org.pjsip.pjsua2;

public class OnCallMediaStateParam {
}
