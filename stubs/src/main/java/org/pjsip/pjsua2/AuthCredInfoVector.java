/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * a list of credentials.
 */
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class AuthCredInfoVector {
    private final ArrayList<AuthCredInfo> items = new ArrayList<AuthCredInfo>();

    public void add(AuthCredInfo x) {
        items.add(x);
    }

    public AuthCredInfo get(int i) {
        return items.get(i);
    }

    public long size() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }
}
