/*
 * Android service that owns a pjsua2 application and one account, registers that account over TCP,
 * places and answers calls, and relays stack events to handlers and broadcasts. onCreate must run
 * first: it builds the PjsApp, the account and accCfg that regPhone, makeCall and reboot all
 * reuse. currentCall holds at most one active call: makeCall refuses while it is set,
 * notifyIncomingCall rejects other calls as busy, and notifyCallState clears it on disconnect.
 * Registration outcomes are encoded in regCode for isReged and reported both to handler1 and as an
 * "init.reminder.regstat" broadcast.
 */
package com.example.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.example.com.yunua.receiver.ScreenBroadcastReceiver;
import com.example.comlib.net.NetResult;
import com.example.data.MainConfiguration;

import org.json.JSONException;
import org.json.JSONObject;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.AuthCredInfoVector;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.SipHeader;
import org.pjsip.pjsua2.SipHeaderVector;
import org.pjsip.pjsua2.SipTxOption;
import org.pjsip.pjsua2.StringVector;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

public class SipPhoneService extends Service implements PjsAppObserver {
	/**
	 * Extra keys for the registration broadcast; notifyRegState fills REG_STAT_MSG and
	 * REG_STAT_CODE.
	 */
	public static final String REG_STAT_MSG = "REG_STAT_MSG";
	public static final String REG_STAT_CODE = "REG_STAT_CODE";
	public static final String INCOMING_CALL_ANI = "INCOMING_CALL_ANI";
	/**
	 * Message codes for the UI handler; within this class only notifyCallState posts a code,
	 * CALL_STATE, with a CallInfo or null as its obj.
	 */
	public class MSG_TYPE {
		public static final int INCOMING_CALL = 1;
		public static final int CALL_STATE = 2;
		public static final int REG_STATE = 3;
		public static final int BUDDY_STATE = 4;
		public static final int CALL_MEDIA_STATE = 5;
	}


	/**
	 * Recreated in onCreate, regPhone and reboot; onBind hands out whichever instance is current
	 * at bind time.
	 */
	SipPhoneServiceBinder binder = null;
	/**
	 * Copied in regPhone and read by phoneRequest on a background thread.
	 */
	public   String companynum2="";
	public   String phonenum2="";
	public  String username2="";
	public  SipPhoneServiceBinder getBinder() {
		return binder;
	}

	/**
	 * handler receives call-state messages, handler1 registration text (what 11) and msghandler
	 * upload results (what 11); each is skipped while null.
	 */
	Handler handler = null;
	Handler handler1=null;
	Handler msghandler=null;
	/**
	 * Pending User-Agent value set by setmsgContent; makeCall uses it once and then resets it to
	 * empty.
	 */
	String msgContent = "";
	/**
	 * Assigned at the end of onCreate and of reboot; renewPhone reads the configuration through
	 * it.
	 */
	public static SipPhoneService  Instance;
	PjsApp udpapp = null;
	PjsApp tcpapp=null;
	/**
	 * lastCall is set by makeCall before dialing, even if dialing fails, and incoming calls never
	 * set it, so the level controls act only on the last outgoing call object.
	 */
	MyCall currentCall = null;
	MyAccount account = null;
	MyCall lastCall=null;
	private UserCenterService svc;
	private final ScreenBroadcastReceiver screenReceiver = new ScreenBroadcastReceiver();
	public MyAccount getAccount() {
		return account;
	}

	public void setAccount(MyAccount account) {
		this.account = account;
	}

	/**
	 * Shared configuration of the single account; regPhone edits it in place and pushes it with
	 * account.modify.
	 */
	AccountConfig accCfg = null;

	/**
	 * regCode is two characters: the first is 0 for unregistration and 1 for registration, the
	 * second 0 for success and 1 for failure, so "10" means registered.
	 */
	String lastRegStatus = "";
	String regCode="";
	private MainConfiguration config;
    
    public MainConfiguration getConfig() {
		return config;
	}

	public void setConfig(MainConfiguration config) {
		this.config = config;
	}

	public MyCall getCurrentCall(){
    	return currentCall;
    }
    
    /**
     * Returns null when there is no current call, because the null dereference is caught, and also
     * when getInfo throws.
     */
    public CallInfo getCurrentCallInfo(){
    	try{
    		return currentCall.getInfo();
    	}catch(Exception e){
    		e.printStackTrace();
    		return null;
    	}
    }
    	
    public Handler getHandler() {
		return handler;
	}
    public Handler getMsghandler() {
		return msghandler;
	}
    public void setMsghandler(Handler msghandler) {
		this.msghandler = msghandler;
	}
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	
	
