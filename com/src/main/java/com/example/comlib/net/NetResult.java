/*
 * Outcome of a network call. local_reason records whether the request completed on the device, and
 * remote_reason holds the server's status once it has. A result is OK only when local is succeed
 * and remote is 0. It is Serializable so that it can travel in a Bundle, as NetService.cancel
 * does.
 */
package com.example.comlib.net;

import java.io.Serializable;

/**
 * 网络操作结果
 * 
 */
public class NetResult implements Serializable {
	private static final long serialVersionUID = -3466757157639779277L;
	public static enum Reason {
		unkonw, succeed, param_error, cancel, net_error, read_error, server_error, parse_error
	};

	public Reason local_reason = Reason.unkonw;
	/**
	 * Stays -1 until SetRemoteResult runs, so a local failure never counts as OK.
	 */
	public int remote_reason = -1;
	public String describe = "";
	
	/**
	 * Set only by setResponse, independent of the reason fields.
	 */
	public int status_code=-1;
	public String response="";

	public NetResult() {
	}

	public NetResult(Reason local, String describe) {
		SetLocalResult(local, describe);
	}

	public NetResult(int remote, String describe) {
		SetRemoteResult(remote, describe);
	}
	
	public void setResponse(int code,String r)
	{
		status_code=code;
		response=r;
	}
	

	public void SetLocalResult(Reason local, String describe) {
		this.local_reason = local;
		this.describe = describe;
	}

	/**
	 * Setting a remote status also marks the local stage as succeed.
	 */
	public void SetRemoteResult(int remote, String describe) {
		this.local_reason = Reason.succeed;
		this.remote_reason = remote;
		this.describe = describe;
	}

	public boolean isResultOK()
	{
		if (local_reason== Reason.succeed && remote_reason==0) {
			return true;
		}
		return false;
	}

	public Reason GetLocalReason() {
		return local_reason;
	}

	public int GetRemoteReason() {
		return remote_reason;
	}

	public String GetDescribe() {
		return describe;
	}
	
	public String getResponse()
	{
		return response;
	}
}
