package com.example.service;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.pjsip_transport_type_e;

import java.util.ArrayList;

/**
 * Owns the pjsua2 library: the endpoint, its TCP transport and the accounts added to it. The
 * observer receives the account and call callbacks.
 */
class PjsApp {
	/**
	 * Static so MyAccount and MyCall can reach them; every init replaces both, so the most recent
	 * PjsApp wins.
	 */
	static Endpoint ep;
	static PjsAppObserver observer;
	public ArrayList<MyAccount> accList = new ArrayList<MyAccount>();
	// Kept referenced for as long as the library writes through it.
	private final MyLogWriter logWriter = new MyLogWriter();

	public void init(PjsAppObserver obs, String appDir) {
		observer = obs;
		ep = new Endpoint();
		try {
			// Creation, init, transport and start run in this order; any failure is only printed
			// and init returns normally.
			ep.libCreate();
			EpConfig epConfig = new EpConfig();
			epConfig.getLogConfig().setWriter(logWriter);
			ep.libInit(epConfig);
			ep.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_TCP, new TransportConfig());
			ep.libStart();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when create fails; only created accounts are added to accList.
	 */
	public MyAccount addAcc(AccountConfig cfg) {
		MyAccount acc = new MyAccount(cfg);
		try {
			acc.create(cfg);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		accList.add(acc);
		return acc;
	}

	public void deinit() {
		try {
			ep.libDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even if libDestroy threw, so the native endpoint is always released.
		ep.delete();
	}
}
