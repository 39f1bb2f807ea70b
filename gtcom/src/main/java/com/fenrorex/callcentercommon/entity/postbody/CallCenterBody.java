package com.fenrorex.callcentercommon.entity.postbody;

/**
 * The agent request: how an agent is assigned.
 */
public class CallCenterBody extends BaseBody {

    public String assignType;

    /**
     * Sent unchecked; the tests send "auto" and expect it back.
     */
    public CallCenterBody(String assignType) {
        this.assignType = assignType;
    }
}
