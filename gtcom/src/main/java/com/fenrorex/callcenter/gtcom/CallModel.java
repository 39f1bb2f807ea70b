/*
 * Wraps the SIP phone service. It binds the service and keeps the prepared call's parameters and
 * the result listener in static fields, which the static helpers RegisterSip, MakeCall,
 * InterpreterNumber and GetLanguage also read. It also turns the interpreter portrait reply into a
 * PHONE_HEAD callback. callprepare has to run before a call is dialled, because dialling reads
 * body.
 */
package com.fenrorex.callcenter.gtcom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.fenrorex.callcentercommon.entity.analysisbody.CallInfoBody;
import com.fenrorex.callcentercommon.interfaces.CallInfoBack;
import com.example.comlib.net.NetResult;
import com.example.service.SipPhoneService;
import com.example.service.UserCenterService;

import org.json.JSONException;
import org.json.JSONObject;

public class CallModel {

    /**
     * Static so the handlers in the helper classes can reach it; replaced by each setmCallInfoBack
     * call.
     */
    public static CallInfoBack mCallInfoBack;

    public static boolean call = false;

    /**
     * Set by callprepare and read by MakeCall and InterpreterNumber for the SIP server and project
     * id.
     */
    public static CallInfoBody.ContentBean body;

    public void bindSipService(Context context) {
        Intent intent = new Intent(context, SipPhoneService.class);
        context.bindService(intent, sipConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * Both callbacks are empty: the binding only keeps the service running, and relieveService
     * must pass this same object to unbind it.
     */
    private ServiceConnection sipConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public void relieveService(Context context) {
        context.unbindService(sipConnection);
    }

    public void callprepare(Context context,CallInfoBody result, String language) {
        body = result.getContent();
        RegisterSip.registerSip(context,result, language);
    }

    public void makeCall(String number) {
        MakeCall.makeCall(number);
    }

    public void hangUp() {
        SipPhoneService.Instance.dropCall();
    }

    public void getInterpreterPic(String number) {
        // Request code 100 tags this request; the reply is delivered to getInterpreterPicHandler.
        new UserCenterService(SipPhoneService.Instance, getInterpreterPicHandler, 100).interpreterPic(number);
    }

    public void setVolume(float volume) {
        SipPhoneService.Instance.settxlevel(volume);
        SipPhoneService.Instance.setrxlevel(volume);
    }


    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates the CallModel, and that thread must have one.
     */
    Handler getInterpreterPicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            NetResult result = (NetResult) bundle.getSerializable("result");
            String json = result.describe;
            JSONObject obj;
            try {
                // If the reply is malformed or lacks portrait or name, the JSONException is
                // printed and no callback is made.
                obj = new JSONObject(json);
                JSONObject content = obj.getJSONObject("content");
                String pic_url = content.getString("portrait");
                @SuppressWarnings("unused")
                String name = content.getString("name");

                mCallInfoBack.callInfoBack("PHONE_HEAD", pic_url);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    public static void setmCallInfoBack(CallInfoBack mCallInfoBack) {
        CallModel.mCallInfoBack = mCallInfoBack;
    }
}
