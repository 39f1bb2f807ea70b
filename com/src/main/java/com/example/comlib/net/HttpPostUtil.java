/*
 * Posts form-encoded requests to a call-center HTTP API and turns each reply into a NetResult plus
 * a parsed JSONObject. A caller builds an instance with a method path, a callback and a user
 * object, adds fields with AddParam and optionally a JSON body with setRequestData, then starts
 * the thread. run calls Execute up to three times and hands the last result to the listener. The
 * static post overloads instead make one blocking request and return parsed JSON or null.
 */
package com.example.comlib.net;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpPostUtil extends Thread {

	// The default of the setting callcenter.api.url, which each request reads.
	private static final String API_URL = "http://203.0.113.10:8087/paas/";

	/**
	 * Form fields added by AddParam; Execute never clears or changes this list.
	 */
	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	private String response = new String();
	private String method = new String();
	private JSONObject jsonRequest = null;
	/**
	 * Set only when a 200 body parses as a JSON object, and reset to null at the start of every
	 * attempt.
	 */
	private JSONObject jsonResponse = null;
	private IHttpPostResponse listener = null;
	private Object userdata = null;

	public HttpPostUtil(String _method, IHttpPostResponse callback, Object obj) {
		method = _method;
		listener = callback;
		userdata = obj;
	}

	public void AddParam(String key, String value) {
		params.add(new BasicNameValuePair(key, value));
	}

	public void setRequestData(JSONObject object) {
		jsonRequest = object;
	}

	public JSONObject GetResponse() {
		return jsonResponse;
	}

	/**
	 * Makes one blocking request and maps each failing stage to a Reason: encoding errors to
	 * param_error, transport errors to net_error, body read errors to read_error, a non-200 code
	 * or empty body to server_error, and bad JSON to parse_error.
	 */
	public NetResult Execute() {
		HttpResponse httpResponse = null;
		jsonResponse = null;
		response = "";

		// The method string is appended with no separator, so any slash between base and method
		// must come from one of them.
		String url = System.getProperty("callcenter.api.url", API_URL) + method;
		HttpParams myParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(myParams, 10000);
		HttpConnectionParams.setSoTimeout(myParams, 10000);
		DefaultHttpClient httpClient = new DefaultHttpClient(myParams);
		HttpContext localContext = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("User-Agent", "YunZuJi/Android2.1");
		httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");

		try {
			HttpEntity httpEntity = null;
			// Copies params before adding jsonStr, so repeated attempts from run don't pile
			// duplicate jsonStr fields into the shared list.
			List<NameValuePair> form = new ArrayList<NameValuePair>(params);
			if (null != jsonRequest) {

				String jsonStr = jsonRequest.toString();

				Log.d(method, "json request:" + jsonStr);

				form.add(new BasicNameValuePair("jsonStr", jsonStr));

			}
			// Values are percent-encoded as GB2312 bytes, unlike the static list overload, which
			// uses UTF-8.
			httpEntity = new UrlEncodedFormEntity(form, "GB2312");
			httpPost.setEntity(httpEntity);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return new NetResult(NetResult.Reason.param_error, "参数错误");
		} catch (ParseException e) {
			e.printStackTrace();
			return new NetResult(NetResult.Reason.param_error, "参数错误");
		} catch (IOException e) {
			e.printStackTrace();
			return new NetResult(NetResult.Reason.param_error, "参数错误");
		}

		try {
			if (httpPost != null) {
				httpResponse = httpClient.execute(httpPost, localContext);
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return new NetResult(NetResult.Reason.net_error,
					"111网络连接异常，请检查网络后重试");
		} catch (IOException e) {
			e.printStackTrace();
			return new NetResult(NetResult.Reason.net_error,
					"222网络连接异常，请检查网络后重试" + e.getMessage());
		}

		int responseCode = httpResponse.getStatusLine().getStatusCode();
		Log.v("post", "http responseCode == " + responseCode);

		if (responseCode == HttpStatus.SC_OK) {
			try {
				response = EntityUtils.toString(httpResponse.getEntity());
				Log.d(method, "response:" + response);
			} catch (ParseException e) {
				e.printStackTrace();
				return new NetResult(NetResult.Reason.read_error, "读取网络数据错误.");
			} catch (IOException e) {
				e.printStackTrace();
				return new NetResult(NetResult.Reason.read_error, "读取网络数据错误");
			}

			// Carriage returns are stripped before the emptiness check, so a body of only "\r"
			// characters counts as empty.
			response = response.replaceAll("\r", "");

			if (response.length() > 0) {
				try {
					jsonResponse = new JSONObject(response);

					// Passes the integer from the JSON "status" field along with the raw body. A
					// missing "status" key throws JSONException and lands in parse_error, with
					// jsonResponse already set.
					return new NetResult(Integer.parseInt(jsonResponse
							.getString("status")),
							response);

				} catch (JSONException e) {
					e.printStackTrace();
					System.out.println("解析包错误参数");
					return new NetResult(NetResult.Reason.parse_error, response);
				}
			} else {
				return new NetResult(NetResult.Reason.server_error,
						"服务错误,请稍后重试" + response);
			}

		} else {
			return new NetResult(NetResult.Reason.server_error, String.format(
					"网络错误,错误号:%d，可能原因:网络不可用。", responseCode));
		}
	}

	/**
	 * Returns "" when the key is absent or maps to JSON null; otherwise returns the value as a
	 * string.
	 */
	public static final String GetJsonValue(JSONObject jobj, String key)
			throws JSONException {
		return (jobj.isNull(key)) ? "" : jobj.getString(key);
	}

	/**
	 * True only when the local reason is succeed and the remote reason is 0; any other combination
	 * gives false.
	 */
	public static final boolean IsNetResultOK(NetResult netResult) {
		if (netResult.GetLocalReason() == NetResult.Reason.succeed
				&& netResult.GetRemoteReason() == 0)
			return true;
		else {
			return false;
		}

	}

	/**
	 * Stops early when an attempt's local reason is param_error or succeed. Other reasons are
	 * retried, up to three attempts: net_error, net_error, succeed makes three calls and reports
	 * the success. The listener gets the final result and that attempt's jsonResponse.
	 */
	@Override
	public void run() {
		NetResult ret = new NetResult();
		for (int i = 0; i < 3; i++) {
			ret = Execute();
			if (ret.local_reason == NetResult.Reason.param_error
					|| ret.local_reason == NetResult.Reason.succeed)
				break;
		}
		if (listener != null)
			listener.Response(method, userdata, ret, jsonResponse);
	}

	public JSONObject getJsonResponse() {
		return jsonResponse;
	}

	/*
	 * post请求
	 */
	public static JSONObject post(String method, ArrayList<NameValuePair> params) {
		HttpEntity httpEntity;
		try {
			// Encodes the list as UTF-8 and makes one blocking request; returns null if encoding
			// fails or the shared sender returns null.
			httpEntity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
			return post(method, httpEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}

	/*
	 * post请求
	 */
	public static JSONObject post(String method, JSONObject req) {
		HttpEntity httpEntity;
		try {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			// Wraps the whole JSON object as a single jsonStr field encoded in GB2312, the same
			// layout Execute uses for setRequestData.
			params.add(new BasicNameValuePair("jsonStr", req.toString()));
			Log.d("post", "request:" + req.toString());
			httpEntity = new UrlEncodedFormEntity(params, "GB2312");
			return post(method, httpEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Shared sender for both overloads. It uses the same URL rule and 10-second timeouts as
	 * Execute, but a different User-Agent and no retries. It returns null on a non-200 code, an
	 * empty body, unparsable JSON or an I/O error.
	 */
	private static JSONObject post(String method, HttpEntity httpEntity) {
		String strUrl = System.getProperty("callcenter.api.url", API_URL) + method;

		HttpParams myParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(myParams, 10000);
		HttpConnectionParams.setSoTimeout(myParams, 10000);
		DefaultHttpClient httpClient = new DefaultHttpClient(myParams);
		HttpContext localContext = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(strUrl);
		httpPost.setHeader("User-Agent", "WuZiTong/Android2.1");
		httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
		try {
			httpPost.setEntity(httpEntity);

			HttpResponse httpResponse = httpClient.execute(httpPost,
					localContext);
			int respcode = httpResponse.getStatusLine().getStatusCode();

			if (respcode != HttpStatus.SC_OK) {
				Log.d("post", "response code:" + respcode);
				return null;
			}
			String response = EntityUtils.toString(httpResponse.getEntity());
			Log.d("post", "response code:" + respcode + " data:" + response);
			if (response.length() > 0) {// 请求成功

				try {
					return new JSONObject(response);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
