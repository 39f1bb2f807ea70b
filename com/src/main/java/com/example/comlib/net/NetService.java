/*
 * Base for network services that report through a Handler.
 */
package com.example.comlib.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 网络操作基类
 * 
 */
public abstract class NetService extends MessageHandler implements
		IHttpPostResponse {

	public NetService(Context context, Handler handler, int cmdType) {
		super(context, handler, cmdType);
	}
	
	/**
	 * Only posts a message whose what is cmdType, with a cancel NetResult under "result"; it
	 * touches no running request.
	 */
	public void cancel() {
		Bundle bundle=new Bundle();
		Message msg = handler.obtainMessage();
		msg.what = cmdType;
		
		bundle.putSerializable("result",new NetResult(NetResult.Reason.cancel, ""));
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
