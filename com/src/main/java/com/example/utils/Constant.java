/*
 * Gathers app-wide constants for an Android messaging client: storage folders, server and
 * conference names, key strings for login settings, login result codes, phone performance
 * thresholds, ids of system contacts and names of bundled files. Most members are final values,
 * but MsgCount and preferences are mutable static fields shared by the whole process. SD_CARD_ROOT
 * is filled in once, at class load, by getSDPath.
 */
package com.example.utils;

import android.content.SharedPreferences;
import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

public class Constant {
    public static enum DownloadFileType{
        voice,vedio,pic
    }
    /**
     * This is evaluated once, during class initialisation. If external storage is not mounted at
     * that moment, it stays the empty string for the life of the process, even if storage is
     * mounted later.
     */
    public static final String SD_CARD_ROOT = getSDPath(); // 外存路径
    public static final String APP_FOLDER = "IMDemo";
    public static final String APP_TAG = "IMDemo";
    public static final String APP_NAME = "IMDemo";
    public static final String DB_FOLDER = "database";
    //图片缓存路径
    public static String IMAGE_CACHE_DIR = "imdemo/imageCache";
    // 上传文件URL
	public static String UPLOAD_FILE_URL = "http://upload.example/photo_upload";
    public static final String SERVICE_NAME = "203.0.113.86";
    /**
     * The value is "@" followed by SERVICE_NAME, so appending it to a bare user name gives a full
     * account id of the form user@server.
     */
    public static final String ACCOUNT_SUFFIX = "@" + SERVICE_NAME;
    public static final String SERVER_CONFERENCE = "conference.im.example";

    //记录用户名、密码的值传递
 	public static final String LOGIN_SET = "login_set";
 	/**
 	 * These constants are key names under which login values are passed or saved, not the values
 	 * themselves.
 	 */
 	public static final String USERNAME = "username";
 	public static final String PASSWORD = "password";
 	public static final String XMPP_HOST = "xmpp_host";
 	public static final String XMPP_PORT = "xmpp_port";
 	public static final String XMPP_SEIVICE_NAME = "xmpp_service_name";
 	
 	//自动登录 隐身 记住密码 等值
 	public static final String IS_AUTOLOGIN = "isAutoLogin";
 	public final static String IS_NOVISIBLE = "isNovisible";
 	public final static String IS_REMEMBER = "isRemember";
 	public static final String IS_FIRSTSTART = "isFirstStart";
 	public final static String IS_ONLINE = "is_online";
 	
    // 是否自动重新连接
    public static final boolean SMACK_AUTO_CONNECT = true;
    
    // smack 是否开启调试
    public static final boolean SMACK_DEBUG = true;
    
    //登录处理的消息常量
    public static final int LOGIN_SECCESS = 0;
    /**
     * LOGIN_SECCESS is 0 and the error codes take 2 to 5. The value 1 is none of these, so a
     * switch over these constants never matches it.
     */
    public static final int LOGIN_ERROR = 5;
    public static final int LOGIN_ERROR_ACCOUNT_EXIST = 2;
    public static final int LOGIN_ERROR_ACCOUNT_PASS = 3;
    public static final int SERVER_UNAVAILABLE = 4;
    
    /** 低端机配置阈值 **/
    public static final float PHONE_PERFORMANCE_LOW = 1000;
    /** 中端机阈值一 **/
    public static final float PHONE_PERFORMANCE_MIDDLE1 = 2000;
    /** 中端机阈值二 **/
    public static final float PHONE_PERFORMANCE_MIDDLE2 = 3000;
    //用于存放未读消息的count
    public static Map<String, Integer> MsgCount= new HashMap<String, Integer>();
    
    /**
     * This field is static and starts as null. It holds nothing until some code assigns it, so
     * reading it earlier yields null.
     */
    public static SharedPreferences preferences = null;
    

	/**
	 * 获取sdcard路径
	 * 
	 * @return sdcard路径
	 */
	public static String getSDPath() {
		// Only the exact mounted state counts. A read-only mount or any other state falls through
		// to the empty-string result.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			return Environment.getExternalStorageDirectory().toString();
		}
		// An empty string rather than null means that concatenating onto SD_CARD_ROOT does not
		// throw, though the resulting path then lacks the storage root.
		return "";
	}
    
    //与系统资源的ID相关的常量
    //服务器名称
    public static final String IM_SYSTEM_NAME = "admin";
    //公告消息id
    public static final String IM_GONGGAO_NAME ="gonggao";
    //未接来电
    public static final String IM_LOSSCALL_NAME = "losscall";
    //客服中心
    public static final String IM_KEFU_NAME = "kefu";
    //录音
    public static final String IM_RECORDING_NAME = "recording";
    //未接电话
    public static final String IM_MISSED_CALL_NAME = "missed_call";
    //留言
    public static final String IM_VOICEMAIL_NAME = "voicemail";
    
    //AppContext 内部文件内容
    public static class AppContextFile {
		//企业通讯录json文件
		public static final String ENT_ADR_FILE = "ent_adr.txt";

		//存放更新的App
		public static final String UPDATEAPP = "YunUC.apk";
		
		//系统头像
		public static final String IM_SYSTEM_AVATAR= "photo.png";
		
		//公告头像
		public static final String IM_GONGGAO_AVATAR= "tip_ent_message.png";
		//未接来电头像
		public static final String IM_LOSSCALL_AVATAR= "tip_loss_call.png";
		
		//客服头像
		public static final String IM_KEFU_AVATAR= "tip_kefu.png";
		
		//留言头像
		public static final String IM_LIUYAN_AVATAR= "tip_liuyan.png";
	}
    
    /**
     * Message type ints are compared against 2 for group chats and 3 for chat rooms.
     */
    public static final int CHATTYPE_GROUP = 2; 	//用于区分消息类型
    public static final int CHATTYPE_CHATROOM = 3;  //用于区分消息类型
    
    //消息属性：是否语音通话
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
}
