/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * an element of AudioDevInfoVector, known by its handle in pjsua2JNI.
 */
package org.pjsip.pjsua2;

public class AudioDevInfo {
    private final long swigCPtr;

    protected AudioDevInfo(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
    }

    protected static long getCPtr(AudioDevInfo obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
}
