/*
 * Wraps a native vector of CallMediaInfo through pjsua2JNI. The native address is held in swigCPtr
 * and the ownership flag in swigCMemOwn. The public constructors allocate a native vector that
 * this wrapper owns. delete, which finalize also calls, frees that vector once and only if it is
 * owned, and then zeroes the pointer.
 */
package org.pjsip.pjsua2;

/**
 * Vector of call media info.
 */
public class CallMediaInfoVector {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected CallMediaInfoVector(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/**
	 * A null wrapper maps to pointer 0.
	 */
	protected static long getCPtr(CallMediaInfoVector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	/**
	 * Clearing swigCMemOwn and zeroing swigCPtr means a second call frees nothing.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				pjsua2JNI.delete_CallMediaInfoVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public CallMediaInfoVector() {
		this(pjsua2JNI.new_CallMediaInfoVector__SWIG_0(), true);
	}

	/**
	 * The native side is asked for a vector of n elements, and this wrapper owns it.
	 */
	public CallMediaInfoVector(long n) {
		this(pjsua2JNI.new_CallMediaInfoVector__SWIG_1(n), true);
	}

	public long size() {
		return pjsua2JNI.CallMediaInfoVector_size(swigCPtr, this);
	}

	public long capacity() {
		return pjsua2JNI.CallMediaInfoVector_capacity(swigCPtr, this);
	}

	public void reserve(long n) {
		pjsua2JNI.CallMediaInfoVector_reserve(swigCPtr, this, n);
	}

	public boolean isEmpty() {
		return pjsua2JNI.CallMediaInfoVector_isEmpty(swigCPtr, this);
	}

	public void clear() {
		pjsua2JNI.CallMediaInfoVector_clear(swigCPtr, this);
	}

	public void add(CallMediaInfo x) {
		pjsua2JNI.CallMediaInfoVector_add(swigCPtr, this, CallMediaInfo.getCPtr(x), x);
	}

	public CallMediaInfo get(int i) {
		// The returned address is always wrapped, with no zero check, and ownership false is
		// passed, so the element stays owned by the native vector.
		return new CallMediaInfo(pjsua2JNI.CallMediaInfoVector_get(swigCPtr, this, i), false);
	}

	public void set(int i, CallMediaInfo val) {
		pjsua2JNI.CallMediaInfoVector_set(swigCPtr, this, i, CallMediaInfo.getCPtr(val), val);
	}

}
