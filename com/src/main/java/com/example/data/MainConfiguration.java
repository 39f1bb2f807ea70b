/*
 * Keeps an in-memory copy of account settings backed by SharedPreferences. Five strings (username,
 * password, token, appkey and switchboard) are loaded at construction and reloaded on every change
 * notification, and savePrefs writes those same five back. The remaining fields, such as boosip,
 * apiurl, name, sipConf and code, live only in memory. Setters change memory alone until savePrefs
 * commits.
 */
package com.example.data;

import android.content.SharedPreferences;
import android.util.Log;

import com.example.com.yunua.receiver.SipConfBean;

public class MainConfiguration implements SharedPreferences.OnSharedPreferenceChangeListener {
	private static final String TAG = "MainConfiguration";
	private final SharedPreferences prefs;

	private String username;
	private String password;
	private String appkey;

	/**
	 * MAKE_CALL_TYPE values start at 0 while CALL_TYPE values start at 1, so the two sets must not
	 * be mixed.
	 */
	public static final int MAKE_CALL_TYPE_NET = 0;         
	public static final int MAKE_CALL_TYPE_CALLBACK = 1;    
	
	// 来电界面显示对象选项  
	public static final int INCOMING_CALL_PRIO_PHONE = 0;
    public static final int INCOMING_CALL_PRIO_TEL = 1;
   
	public static final int CALL_TYPE_NET = 1;				//网络电话
	public static final int CALL_TYPE_CALLBACK = 2;			// 回拨电话 

	private String boosip;
	private String apiurl = "";
    private String apurl;
    private String checkphone = "0";
    public String token;
	
    private String name;     
    private SipConfBean sipConf;
    public SipConfBean getSipConf() {
		return sipConf;
	}

	public void setSipConf(SipConfBean sipConf) {
		this.sipConf = sipConf;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	private String switchboard;
	private String code;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCheckphone() {
		return checkphone;
	}

	public void setCheckphone(String checkphone) {
		this.checkphone = checkphone;
	}

	public String getApurl() {
		return apurl;
	}

	public void setApurl(String apurl) {
		this.apurl = apurl;
	}

	public String getApiurl() {
		return apiurl;
	}

	public void setApiurl(String apiurl) {
		this.apiurl = apiurl;
	}

	public String getBoosip() {
		return boosip;
	}

	public void setBoosip(String boosip) {
		this.boosip = boosip;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}
	
	/**
	 * Registering before loading means that any later commit to these prefs, including by this
	 * object, triggers a reload.
	 */
	public MainConfiguration(SharedPreferences _prefs) {
		prefs = _prefs;
		// 设置监听，当设置变化时，会收到通知
		prefs.registerOnSharedPreferenceChangeListener(this);
		loadPrefs(prefs);
	}

	public SharedPreferences getPrefs() {
		return prefs;
	}

	/**
	 * Commits at once, and the change listener then reloads all five fields. Any setter change not
	 * yet saved is overwritten by its stored value.
	 */
	public void setKeyValue(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public String getKeyValue(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	/**
	 * Removes the listener so that the prefs stop calling back into this object.
	 */
	@Override
	protected void finalize() {
		prefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Reloads all five fields whatever key changed, even keys that this class does not track.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		Log.i(TAG, "onSharedPreferenceChanged(): " + key);
		loadPrefs(prefs);
	}

	/**
	 * Stores the raw IEEE bits as a long, so only getDouble reads the value back correctly.
	 * Reading it with getLong for 1.0 gives the bit pattern, not 1. The caller must commit the
	 * editor.
	 */
	SharedPreferences.Editor putDouble(SharedPreferences.Editor edit, String key, double value) {
		return edit.putLong(key, Double.doubleToRawLongBits(value));
	}

	/**
	 * The default applies only when the key is absent; the 0 passed to getLong is never used,
	 * because the key exists.
	 */
	double getDouble(SharedPreferences prefs, String key, double defaultValue) {
		if (!prefs.contains(key)){
			return defaultValue;
		}
		return Double.longBitsToDouble(prefs.getLong(key, 0));
	}

	/**
	 * A missing key loads as "", never null.
	 */
	private void loadPrefs(SharedPreferences prefs) {
		username = prefs.getString("account_USERNAME", "");
		password = prefs.getString("account_PWD", "");
		token = prefs.getString("account_token", "");
		appkey = prefs.getString("appkey", "");
		switchboard=prefs.getString("switchboard", "");
	}
	public String getSwitchboard() {
		return switchboard;
	}

	public void setSwitchboard(String switchboard) {
		this.switchboard = switchboard;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
		

	/**
	 * 保存设置*/
	public void savePrefs() {
	    // commit writes synchronously, and each of the five keys that changes fires
	    // onSharedPreferenceChanged, which reloads the values that were just saved.
	    SharedPreferences.Editor mEditor = prefs.edit();   
	    mEditor.putString("account_USERNAME", username);
	    mEditor.putString("account_PWD", password);
	    mEditor.putString("account_token", token);
	    mEditor.putString("appkey", appkey);
	    mEditor.putString("switchboard", switchboard);
	    
	    mEditor.commit();
		
	}

}