	public Handler getHandler1() {
		return handler1;
	}
	public void setHandler1(Handler handler) {
		this.handler1 = handler;
	}
	/**
	 * Builds the stack and account, then loads preferences and listens for screen events.
	 */
	public void onCreate() {
		super.onCreate();
		
		binder = new SipPhoneServiceBinder(this);
		
		if(udpapp == null){
			udpapp = new PjsApp();
			udpapp.init(this, getFilesDir().getAbsolutePath());
		}
	
		
		// Reuses the first existing account if the stack already has one; otherwise it adds a
		// placeholder "sip:localhost" account with automatic video, which regPhone later points at
		// the real identity.
		if(udpapp.accList.size() == 0) {
			accCfg = new AccountConfig();
			accCfg.setIdUri("sip:localhost");
	    	accCfg.getVideoConfig().setAutoTransmitOutgoing(true);
	    	accCfg.getVideoConfig().setAutoShowIncoming(true);


			account = udpapp.addAcc(accCfg);

		} else {
			account = udpapp.accList.get(0);
			accCfg = account.cfg;
		}


		
		// Built from the default shared preferences; renewPhone calls getSipConf on it.
		config = new MainConfiguration(PreferenceManager.getDefaultSharedPreferences(this));

		// Screen broadcasts reach only receivers registered at run time.
		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenReceiver, screenFilter);
	
