package com.fenrorex.callcentercommon.entity.postbody;

/**
 * The identity fields that every request carries.
 */
public class BaseBody {

    /**
     * Field names are the JSON keys, since Gson serialises these bodies.
     */
    public String monoId;

    public String tid;

    public String cid;

    public String deviceId;

    public int deviceType;
}
