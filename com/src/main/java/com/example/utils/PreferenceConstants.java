/*
 * Lists the key strings under which account, server, location, call, notification and id settings
 * are stored. Each constant is only a key name; the setting itself is whatever is saved under that
 * text. HOST and PORT carry the same text as Constant.XMPP_HOST and Constant.XMPP_PORT, so if both
 * sets of names are used with one store, they read and write the same entry.
 */
package com.example.utils;

public class PreferenceConstants {
	public static final String USERNAME = "account_USERNAME";// 存放用户名
	public static final String PASSWORE = "account_PWD";
	public static final String AUTOLOGIN = "account_AUTO";
	public static final String HOST = "xmpp_host";// 存放url地址
	public static final String PORT = "xmpp_port";// 存放端口
	/**
	 * The text here differs from Constant.XMPP_SEIVICE_NAME, so these two constants address
	 * separate entries even within one store.
	 */
	public static final String SERVERNAME = "xmpp_servername";
	public static final String ADDRESS = "account_addres";//地址
	/**
	 * Latitude and longitude are kept under two separate keys and must be read as a pair.
	 */
	public static final String LATITUDE = "account_latitudef";//纬度
	public static final String LONGITUDE = "account_longitudef";
	public static final String TOKEN = "account_token";
	public static final String DOWNLOAD_METHEDS = "download_metheds";//下载方式
	public static final String APPKEY = "appkey";
	public static final String SWITCHBOARD = "switchboard";
	public static final String MAKECALLTYPE = "makecalltype";
	public static final String CALLTYPE = "calltype";// 网络切换，分机和呼叫方式
	public static final String CHECKTYPE = "checktype";// 录音和考勤的勾选状态
	
	public static final String INCOMINGCALLPRIO = "incomingcallprio";
	public static final String ENTADRVER = "entAdrVer";
	
	
	public static final String ISSHOWWELCOME = "is_show_welcome"; // 是否已经展示过欢迎界面
	
	public static final String REMINDTYPE = "remindtype";
	public static final String CHECKAPP="chackapp";

	/**
	 * The keys from here to LEAKAGE store ids, one key per kind of record, so each kind keeps only
	 * its latest saved id.
	 */
	public static final String SESSION = "session_id";
	public static final String RECORD = "record_id";
	public static final String SYSID = "sys_id";
	public static final String NOTICE = "notice_id";
	public static final String LEAKAGE = "leakage_id";
	
	public static final String APURL = "apurl";
	public static final String BOOSIP = "boosip";
	public static final String ADRTYPE = "adrtype";
	public static final String CUSTOMER = "customer";
	public static final String MISSEDMSG = "missedmsg";
	public static final String RECORDMSG = "recordmsg";
	public static final String VOICEMSG = "voicemsg";
	public static final String REMINDMESSAGE = "remindmessage";
	public static final String APIURL = "apiurl";
	public static final String HEADPATH = "head_path";
	public static final String NEEDCHECK = "needcheck";
	public static final String NETCALLTYPE = "netcalltype";
	public static final String KEFUTOKEN = "kefutoken";
}
