/*
 * Stand-in for pjsua2 (the native SIP and media engine, whose Java binding cannot run on the JVM):
 * the native calls of AudioDevInfoVector and CallMediaInfoVector, holding each
 * vector as a list of element handles.
 */
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class pjsua2JNI {
    private static final Map<Long, ArrayList<Long>> vectors = new HashMap<Long, ArrayList<Long>>();
    private static final Map<Long, Long> reserved = new HashMap<Long, Long>();
    /**
     * Vector and element handles share this one counter and are not native addresses as in pjsua2:
     * the first newVector(2) gives elements 1 and 2 and returns 3.
     */
    private static long lastHandle;

    private static synchronized long newVector(long n) {
        ArrayList<Long> items = new ArrayList<Long>();
        for (long i = 0; i < n; i++)
            items.add(++lastHandle);
        vectors.put(++lastHandle, items);
        return lastHandle;
    }

    private static synchronized ArrayList<Long> vector(long ptr) {
        return vectors.get(ptr);
    }

    private static synchronized void deleteVector(long ptr) {
        vectors.remove(ptr);
        reserved.remove(ptr);
    }

    /**
     * Unlike std::vector, this capacity can shrink: a smaller later reserve, or a clear, lowers it
     * to max(size, last reserve).
     */
    private static synchronized long capacity(long ptr) {
        Long n = reserved.get(ptr);
        return Math.max(vector(ptr).size(), n == null ? 0 : n);
    }

    private static synchronized void reserve(long ptr, long n) {
        reserved.put(ptr, n);
    }

    public static long new_AudioDevInfoVector__SWIG_0() {
        return newVector(0);
    }

    public static long new_AudioDevInfoVector__SWIG_1(long n) {
        return newVector(n);
    }

    public static void delete_AudioDevInfoVector(long ptr) {
        deleteVector(ptr);
    }

    public static long AudioDevInfoVector_size(long ptr, Object self) {
        return vector(ptr).size();
    }

    public static long AudioDevInfoVector_capacity(long ptr, Object self) {
        return capacity(ptr);
    }

    public static void AudioDevInfoVector_reserve(long ptr, Object self, long n) {
        reserve(ptr, n);
    }

    public static boolean AudioDevInfoVector_isEmpty(long ptr, Object self) {
        return vector(ptr).isEmpty();
    }

    public static void AudioDevInfoVector_clear(long ptr, Object self) {
        vector(ptr).clear();
    }

    public static void AudioDevInfoVector_add(long ptr, Object self, long x, AudioDevInfo xObj) {
        vector(ptr).add(x);
    }

    public static long AudioDevInfoVector_get(long ptr, Object self, int i) {
        return vector(ptr).get(i);
    }

    public static void AudioDevInfoVector_set(long ptr, Object self, int i, long val, AudioDevInfo valObj) {
        vector(ptr).set(i, val);
    }

    public static long new_CallMediaInfoVector__SWIG_0() {
        return newVector(0);
    }

    public static long new_CallMediaInfoVector__SWIG_1(long n) {
        return newVector(n);
    }

    public static void delete_CallMediaInfoVector(long ptr) {
        deleteVector(ptr);
    }

    public static long CallMediaInfoVector_size(long ptr, Object self) {
        return vector(ptr).size();
    }

    public static long CallMediaInfoVector_capacity(long ptr, Object self) {
        return capacity(ptr);
    }

    public static void CallMediaInfoVector_reserve(long ptr, Object self, long n) {
        reserve(ptr, n);
    }

    public static boolean CallMediaInfoVector_isEmpty(long ptr, Object self) {
        return vector(ptr).isEmpty();
    }

    public static void CallMediaInfoVector_clear(long ptr, Object self) {
        vector(ptr).clear();
    }

    public static void CallMediaInfoVector_add(long ptr, Object self, long x, CallMediaInfo xObj) {
        vector(ptr).add(x);
    }

    public static long CallMediaInfoVector_get(long ptr, Object self, int i) {
        return vector(ptr).get(i);
    }

    public static void CallMediaInfoVector_set(long ptr, Object self, int i, long val, CallMediaInfo valObj) {
        vector(ptr).set(i, val);
    }
}
