/*
 * Runs a SIP phone as an Android service on top of a PjsApp instance. onCreate starts the library
 * and reuses its first account, or adds one with a placeholder sip:localhost identity, then
 * publishes the service through the static Instance. regPhone rewrites the shared AccountConfig
 * and turns registration on. The PjsAppObserver callbacks report back by setting regCode, posting
 * to the handler fields and sending broadcasts. Calls flow through currentCall: makeCall and
 * notifyIncomingCall set it, the call controls act on it, and notifyCallState clears it once the
 * call disconnects.
 */
package com.example.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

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

public class SipPhoneService2 extends Service implements PjsAppObserver
{
	public static final String REG_STAT_MSG = "REG_STAT_MSG";
	public static final String REG_STAT_CODE = "REG_STAT_CODE";
	public static final String INCOMING_CALL_ANI = "INCOMING_CALL_ANI";

	/**
	 * Values for Message.what on handler; notifyCallState posts CALL_STATE with the CallInfo, or
	 * null, as the message object.
	 */
	public class MSG_TYPE
	{
		public static final int INCOMING_CALL = 1;
		public static final int CALL_STATE = 2;
		public static final int REG_STATE = 3;
		public static final int BUDDY_STATE = 4;
		public static final int CALL_MEDIA_STATE = 5;
	}

	/**
	 * Returned from onBind; onCreate, regPhone and reboot each replace it with a new wrapper
	 * around this service.
	 */
	SipPhoneServiceBinder2 binder = null;

	public SipPhoneServiceBinder2 getBinder()
	{
		return binder;
	}

	/**
	 * Supplied from outside and possibly null: handler gets call-state messages, handler1
	 * registration text, msghandler the result of setmsgContent.
	 */
	Handler handler = null;
	Handler handler1 = null;
	Handler msghandler = null;
	/**
	 * Text stored by setmsgContent for the next outgoing INVITE; makeCall empties it on every
	 * attempt.
	 */
	String msgContent = "";
	/**
	 * Set at the end of onCreate and reboot, so it stays null until the service has been created.
	 */
	public static SipPhoneService2 Instance;
	PjsApp udpapp = null;
	PjsApp tcpapp = null;
	/**
	 * The one call tracked here; while it is non-null, makeCall refuses and notifyIncomingCall
	 * rejects other calls with 486 Busy Here.
	 */
	MyCall currentCall = null;
	MyAccount account = null;
	/**
	 * Call that setjingyin adjusts; only makeCall sets it, incoming calls never do.
	 */
	MyCall lastCall = null;

	public MyAccount getAccount()
	{
		return account;
	}

	public void setAccount(MyAccount account)
	{
		this.account = account;
	}

	/**
	 * Shared configuration of account; regPhone edits it in place and then passes it to
	 * account.modify.
	 */
	AccountConfig accCfg = null;

	String lastRegStatus = "";
	// First digit: 1 = register, 0 = unregister; second digit: 0 = success, 1 = failure
	String regCode = "";

	private MainConfiguration config;

	public MainConfiguration getConfig()
	{
		return config;
	}

	public void setConfig(MainConfiguration config)
	{
		this.config = config;
	}

	public MyCall getCurrentCall()
	{
		return currentCall;
	}

