/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * one credential.
 */
package org.pjsip.pjsua2;

public class AuthCredInfo {
    private final String username;
    private final String data;

    public AuthCredInfo(String scheme, String realm, String username, int dataType, String data) {
        this.username = username;
        this.data = data;
    }

    public String getUsername() {
        return username;
    }

    public String getData() {
        return data;
    }
}
