/*
 * Dials a SIP number through the phone service and reports the call's state changes to the
 * listener as PHONE_STATE callbacks.
 */
package com.fenrorex.callcenter.gtcom;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.fenrorex.callcentercommon.util.LogUtils;
import com.example.service.SipPhoneService;

import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.pjsip_inv_state;

public class MakeCall {

    public static void makeCall(String callNum) {
        // The handler is set before dialling so that the earliest state changes reach it.
        SipPhoneService.Instance.setHandler(makeCallHandler);
        // Joins the number with the SIP server from CallModel.body: number N and server S give
        // sip:N@S.
        SipPhoneService.Instance.makeCall("sip:" + callNum + "@" + CallModel.body.getSipserver());
    }

    @SuppressLint("HandlerLeak")
    static Handler makeCallHandler = new Handler() {

        public void handleMessage(Message msg) {
            CallInfo ci = (CallInfo) msg.obj;
            // Without a listener the state change is dropped.
            if (ci.getState() != null) {
                if (CallModel.mCallInfoBack != null) {
                    // DISCONNECTED is reported as "0" and CONFIRMED as "1"; every other state is
                    // ignored.
                    if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                        CallModel.mCallInfoBack.callInfoBack("PHONE_STATE", "0");
                        LogUtils.i("getCallStateHandler--------电话挂断");
                    } else if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                        CallModel.mCallInfoBack.callInfoBack("PHONE_STATE", "1");
                        LogUtils.i("getCallStateHandler--------电话呼叫");
                    }
                }
            }

        }
    };
}
