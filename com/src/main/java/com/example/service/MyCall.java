package com.example.service;

import org.pjsip.pjsua2.AudDevManager;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallStateParam;

/**
 * A call of MyAccount; reports its state to the PjsApp observer and connects its audio to the
 * sound device once the media is active.
 */
class MyCall extends Call {
	/**
	 * Null until the first media state callback; the service's volume setters read it.
	 */
	public AudioMedia amm;

	MyCall(MyAccount acc, int callId) {
		super(acc, callId);
	}

	@Override
	public void onCallState(OnCallStateParam prm) {
		PjsApp.observer.notifyCallState(this);
	}

	@Override
	public void onCallMediaState(OnCallMediaStateParam prm) {
		try {
			amm = getAudioMedia(-1);
			AudDevManager audDev = PjsApp.ep.audDevManager();
			// Audio is wired both ways: capture device into the call, then the call into the
			// playback device.
			audDev.getCaptureDevMedia().startTransmit(amm);
			amm.startTransmit(audDev.getPlaybackDevMedia());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when wiring the audio failed, because the exception is only printed.
		PjsApp.observer.notifyCallMediaState(this);
	}
}
