/*
 * Every request here is a POST handed to HttpPostUtil with this service as its callback, so each
 * reply comes back through Response and is forwarded to the handler given to the constructor. A
 * caller builds one service per command type and reads the replies on that handler's thread.
 */
package com.example.service;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.comlib.net.HttpPostUtil;
import com.example.comlib.net.NetResult;
import com.example.comlib.net.NetService;

import org.json.JSONObject;

/**
 * Requests to the user-center server. Each reply reaches the handler as message cmdType, with its
 * NetResult under the bundle key "result".
 */
public class UserCenterService extends NetService {

	public UserCenterService(Context context, Handler handler, int cmdType) {
		super(context, handler, cmdType);
	}

	public void language() {
		post(Constants.HTTP_METHOD_GET_LANGUAGE);
	}

	public void interpreterNumber(String language, String projectId) {
		post(Constants.HTTP_METHOD_GET_INTERPRETER_NUM, "language", language, "projectid", projectId);
	}

	public void interpreterPic(String callNum) {
		post(Constants.HTTP_METHOD_GET_INTERPRETER_PIC, "callNum", callNum);
	}

	public void phone(String companynum, String phonenum, String username) {
		post(Constants.HTTP_METHOD_OBTAINZJNUM, "companynum", companynum, "phonenum", phonenum, "username", username);
	}

	/**
	 * Reports the device model and the Android release string from Build.
	 */
	public void sendDeviceInfo() {
		post(Constants.HTTP_METHOD_DEVICE_INFO, "model", Build.MODEL, "version", Build.VERSION.RELEASE);
	}

	/**
	 * keysAndValues must hold key, value pairs in order; index i is read as a key and i + 1 as its
	 * value, so ("a", "1", "b", "2") adds a=1 and b=2.
	 */
	private void post(String method, String... keysAndValues) {
		HttpPostUtil http = new HttpPostUtil(method, this, null);
		for (int i = 0; i < keysAndValues.length; i += 2)
			http.AddParam(keysAndValues[i], keysAndValues[i + 1]);
		// start runs the request on the helper's own thread, so this returns before the reply
		// arrives.
		http.start();
	}

	@Override
	public void Response(String method, Object userdata, NetResult net_result, JSONObject json_response) {
		// Only the NetResult is forwarded; the method name and the parsed JSON are dropped, and
		// receivers tell replies apart by cmdType as the message's what.
		Message msg = handler.obtainMessage(cmdType);
		Bundle bundle = new Bundle();
		bundle.putSerializable("result", net_result);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
