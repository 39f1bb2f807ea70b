/*
 * Binder for SipPhoneService that lets in-process bound clients reach the service object itself
 * through getService.
 */
package com.example.service;

import android.os.Binder;

public class SipPhoneServiceBinder extends Binder
{
	SipPhoneService service = null;

	public SipPhoneService getService()
	{
		return service;
	}

	public void setService(SipPhoneService service)
	{
		this.service = service;
	}

	public SipPhoneServiceBinder(SipPhoneService service)
	{
		super();
		this.service = service;
	}

}
