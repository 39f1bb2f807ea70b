/*
 * Wraps a native vector of AudioDevInfo through pjsua2JNI, keeping the native address in swigCPtr
 * and an ownership flag in swigCMemOwn. The public constructors create a native vector and own it.
 * delete frees that vector only when it is owned and then zeroes the pointer; finalize calls
 * delete. Every other method passes the pointer and this wrapper to the matching native call.
 */
package org.pjsip.pjsua2;

/**
 * Vector of audio device info.
 */
public class AudioDevInfoVector {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected AudioDevInfoVector(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/**
	 * Returns 0 for a null wrapper, so null can be handed to native calls as a null pointer.
	 */
	protected static long getCPtr(AudioDevInfoVector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	/**
	 * Synchronizing and zeroing swigCPtr make repeat calls, including the later one from finalize,
	 * do nothing. An unowned pointer is only forgotten, never freed.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				pjsua2JNI.delete_AudioDevInfoVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public AudioDevInfoVector() {
		this(pjsua2JNI.new_AudioDevInfoVector__SWIG_0(), true);
	}

	public AudioDevInfoVector(long n) {
		this(pjsua2JNI.new_AudioDevInfoVector__SWIG_1(n), true);
	}

	public long size() {
		return pjsua2JNI.AudioDevInfoVector_size(swigCPtr, this);
	}

	public long capacity() {
		return pjsua2JNI.AudioDevInfoVector_capacity(swigCPtr, this);
	}

	public void reserve(long n) {
		pjsua2JNI.AudioDevInfoVector_reserve(swigCPtr, this, n);
	}

	public boolean isEmpty() {
		return pjsua2JNI.AudioDevInfoVector_isEmpty(swigCPtr, this);
	}

	public void clear() {
		pjsua2JNI.AudioDevInfoVector_clear(swigCPtr, this);
	}

	public void add(AudioDevInfo x) {
		pjsua2JNI.AudioDevInfoVector_add(swigCPtr, this, AudioDevInfo.getCPtr(x), x);
	}

	public AudioDevInfo get(int i) {
		long cPtr = pjsua2JNI.AudioDevInfoVector_get(swigCPtr, this, i);
		// A zero native result becomes null rather than a wrapper around address 0. Any other
		// result is wrapped with ownership false.
		return (cPtr == 0) ? null : new AudioDevInfo(cPtr, false);
	}

	public void set(int i, AudioDevInfo val) {
		pjsua2JNI.AudioDevInfoVector_set(swigCPtr, this, i, AudioDevInfo.getCPtr(val), val);
	}

}
