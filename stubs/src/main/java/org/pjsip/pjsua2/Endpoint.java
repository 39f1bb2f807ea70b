/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * the library. No network and no audio: it keeps the log writer that every request is
 * written through, and posts the engine's callbacks to the main looper.
 */
package org.pjsip.pjsua2;

import android.os.Handler;
import android.os.Looper;

public class Endpoint {
    private static LogWriter writer;
    private final AudDevManager audDevManager = new AudDevManager();

    public void libCreate() throws Exception {
    }

    public void libInit(EpConfig cfg) throws Exception {
        writer = cfg.getLogConfig().getWriter();
        log("library initialised");
    }

    public int transportCreate(pjsip_transport_type_e type, TransportConfig cfg) throws Exception {
        log("transport " + type + " created");
        return 0;
    }

    public void libStart() throws Exception {
        log("library started");
    }

    public void libDestroy() throws Exception {
        log("library destroyed");
        writer = null;
    }

    public void delete() {
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    static void log(String msg) {
        LogWriter w = writer;
        if (w != null)
            w.write(new LogEntry(msg));
    }

    /** Callbacks never run inside the call that caused them. */
    static void post(Runnable callback) {
        // pjsua2 calls back on its own threads; this stub uses the main looper.
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
