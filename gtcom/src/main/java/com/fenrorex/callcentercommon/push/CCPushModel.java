package com.fenrorex.callcentercommon.push;

import android.os.Handler;
import android.os.Looper;

import com.example.comlib.net.HttpPostUtil;
import com.example.comlib.net.IHttpPostResponse;
import com.example.comlib.net.NetResult;
import com.fenrorex.callcentercommon.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends push packets: each body goes as JSON under its command, and the reply reaches the callback
 * on the main thread.
 */
public class CCPushModel implements IHttpPostResponse {

    public interface IPushOCallback {

        void pushOCallback(String cmd, String content);
    }

    private IPushOCallback mIPushOCallback;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setmIPushOCallback(IPushOCallback mIPushOCallback) {
        this.mIPushOCallback = mIPushOCallback;
    }

    /**
     * ack asks for the reply to be handed to the callback.
     */
    public void putPacket(Object body, String cmd, boolean ack) {
        // Without ack no responder is passed, so the reply never reaches the callback.
        HttpPostUtil http = new HttpPostUtil(cmd, ack ? this : null, null);
        try {
            // On a JSONException the request still starts, carrying no data.
            http.setRequestData(new JSONObject(Utils.getJsonString(body)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        http.start();
    }

    @Override
    public void Response(final String method, Object userdata, final NetResult net_result, JSONObject json_response) {
        // Posted to the main looper, so the callback runs on the UI thread; the null check is made
        // at delivery.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mIPushOCallback != null) {
                    mIPushOCallback.pushOCallback(method, net_result.describe);
                }
            }
        });
    }
}