	/**
	 * Returns null when there is no current call, because the exception from currentCall.getInfo()
	 * is caught along with library errors.
	 */
	public CallInfo getCurrentCallInfo()
	{
		try
		{
			return currentCall.getInfo();
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public Handler getHandler()
	{
		return handler;
	}

	public Handler getMsghandler()
	{
		return msghandler;
	}

	public void setMsghandler(Handler msghandler)
	{
		this.msghandler = msghandler;
	}

	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	public Handler getHandler1()
	{
		return handler1;
	}

	public void setHandler1(Handler handler1)
	{
		this.handler1 = handler1;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		binder = new SipPhoneServiceBinder2(this);

		if (udpapp == null)
		{
			udpapp = new PjsApp();
			udpapp.init(this, this.getFilesDir().getAbsolutePath());
		}

		// An empty account list after init gets a new account with a placeholder URI, automatic
		// video send and show, and SDP NAT rewrite on.
		if (udpapp.accList.size() == 0)
		{
			accCfg = new AccountConfig();
			accCfg.setIdUri("sip:localhost");
			accCfg.getVideoConfig().setAutoTransmitOutgoing(true);
			accCfg.getVideoConfig().setAutoShowIncoming(true);

			accCfg.getNatConfig().setSdpNatRewriteUse(1);
			account = udpapp.addAcc(accCfg);
		} else
		{
			account = udpapp.accList.get(0);
			accCfg = account.cfg;

		}
		config = new MainConfiguration(PreferenceManager.getDefaultSharedPreferences(this));
		Instance = this;
	}

	public void stop()
	{
		this.stopForeground(true);
	}

	/**
	 * Unregisters only while regCode is "10", then shuts the library down.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (isReged())
			unregPhone();
		if (udpapp != null)
			udpapp.deinit();
	}

	@Override
	public IBinder onBind(Intent arg0)
	{
		return binder;
	}

	/**
	 * Acts on the string extra "what": "renew" runs renewPhone, "shutdown" stops the service; a
	 * missing intent or extra does nothing, and 0 (START_STICKY_COMPATIBILITY) is returned in
	 * every case.
	 */
	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (intent == null)
			return 0;
		String action = intent.getAction();
		String what = intent.getStringExtra("what");
		if (what == null)
			return 0;
		if (what.compareTo("renew") == 0)
		{
			renewPhone();
		} else if (what.compareTo("shutdown") == 0)
		{
			this.stopSelf();
		}
		return 0;
	}

	/**
	 * Receives the reply to phoneRequest as a NetResult under "result" and only logs its describe
	 * text parsed as JSON; parse errors are logged.
	 */
	Handler phoneReplyHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			Bundle bundle = msg.getData();
			NetResult result = (NetResult) bundle.getSerializable("result");
			try
			{
				JSONObject reply = new JSONObject(result.describe);

				Log.d("##########siphoneservice", reply.toString());

			} catch (JSONException e)
			{
				e.printStackTrace();
				Log.e("", "getsipconf exception!!!");
			}

		};
	};
	/**
	 * Copies of regPhone's arguments, read by phoneRequest on its worker thread.
	 */
	public String companynum2 = "";
	public String phonenum2 = "";
	public String username2 = "";
	/**
	 * Started on a new thread by regPhone; sends company, phone and user name through
	 * UserCenterService, whose replies go to phoneReplyHandler.
	 */
	private Runnable phoneRequest = new Runnable()
	{
		public void run()
		{
			UserCenterService svc = new UserCenterService(getApplicationContext(), phoneReplyHandler, 99);
			svc.phone(companynum2, phonenum2, username2);

		}
	};

	/**
	 * Does nothing without an account. Otherwise the phone request runs in parallel while the
	 * account is reconfigured; the outcome arrives later through notifyRegState, and errors from
	 * modify or setRegistration are only logged.
	 */
	public void regPhone(String acc_id, String registrar, String proxy, String username, String password, String phonenum, String companynum)
	{
		if (account == null)
		{
			return;
		}

		phonenum2 = phonenum;
		companynum2 = companynum;
		username2 = username;
		new Thread(phoneRequest).start();

		binder = new SipPhoneServiceBinder2(this);

		accCfg.setIdUri(acc_id);
		accCfg.getRegConfig().setRegistrarUri(registrar);
		AuthCredInfoVector creds = accCfg.getSipConfig().getAuthCreds();
		// Credentials are replaced, not appended: an empty username leaves none, any other gives
		// one Digest entry for realm "*".
		creds.clear();
		if (username.length() != 0)
		{
			creds.add(new AuthCredInfo("Digest", "*", username, 0, password));
		}
		StringVector proxies = accCfg.getSipConfig().getProxies();
		// Likewise at most one proxy is kept; an empty proxy string leaves the list empty.
		proxies.clear();
		if (proxy.length() != 0)
		{
			proxies.add(proxy);
		}
		lastRegStatus = "";
		try
		{
			account.modify(accCfg);
			account.setRegistration(true);
		} catch (Exception e)
		{
			Log.e(this.toString(), e.getMessage());
		}

		return;
	}

	public void unregPhone()
	{
		if (account == null)
			return;
		try
		{
			account.setRegistration(false);
			account.delete();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Stores the text for makeCall and reports to msghandler with what 11: the empty string gets
	 * the failure text, anything else the success text.
	 */
	public void setmsgContent(String msgContent)
	{
		this.msgContent = msgContent;
		if (msgContent.compareTo("") != 0)
		{
			if (msghandler != null)
			{
				Message msg = msghandler.obtainMessage();
				msg.what = 11;
				Bundle bundle = new Bundle();
				bundle.putSerializable("text", "上传成功");
				msg.setData(bundle);
				msghandler.sendMessage(msg);
			}

		} else
		{
			if (msghandler != null)
			{
				Message msg = msghandler.obtainMessage();
				msg.what = 11;
				Bundle bundle = new Bundle();
				bundle.putSerializable("text", "上传失败，上传信息不能为空字符串");
				msg.setData(bundle);
				msghandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Returns null when there is no account, a call is already current, or placing the call fails;
	 * only a placed call becomes currentCall.
	 */
	public MyCall makeCall(String buddy_uri)
	{
		if (account == null)
		{
			return null;
		}
		if (currentCall != null)
			return null;

		System.out.println("###################&&&#CallId     : " + account.cfg.getRegConfig().getHeaders().size());

		MyCall call = new MyCall(account, -1);
		// lastCall is set before the call is placed and is not cleared when makeCall fails, so
		// setjingyin can act on a call that was deleted.
		this.lastCall = call;

		CallOpParam prm = new CallOpParam(true);

		// The pending message content is sent as the User-Agent header of the INVITE
		if (msgContent.compareTo("") != 0)
		{
			SipTxOption option = prm.getTxOption();
			SipHeaderVector sipheadervector = option.getHeaders();
			SipHeader sipheader = new SipHeader();
			sipheader.setHName("User-Agent");
			sipheader.setHValue(msgContent);

			sipheadervector.add(sipheader);
			option.setHeaders(sipheadervector);

			prm.setTxOption(option);

			System.out.println("####################Body     : ");

		}
		// Cleared whether or not a header was added, so stored content goes out on at most one
		// INVITE.
		msgContent = "";

		try
		{
			call.makeCall(buddy_uri, prm);
		} catch (Exception e)
		{
			// Releases the call that failed; currentCall stays null, so another makeCall can be
			// tried.
			call.delete();
			return null;
		}
		currentCall = call;
		return currentCall;
	}

	/**
	 * Answers currentCall with 200 OK, following the 180 Ringing sent in notifyIncomingCall.
	 */
	public void acceptCall()
	{
		CallOpParam prm = new CallOpParam();
		prm.setStatusCode(pjsip_status_code.PJSIP_SC_OK);

		try
		{
			this.currentCall.answer(prm);
		} catch (Exception e)
		{
			System.out.println(e);
		}

	}

	public void sendDTMF(String digits)
	{
		if (currentCall == null)
			return;
		try
		{
			currentCall.dialDtmf(digits);
		} catch (Exception e)
		{
			System.out.println(e);
		}
	}

	/**
	 * Hangs up with 603 Decline; currentCall is cleared only later, when notifyCallState sees the
	 * disconnected state.
	 */
	public void dropCall()
	{
		if (currentCall == null)
			return;
		CallOpParam prm = new CallOpParam();
		prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);

		try
		{
			this.currentCall.hangup(prm);
		} catch (Exception e)
		{
			System.out.println(e);
		}
	}

	/**
	 * Same hangup as dropCall, with 603 Decline.
	 */
	public void cancelCall()
	{
		if (currentCall == null)
			return;
		CallOpParam prm = new CallOpParam();
		prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
		try
		{
			this.currentCall.hangup(prm);
		} catch (Exception e)
		{
			System.out.println(e);
		}
	}

	/**
	 * True only after a successful registration ("10"); a successful unregistration leaves "00",
	 * which counts as not registered.
	 */
	public boolean isReged()
	{
		if (regCode.compareTo("10") == 0)
			return true;
		return false;
	}

	/**
	 * Expiration 0 marks an unregistration, anything else a registration; any 2xx code counts as
	 * success. Example: code 200 with expiration 300 gives regCode "10"; code 403 with expiration
	 * 0 gives "01". The text goes to handler1 with what 11 and is broadcast as
	 * init.reminder.regstat with the raw status code.
	 */
	@Override
	public void notifyRegState(pjsip_status_code code, String reason, int expiration)
	{
		String msg_str = "";
		if (expiration == 0)
		{
			msg_str += "网络电话注销";
			regCode = "0";
		} else
		{
			msg_str += "网络电话注册";
			regCode = "1";
		}
		if (code.swigValue() / 100 == 2)
		{
			msg_str += " 成功";
			regCode += '0';
			if (handler1 != null)
			{
				Message msg = handler1.obtainMessage();
				msg.what = 11;
				Bundle bundle = new Bundle();
				bundle.putSerializable("text", msg_str);
				msg.setData(bundle);
				handler1.sendMessage(msg);
			}
		} else
		{
			msg_str += " 失败: " + reason;
			regCode += '1';
			if (handler1 != null)
			{
				Message msg = handler1.obtainMessage();
				msg.what = 11;
				Bundle bundle = new Bundle();
				bundle.putSerializable("text", msg_str);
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
	 * A call other than currentCall is refused with 486 while one is active; otherwise it is sent
	 * 180 Ringing, ignoring any error, made current and announced by the
	 * init.reminder.incomingcall broadcast.
	 */
	@Override
	public void notifyIncomingCall(MyCall call)
	{
		CallOpParam prm = new CallOpParam();
		if (currentCall != null && call.getId() != currentCall.getId())
		{
			prm.setStatusCode(pjsip_status_code.PJSIP_SC_BUSY_HERE);
			try
			{
				call.hangup(prm);
			} catch (Exception e)
			{
				e.printStackTrace();
			}

		} else
		{
			prm.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);
			try
			{

				call.answer(prm);
			} catch (Exception e)
			{
			}
			currentCall = call;
			Intent intent = new Intent();
			intent.setAction("init.reminder.incomingcall");
			this.sendBroadcast(intent);
		}
	}

	/**
	 * Skips calls other than currentCall. The state is posted before currentCall is cleared on
	 * DISCONNECTED, so handler also receives the final state; a failed getInfo posts null and
	 * changes nothing.
	 */
	@Override
	public void notifyCallState(MyCall call)
	{
		if (currentCall == null || call.getId() != currentCall.getId())
			return;

		CallInfo ci = null;
		try
		{
			ci = call.getInfo();
		} catch (Exception e)
		{
			ci = null;
		}

		if (handler != null)
		{
			Message m = Message.obtain(handler, MSG_TYPE.CALL_STATE, ci);
			m.sendToTarget();
		}

		if (ci == null)
			return;

		if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED)
		{
			currentCall = null;
		} else if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED)
		{
		}
	}

	@Override
	public void notifyCallMediaState(MyCall call)
	{

	}

	@Override
	public void notifyBuddyState(MyBuddy buddy)
	{

	}

	/**
	 * Stops the service when no account exists; with an account it returns without change.
	 */
	public void renewPhone()
	{
		if (account == null)
		{
			stopSelf();
			return;
		}
	}

	/**
	 * Unregisters and deletes the account before deinit, then rebuilds the library and account
	 * with the same setup as onCreate; config is kept.
	 */
	public void reboot()
	{
		if (isReged())
			unregPhone();
		if (account != null)
			account.delete();

		binder = new SipPhoneServiceBinder2(this);

		if (udpapp != null)
			udpapp.deinit();
		udpapp = new PjsApp();
		udpapp.init(this, this.getFilesDir().getAbsolutePath());

		if (udpapp.accList.size() == 0)
		{
			accCfg = new AccountConfig();
			accCfg.setIdUri("sip:localhost");
			accCfg.getVideoConfig().setAutoTransmitOutgoing(true);
			accCfg.getVideoConfig().setAutoShowIncoming(true);

			accCfg.getNatConfig().setSdpNatRewriteUse(1);
			account = udpapp.addAcc(accCfg);
		} else
		{
			account = udpapp.accList.get(0);
			accCfg = account.cfg;

		}
		Instance = this;
	}

	/**
	 * Sets the receive level on lastCall's amm to 0.0 to mute or 1.0 to restore; errors are
	 * printed and otherwise ignored.
	 */
	public void setjingyin(boolean mute)
	{

		if (null != lastCall)
		{
			try
			{
				float level;
				if (mute)
					level = 0.0f;
				else
					level = 1.0f;

				lastCall.amm.adjustRxLevel(level);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

}
