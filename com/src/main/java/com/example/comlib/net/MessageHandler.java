/*
 * Holds the Context, Handler and command id that subclasses use to reply. NetService sends cmdType
 * as Message.what, so receivers can tell commands apart.
 */
package com.example.comlib.net;

import android.content.Context;
import android.os.Handler;

public abstract class MessageHandler {

	protected Context context;
	protected Handler handler;
	protected int cmdType;
	

	public MessageHandler(Context context, Handler handler, int cmdType) {
		this.context = context;
		this.handler = handler;
		this.cmdType = cmdType;

	}

	public Context getContext() {
		return context;
	}

	public Handler getHandler() {
		return handler;
	}

	public int getCmdType() {
		return cmdType;
	}

}
