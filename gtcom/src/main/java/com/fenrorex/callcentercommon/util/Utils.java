/*
 * Serializes any object to its JSON text with Gson.
 */
package com.fenrorex.callcentercommon.util;

import com.google.gson.Gson;

public class Utils {

    public static String getJsonString(Object object) {
        return new Gson().toJson(object);
    }
}