		Instance=this;
	}

	public void stop() {
		stopForeground(true);
	}

	/**
	 * Unregisters only when isReged reports a successful registration, then shuts the stack down.
	 */
	public void onDestroy() {	
		super.onDestroy();
		unregisterReceiver(screenReceiver);
		
		if(isReged())
			this.unregPhone();

		if (udpapp != null) {
			udpapp.deinit();
		}

	}

	public IBinder onBind(Intent arg0) {
		return binder;
	}


	/**
	 * The "what" extra selects the work: "renew" calls renewPhone, "shutdown" stops the service,
	 * and anything else, a null intent or a missing extra does nothing.
	 */
	@SuppressLint("NewApi")
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action, what; 
		if(intent == null){
			return START_STICKY_COMPATIBILITY;
		}
		
		action = intent.getAction();
		what = intent.getStringExtra("what");
		
		if(what == null)
			return START_STICKY_COMPATIBILITY;
		
		if(what.compareTo("renew") == 0) {
			renewPhone();
		} else if(what.compareTo("shutdown") == 0) {
			stopSelf();
		}
		return START_STICKY_COMPATIBILITY;
	}
	
	/**
	 * Created by a field initialiser, so it runs on the looper of the thread that constructs the
	 * service; it parses the reply's describe text as JSON and only logs it.
	 */
	Handler  phoneReplyHandler = new Handler() {
	    public void handleMessage(Message msg) {
	        Bundle bundle = msg.getData();
	        NetResult res = (NetResult) bundle.getSerializable("result");
			try {
				JSONObject reply = new JSONObject(res.describe);
				Log.d("##########siphoneservice",reply.toString());
		}catch (JSONException e){
			e.printStackTrace();
			Log.e("","getsipconf exception!!!");
		}
				}
	};


	@SuppressWarnings("deprecation")
	private Runnable phoneRequest = new Runnable() {
		public void run() {
			svc = new UserCenterService(getApplicationContext(), phoneReplyHandler, 99);
			svc.phone(companynum2,phonenum2,username2);

		}
	};
	/**
	 * Needs the account built by onCreate and returns early without it. The result arrives later
	 * through notifyRegState, not as a return value.
	 */
	public void regPhone(String acc_id, String registrar, String proxy, String username, String password,String phonenum,String companynum){
		if(account==null)
			return;
		this.phonenum2=phonenum;
		this.companynum2=companynum;
		this.username2=username;
		new Thread(phoneRequest).start();
		binder = new SipPhoneServiceBinder(this);
		accCfg.setIdUri(acc_id);
		// Registration is forced onto TCP: "sip:host:5060" becomes "sip:host:5060;transport=tcp".
		accCfg.getRegConfig().setRegistrarUri(registrar+";transport=tcp");
		AuthCredInfoVector creds = accCfg.getSipConfig().getAuthCreds();
		// Credentials and proxies are cleared before refilling, so an empty username or proxy
		// leaves the account with none instead of keeping old values.
		creds.clear();
		if(username.length() != 0) {
			creds.add(new AuthCredInfo("Digest", "*",  username, 0, password));     
		}
		StringVector proxies = accCfg.getSipConfig().getProxies();
		proxies.clear();
		if(proxy.length() != 0){
			proxies.add(proxy);      
		}

		lastRegStatus = "";
		try {
			account.modify(accCfg);
			account.setRegistration(true);
		}catch (Exception e){
			Log.e(this.toString(), e.toString());
			// Reported as a failed registration, so that the caller and the UI learn of it.
			notifyRegState(pjsip_status_code.PJSIP_SC_BAD_REQUEST, e.toString(), 1);
		}
	}
	
	/**
	 * Unregisters and then deletes the native account; the account field keeps its reference
	 * afterwards.
	 */
	public void unregPhone(){
		if(account == null)
			return;

		try{
			account.setRegistration(false);
			account.delete();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Posts what 11 to msghandler with "上传成功" (upload succeeded) for non-empty text, or a failure
	 * text saying the upload text cannot be empty.
	 */
	public void setmsgContent(String msgContent){
		this.msgContent=msgContent;
		if(msgContent.compareTo("")!=0){
			if(msghandler != null) {
				Message msg = msghandler.obtainMessage();
				msg.what = 11;
				Bundle bundle = new Bundle();
				bundle.putSerializable("text",  "上传成功");
				msg.setData(bundle);
				msghandler.sendMessage(msg);
			}
		}else{
			if(msghandler != null) {
				Message msg = msghandler.obtainMessage();
				msg.what = 11;
				Bundle bundle = new Bundle();
				bundle.putSerializable("text",  "上传失败，上传信息不能为空字符串");
				msg.setData(bundle);
				msghandler.sendMessage(msg);
			}
		}
	}
	/**
	 * Returns null when there is no account, when a call is already active, or when dialing
	 * throws; device information is sent only on the path where no call is active and svc exists.
	 */
	public MyCall makeCall(String buddy_uri) {
		if(account == null)
			return null;
		
		if(currentCall != null) {
			return null; 
		}else if (svc != null){
			svc.sendDeviceInfo();
		}

		MyCall call = new MyCall(account, -1);
		lastCall = call;
		CallOpParam prm = new CallOpParam(true);

		// A non-empty message content is sent once as the User-Agent header and then cleared, so
		// later calls go without it.
		if(msgContent.compareTo("") != 0) {

			SipTxOption option = new SipTxOption();
			SipHeaderVector sipheadervector = option.getHeaders();

			SipHeader sipheader = new SipHeader();
			sipheader.setHName("User-Agent");
			sipheader.setHValue(msgContent);
			sipheadervector.add(sipheader);
			option.setHeaders(sipheadervector);
			prm.setTxOption(option);
           

		}
		msgContent="";
		try{
			// The destination is forced onto TCP: "sip:1001@host" becomes
			// "sip:1001@host;transport=tcp".
			call.makeCall(buddy_uri + ";transport=tcp", prm);
			
		}catch(Exception e){
			// Frees the native call object created above, since it never became currentCall.
			call.delete();
			return null;
		}
		
		currentCall = call;
       
		return currentCall;
	}

	/**
	 * Sends 200 OK for the call that notifyIncomingCall answered only with Ringing; with no
	 * current call the resulting exception is caught and printed.
	 */
	public void acceptCall() {
		CallOpParam prm = new CallOpParam();
		prm.setStatusCode(pjsip_status_code.PJSIP_SC_OK);
		try {
			currentCall.answer(prm);
		}catch (Exception e){
			System.out.println(e);
		}
	}

	public void sendDTMF(String digits) {
		if (currentCall != null) {
			try {
				currentCall.dialDtmf(digits);
			}catch (Exception e){
				System.out.println(e);
			}
		}
		
		
	}
	
	/**
	 * Sends 603 Decline; currentCall is not cleared here but in notifyCallState once the call
	 * reports DISCONNECTED.
	 */
	public void dropCall() {
		if(currentCall == null){
			return;
		}
		
		CallOpParam prm = new CallOpParam();
		prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
		try {
			currentCall.hangup(prm);
		}catch (Exception e){
			System.out.println(e);
		}
	}
	/**
	 * Same request as dropCall, 603 Decline on the current call.
	 */
	public void cancelCall() {
		if(currentCall == null){
			return;
		}

		CallOpParam prm = new CallOpParam();
		prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
		try {
			currentCall.hangup(prm);
		}catch (Exception e){
			System.out.println(e);
		}
	}

	

	public boolean isReged(){
		if(regCode.compareTo("10") == 0 )
			return true;
		else
			return false;
	}
	
	@Override
	public void notifyRegState(pjsip_status_code code, String reason, int expiration) {
		String msg_str = "";
		if(expiration == 0){
			msg_str += "网络电话注销";
			regCode = "0";
		}else{
			msg_str += "网络电话注册";
			regCode = "1";
		}
		
		// Any 2xx status counts as success: 200 / 100 is 2, while 401 / 100 is 4 and counts as
		// failure.
		if (code.swigValue() / 100 == 2) 
		{
			msg_str += " 成功";
			regCode += "0";

			if(handler1 != null) {
				Message msg = handler1.obtainMessage();
				msg.what = 11;
				Bundle bundle = new Bundle();
				bundle.putSerializable("text",  msg_str);
				msg.setData(bundle);
				handler1.sendMessage(msg);
			}

		} else {
			msg_str += " 失败: " + reason;
			regCode += "1";
			if(handler1 != null) {
				Message msg = handler1.obtainMessage();
				msg.what = 11;
				Bundle bundle = new Bundle();
				bundle.putSerializable("text",  msg_str);
				msg.setData(bundle);
				handler1.sendMessage(msg);
			}

		}
		
		
		Intent intent = new Intent();  
		intent.setAction("init.reminder.regstat");
		intent.putExtra(REG_STAT_MSG, msg_str);
		intent.putExtra(REG_STAT_CODE, code.swigValue());
		sendBroadcast(intent);
	}

	
	/**
	 * While a different call is active the new one gets 486 Busy Here; otherwise it gets 180
	 * Ringing, becomes currentCall and triggers an "init.reminder.incomingcall" broadcast, and
	 * acceptCall later sends the final answer.
	 */
	public void notifyIncomingCall(MyCall call) {
		CallOpParam prm = new CallOpParam();
		if(currentCall != null && call.getId() != currentCall.getId()){
			prm.setStatusCode(pjsip_status_code.PJSIP_SC_BUSY_HERE);
			try{
				call.hangup(prm);
			}catch(Exception e){
				e.printStackTrace();
			}
		} else {
			prm.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);
			try {
				call.answer(prm);
			}catch (Exception e){
			}
			currentCall = call;

			Intent intent = new Intent();
			intent.setAction("init.reminder.incomingcall");
			sendBroadcast(intent);
		}
	}

	
	/**
	 * Acts only on events for the current call and posts its CallInfo to handler. If getInfo
	 * fails, null is posted and currentCall stays set.
	 */
	public void notifyCallState(MyCall call) {
		
		if(currentCall != null && call.getId() == currentCall.getId()) {
			CallInfo ci;
			try {
				ci = call.getInfo();
			}catch (Exception e){
				ci = null;
			}

			if(handler != null) {
				Message m = Message.obtain(handler, MSG_TYPE.CALL_STATE, ci);
		        m.sendToTarget();
			}
			
			if(ci != null) {
				// Clearing currentCall on disconnect is what lets makeCall and notifyIncomingCall
				// accept a new call.
				if(ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED){
					currentCall = null;
				} else if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
				}
			}

		}
	}

	
	public void notifyCallMediaState(MyCall call) {

	}

	
	public void notifyBuddyState(MyBuddy buddy) {
	}
	
	/**
	 * Stops the service if onCreate left no account; otherwise it asks the configuration to fetch
	 * SIP settings.
	 */
	public void renewPhone(){
		if(account == null) {
			stopSelf();
			return;
		}
     
		if(Instance != null){
			Instance.getConfig().getSipConf();
		
		}
	}

	/**
	 * Tears down the registration, account and stack, then rebuilds them as onCreate does, with
	 * SDP NAT rewriting also enabled on a fresh account; the preferences and the screen receiver
	 * are not rebuilt.
	 */
	public void reboot() {
		if(isReged())
			this.unregPhone();
		
		if(account != null)
			account.delete();
		
		
		binder = new SipPhoneServiceBinder(this);
		
		if (udpapp != null) {
			udpapp.deinit();
		}
		
		udpapp = new PjsApp();	
		udpapp.init(this, getFilesDir().getAbsolutePath());
			
	     if(udpapp.accList.size() == 0) {
			accCfg = new AccountConfig();
			accCfg.setIdUri("sip:localhost");
	    	accCfg.getVideoConfig().setAutoTransmitOutgoing(true);
	    	accCfg.getVideoConfig().setAutoShowIncoming(true);
	    	accCfg.getNatConfig().setSdpNatRewriteUse(1);
			account = udpapp.addAcc(accCfg);
		} else {
			account = udpapp.accList.get(0);
			accCfg = account.cfg;
		}	
	     Instance=this;

	}

	/**
	 * Sets the receive level of lastCall through its amm to 0.0 when muting and 1.0 otherwise; it
	 * does nothing while lastCall is null.
	 */
	public void setjingyin(boolean mute){
		try{
		if(lastCall!=null){
			float level;
			if(mute){

				level=0.0f;
			}else {
				level=1.0f;

			}
			lastCall.amm.adjustRxLevel(level);
		}}catch (Exception e)
		{
			e.printStackTrace();
		}
		}
	/**
	 * pjsua2 levels scale the signal, 0 silences it and 1 leaves it unchanged; with no lastCall
	 * the resulting exception is caught and printed.
	 */
	public void settxlevel(float level) {
        try {
            lastCall.amm.adjustTxLevel(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * Same as settxlevel, but for the receive direction.
	 */
	public void setrxlevel(float level){
        try{
        lastCall.amm.adjustRxLevel(level);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
