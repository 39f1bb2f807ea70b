/*
 * Binder that SipPhoneService2 returns from onBind, letting bound clients call getService to reach
 * the service object itself.
 */
package com.example.service;

import android.os.Binder;

public class SipPhoneServiceBinder2 extends Binder
{
	SipPhoneService2 service = null;

	public SipPhoneService2 getService()
	{
		return service;
	}

	public void setService(SipPhoneService2 service)
	{
		this.service = service;
	}

	public SipPhoneServiceBinder2(SipPhoneService2 service)
	{
		super();
		this.service = service;
	}

}
