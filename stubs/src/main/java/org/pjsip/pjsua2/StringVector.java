/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * a list of strings.
 */
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class StringVector {
    private final ArrayList<String> items = new ArrayList<String>();

    public void add(String x) {
        items.add(x);
    }

    public String get(int i) {
        return items.get(i);
    }

    public long size() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }
}
