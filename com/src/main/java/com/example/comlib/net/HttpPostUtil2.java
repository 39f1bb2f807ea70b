/*
 * Sends form-encoded POST requests to a fixed base address plus a method path and turns the reply
 * into JSON. For the instance path, a caller builds one with a method, a listener and userdata,
 * adds fields with AddParam and optionally a JSON body with setRequestData. It then either calls
 * Execute directly and reads GetResponse, or calls start so that run retries Execute and hands the
 * final NetResult and parsed JSON to the listener. The static post overloads build an entity and
 * share one private sender that returns the parsed JSON, or null on any failure.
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
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpPostUtil2 extends Thread {
	/**
	 * The method name is appended with no separator, so a method of "login" gives the base
	 * followed directly by "login".
	 */
	private static final String API_URL = "http://203.0.113.10:8022/";

	/**
	 * Fields collected by AddParam; Execute copies this list on each call instead of changing it.
	 */
	private List<NameValuePair> params = new ArrayList<NameValuePair>();

	/**
	 * Raw body text of the last Execute, reset to empty at its start.
	 */
	private String response = new String();
	private String method = new String();
	 /**
	  * When set, its text is sent as the extra form field "jsonStr" on every attempt.
	  */
	 private JSONObject jsonRequest = null;
	/**
	 * Parsed body of the last Execute; stays null unless a 200 reply parsed as JSON.
	 */
	private JSONObject jsonResponse = null;
	private IHttpPostResponse listener = null;
	private Object userdata = null;

	public HttpPostUtil2(String method, IHttpPostResponse resp, Object userdata) {
		this.method = method;
		this.listener = resp;
		this.userdata = userdata;

	}

	/**
	 * Duplicate names are kept and all are sent, in the order they were added.
	 */
	public void AddParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	 public void setRequestData(JSONObject data){
		 
		 jsonRequest = data;
	
		
	}

	public JSONObject GetResponse() {
		return jsonResponse;
	}

	/**
	 * Blocks until the reply arrives or a timeout fires, and maps each failure stage to its own
	 * Reason. Resetting the state first keeps a failed retry from leaving an earlier attempt's
	 * body visible to run's listener call.
	 */
	public NetResult Execute() {
		HttpResponse httpResponse = null;
		jsonResponse = null;
		response = "";
		String strUrl = API_URL + method;
		HttpParams myParams = new BasicHttpParams();
		// Both the connect and the read timeouts are 10000 ms.
		HttpConnectionParams.setConnectionTimeout(myParams, 10000);
		HttpConnectionParams.setSoTimeout(myParams, 10000);

		DefaultHttpClient httpClient = new DefaultHttpClient(myParams);
		HttpContext localContext = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(strUrl);
		httpPost.setHeader("User-Agent", "YunZuJi/Android2.1");
		httpPost.setHeader("Content-Type",
				"application/x-www-form-urlencoded");


		try {
			HttpEntity entity = null;
			// Copying keeps "jsonStr" from piling up in params when run calls Execute again.
			List<NameValuePair> form = new ArrayList<NameValuePair>(params);
			if (null != jsonRequest) {
				String str = jsonRequest.toString();
				Log.d(method, "json request:" + str);
				form.add(new BasicNameValuePair("jsonStr", str));
			}

            entity = new UrlEncodedFormEntity(form, "GB2312");
			httpPost.setEntity(entity);

		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
			return new NetResult(NetResult.Reason.param_error, "参数错误");
		} catch (ParseException e2) {
			e2.printStackTrace();
			return new NetResult(NetResult.Reason.param_error, "参数错误");
		} catch (IOException e2) {
			e2.printStackTrace();
			return new NetResult(NetResult.Reason.param_error, "参数错误");
		}

		try {
			if (httpPost != null)
				httpResponse = httpClient.execute(httpPost, localContext);
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
			return new NetResult(NetResult.Reason.net_error, "网络连接异常，请检查网络后重试");
		} catch (IOException e1) {
			e1.printStackTrace();
			return new NetResult(NetResult.Reason.net_error, "网络连接异常，请检查网络后重试"
					+ e1.getMessage());
		}
		// httpResponse is set here, because execute either returned a response or threw into a
		// catch that returned.
		int responseCode = httpResponse.getStatusLine().getStatusCode();
		Log.v("post", "http responseCode == " + responseCode);
		// Only status 200 has its body read; for example a 500 reply becomes server_error with 500
		// in the message.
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
			// Carriage returns are stripped before the empty check, so a body of only "\r" counts
			// as empty.
			response = response.replaceAll("\r", "");
			if (response.length() > 0) {

				try {
					// The body must hold a "status" field whose text is an integer. For example
					// {"status":"0"} gives local succeed with remote 0, which is what
					// IsNetResultOK requires.
					jsonResponse = new JSONObject(response);

					return new NetResult(
							Integer.parseInt(jsonResponse.getString("status")),
							response);
				} catch (JSONException e) {
					e.printStackTrace();
					System.out.println("解析包错误参数");
					// A body that is not JSON gives parse_error, and the raw body is kept as the
					// description.
					return new NetResult(NetResult.Reason.parse_error, response);
				}


			} else {

				// An empty body after stripping is treated as a server fault.
				return new NetResult(NetResult.Reason.server_error, "服务错误,请稍后重试"
						+ response);
			}
		} else {

			return new NetResult(
					NetResult.Reason.server_error,
					String.format(
							"网络错误,错误号:%d，可能原因:网络不可用。",
							responseCode));
		}

	}

	/**
	 * Returns "" when the key is absent or maps to JSON null; otherwise returns the value as a
	 * string.
	 */
	public final static String GetJsonValue(JSONObject jo, String key)
			throws JSONException {
		if (!jo.isNull(key))
			return jo.getString(key);
		return "";
	}

	/**
	 * Applies the same test as NetResult.isResultOK: the request completed and the server status
	 * was 0.
	 */
	public final static boolean IsNetResultOK(NetResult net_result) {
		if (net_result.GetLocalReason() == NetResult.Reason.succeed
				&& net_result.GetRemoteReason() == 0) {
			return true;
		}

		return false;
	}


	/**
	 * Makes up to three attempts and stops early on param_error or succeed, where succeed covers
	 * any server status, even a nonzero one. The listener is called on this worker thread with the
	 * last attempt's result and JSON, which is null if that attempt failed before parsing.
	 */
	@Override
	public void run() {
		// This value is always replaced, because the loop runs at least once.
		NetResult ret = new NetResult();
		for (int i = 0; i < 3; i++) {
			ret = Execute();
			if (ret.local_reason == NetResult.Reason.param_error
					|| ret.local_reason == NetResult.Reason.succeed) {
				break;
			}
		}
		if (listener != null) {
			listener.Response(method, userdata, ret, jsonResponse);
		}
	}

	public  JSONObject getJsonResponse() {
		return jsonResponse;
	}


	/**
	 * Despite its name, url is treated as a method path appended to the base address. These fields
	 * are encoded as UTF-8, unlike the GB2312 used elsewhere in this class.
	 */
	public static JSONObject post(String url,ArrayList<NameValuePair> params){
		try {
			HttpEntity entity=new UrlEncodedFormEntity(params, "UTF-8");
			return post(url, entity);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Wraps the whole request as the single field "jsonStr" in GB2312, as Execute does.
	 */
	public static JSONObject post(String method,JSONObject req){
		try {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("jsonStr", req.toString()));
			Log.d("post", "request:" + req.toString());
            HttpEntity entity= new UrlEncodedFormEntity(params, "GB2312");
			return post(method, entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 以POST方式发送数据
	 * 
	 * @param method
	 *            发送到的接口
	 * @param entity
	 *            发送的数据
	 * @return 响应
	 */
	private static JSONObject post(final String method, HttpEntity entity) {
		// Returns null for a non-200 status, an empty body, non-JSON text or an I/O failure.
		// Unlike Execute, it never checks the "status" field.
		String strUrl = API_URL + method;
		HttpParams myParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(myParams, 10000);
		HttpConnectionParams.setSoTimeout(myParams, 10000);

		DefaultHttpClient httpClient = new DefaultHttpClient(myParams);
		HttpContext localContext = new BasicHttpContext();


		HttpPost httpPost = new HttpPost(strUrl);
		httpPost.setHeader("User-Agent", "WuZiTong/Android2.1");
		httpPost.setHeader("Content-Type",
				"application/x-www-form-urlencoded");
		try {

			httpPost.setEntity(entity);

			HttpResponse httpResponse = httpClient.execute(httpPost,
					localContext);
			int respcode = httpResponse.getStatusLine().getStatusCode();

			if (respcode != HttpStatus.SC_OK) {
				Log.d("post", "response code:" + respcode);
				return null;
			}

			String response = EntityUtils.toString(httpResponse.getEntity());
			Log.d("post", "response code:" + respcode + " data:" + response);
			// 不含数据
			if (response.length() <= 0) {
				return null;
			}

			try {
				// 解析JSON数据
				return new JSONObject(response);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

}
