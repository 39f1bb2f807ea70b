/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * an element of CallMediaInfoVector, known by its handle in pjsua2JNI.
 */
package org.pjsip.pjsua2;

public class CallMediaInfo {
    private final long swigCPtr;

    protected CallMediaInfo(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CallMediaInfo obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
}
