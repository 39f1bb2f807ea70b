/*
 * Registers the SIP account from the prepared call parameters. When the service reports success
 * while the call state is REGISTERED, it moves the state to INTERPRETER and requests the
 * interpreter number.
 */
package com.fenrorex.callcenter.gtcom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrorex.callcentercommon.entity.analysisbody.CallInfoBody;
import com.fenrorex.callcentercommon.util.CallState;
import com.fenrorex.callcentercommon.util.LogUtils;
import com.example.service.SipPhoneService;

public class RegisterSip {

    /**
     * Kept static because the handler needs the context and language later for the interpreter
     * number request.
     */
    public static Context context;
    public static String language;

    public static void registerSip(Context context,CallInfoBody callInfoBody,String language) {
        RegisterSip.context = context;
        CallInfoBody.ContentBean body = callInfoBody.getContent();
        RegisterSip.language = language;
        // Registration results arrive on receiveRegisterSipStatusHandler.
        SipPhoneService.Instance.setHandler1(receiveRegisterSipStatusHandler);
        LogUtils.i("注册SIP-----registerSip---" + language);
        // The first two arguments are sip:<sipnum>@<server> and sip:<server>, followed by the
        // number, password, cid and project id.
        SipPhoneService.Instance.regPhone("sip:" + body.getSipnum() + "@" + body.getSipserver(), "sip:" + body.getSipserver(), "", body.getSipnum(), body.getPassword(),callInfoBody.getCid(),body.getProjectid());
    }

    @SuppressLint("HandlerLeak")
    static Handler receiveRegisterSipStatusHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String text = (String) bundle.getSerializable("text");
            LogUtils.i("registerSip--" + CallState.callState + "------注册SIP------" + text);
            // Only a status text containing 成功 counts, and the state check keeps a repeated
            // success message from requesting a second number.
            if (text.indexOf("成功") != -1) {
                if (CallState.callState == CallState.REGISTERED) {
                    CallState.callState = CallState.INTERPRETER;
                    InterpreterNumber.interpreterNumber(context, language);
                }

            }
        }
    };

}
