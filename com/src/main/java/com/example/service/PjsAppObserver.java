/*
 * Callbacks through which the SIP stack reports registration, incoming-call, call-state, media and
 * buddy changes.
 */
package com.example.service;

import org.pjsip.pjsua2.pjsip_status_code;

interface PjsAppObserver {
	void notifyRegState(pjsip_status_code code, String reason, int expiration);
	void notifyIncomingCall(MyCall call);
	void notifyCallState(MyCall call);
	void notifyCallMediaState(MyCall call);
	void notifyBuddyState(MyBuddy buddy);
}
