/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * a list of SIP headers.
 */
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class SipHeaderVector {
    private final ArrayList<SipHeader> items = new ArrayList<SipHeader>();

    public void add(SipHeader x) {
        items.add(x);
    }

    public SipHeader get(int i) {
        return items.get(i);
    }

    public long size() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }
}
