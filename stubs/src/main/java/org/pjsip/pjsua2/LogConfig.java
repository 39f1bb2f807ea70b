/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * the log configuration, holding the application's log writer.
 */
package org.pjsip.pjsua2;

public class LogConfig {
    private LogWriter writer;

    public void setWriter(LogWriter writer) {
        this.writer = writer;
    }

    public LogWriter getWriter() {
        return writer;
    }
}
