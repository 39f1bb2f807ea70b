/*
 * Asks the user-center service for the interpreter's call number for a language and the prepared
 * call's project id. It then hands the number to the listener as PHONE_NUMBER while moving the
 * shared call state from INTERPRETER to CALL.
 */
package com.fenrorex.callcenter.gtcom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrorex.callcentercommon.util.CallState;
import com.fenrorex.callcentercommon.util.LogUtils;
import com.example.comlib.net.NetResult;
import com.example.service.UserCenterService;

import org.json.JSONException;
import org.json.JSONObject;

public class InterpreterNumber {

    public static void interpreterNumber(Context context,String language) {
        LogUtils.i("获取译员账号-----interpreterNumber");
        UserCenterService svc = new UserCenterService(context, getInterpreterNumHandler, 99);
        // Reads the project id from CallModel.body, so callprepare must have stored it first.
        svc.interpreterNumber(language, CallModel.body.getProjectid());
    }

    @SuppressLint("HandlerLeak")
    static Handler getInterpreterNumHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            NetResult result = (NetResult) bundle.getSerializable("result");
            String json = result.describe;
            JSONObject obj;
            try {
                obj = new JSONObject(json);
                String status = obj.getString("status");
                // content and callNum are read before the status check, so a reply without them
                // reaches the JSONException handler whatever its status.
                JSONObject content = obj.getJSONObject("content");
                String number = content.getString("callNum");

                if (status.equals("200")) {
                    // Moving to CALL before the callback means a repeated reply for the same call
                    // is not forwarded a second time.
                    if (CallState.callState == CallState.INTERPRETER) {
                        CallState.callState = CallState.CALL;
                       CallModel.mCallInfoBack.callInfoBack("PHONE_NUMBER",number);
                        LogUtils.i("获取译员账号成功---" + number);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
