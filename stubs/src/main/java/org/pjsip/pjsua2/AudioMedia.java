/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * an audio port; it keeps the levels set on it and logs them.
 */
package org.pjsip.pjsua2;

public class AudioMedia {
    private final String name;
    private float txLevel = 1.0f;
    private float rxLevel = 1.0f;

    AudioMedia(String name) {
        this.name = name;
    }

    public void startTransmit(AudioMedia sink) throws Exception {
        Endpoint.log("audio " + name + " -> " + sink.name);
    }

    public void adjustTxLevel(float level) throws Exception {
        txLevel = level;
        Endpoint.log("audio " + name + " tx level " + txLevel);
    }

    public void adjustRxLevel(float level) throws Exception {
        rxLevel = level;
        Endpoint.log("audio " + name + " rx level " + rxLevel);
    }
}
