/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * a transport's configuration; the defaults are all the project uses.
 */
package org.pjsip.pjsua2;

public class TransportConfig {
}
