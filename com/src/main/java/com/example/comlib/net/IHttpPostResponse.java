/*
 * Callback that HttpPostUtil2.run invokes on its worker thread once retries end.
 */
package com.example.comlib.net;

import org.json.JSONObject;

public interface IHttpPostResponse {
	public void Response(String method, Object userdata, NetResult net_result,
			JSONObject json_response);

}
