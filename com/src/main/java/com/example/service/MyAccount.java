package com.example.service;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnRegStateParam;

/**
 * The SIP account; reports its registration results and incoming calls to the PjsApp observer.
 */
class MyAccount extends Account {
	public AccountConfig cfg;

	MyAccount(AccountConfig config) {
		cfg = config;
	}

	@Override
	public void onRegState(OnRegStateParam prm) {
		// The observer reads an expiration of 0 as an unregister and any other value as a
		// register.
		PjsApp.observer.notifyRegState(prm.getCode(), prm.getReason(), prm.getExpiration());
	}

	@Override
	public void onIncomingCall(OnIncomingCallParam prm) {
		// Every incoming call gets a new MyCall on this account; the observer then rings or
		// rejects it.
		MyCall call = new MyCall(this, prm.getCallId());
		PjsApp.observer.notifyIncomingCall(call);
	}
}
