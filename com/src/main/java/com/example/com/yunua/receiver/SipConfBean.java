/*
 * Holds one SIP account's settings in six string fields, each with a getter and setter that store
 * and return the value unchanged. There is no validation or default, so unset fields read as null.
 */
package com.example.com.yunua.receiver;

public class SipConfBean {
	
	String server;
	String sipnum;
	String sippwd;
	String dialprex;
	String shownum;
	String status;

	public String getServer() {
		return server;
	}
	
	public void setServer(String server) {
		this.server = server;
	}

	public String getSipnum() {
		return sipnum;
	}

	public void setSipnum(String sipnum) {
		this.sipnum = sipnum;
	}

	public String getSippwd() {
		return sippwd;
	}

	public void setSippwd(String sippwd) {
		this.sippwd = sippwd;
	}

	public String getDialprex() {
		return dialprex;
	}

	public void setDialprex(String dialprex) {
		this.dialprex = dialprex;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getShownum() {
		return shownum;
	}
	
	public void setShownum(String shownum) {
		this.shownum = shownum;
	}

	/**
	 * Delegates to Object.toString, so it prints the class name and hash code rather than any
	 * field values.
	 */
	@Override
	public String toString() {
		return super.toString();
	}

}
