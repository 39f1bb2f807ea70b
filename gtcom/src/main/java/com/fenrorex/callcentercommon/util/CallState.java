package com.fenrorex.callcentercommon.util;

/**
 * Where the call flow stands: the host app sets REGISTERED before callprepare; a successful
 * registration moves it to INTERPRETER, the interpreter's number to CALL.
 */
public class CallState {

    public static final int REGISTERED = 1;

    public static final int INTERPRETER = 2;

    public static final int CALL = 3;

    /**
     * Starts at 0, none of the three states, until set.
     */
    public static int callState;
}
