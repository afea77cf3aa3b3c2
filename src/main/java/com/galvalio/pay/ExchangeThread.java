/*
 * Performs one blocking exchange request off the main thread and posts the ExchangeResult to the
 * given handler. The caller chooses the message what, so ActivitesHandler can tell free claims
 * from code redemptions.
 */
package com.galvalio.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.galvalio.pay.model.ExchangeRequest;
import com.galvalio.pay.model.ExchangeResult;
import com.galvalio.pay.util.ExchangeService;
import com.galvalio.pay.util.Logger;

class ExchangeThread extends Thread {

	ExchangeRequest request;
	Context context;
	Handler handler;
	int what;
	final ActivitesActivity activity;

	ExchangeThread(ActivitesActivity activity,Context context, ExchangeRequest request, Handler handler, int what) {
		this.activity =activity;
		this.context = context;
		this.request = request;
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void run() {
		ExchangeService service = ExchangeService.getInstance(context);
		// The message is bound to handler, so sendToTarget delivers it on that handler's thread
		// after the network call returns.
		final Message msg = handler.obtainMessage(what);
		final ExchangeResult result =  service.exchange(request);
		Logger.log("result -> "+result);
		msg.obj = result;
		msg.sendToTarget();
	}

}
