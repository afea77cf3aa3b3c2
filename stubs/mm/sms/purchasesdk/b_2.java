package mm.sms.purchasesdk;

import android.os.Handler;

import java.util.HashMap;

import mm.sms.purchasesdk.f.c;

/**
 * Stand-in for the SMS billing SDK's callback: ends the request and passes the result to the
 * response handler (d_2), which tells the listener.
 */
public class b_2 {

    private final OnSMSPurchaseListener listener;
    private final Handler response;

    public b_2(OnSMSPurchaseListener listener, Handler task, Handler response) {
        this.listener = listener;
        this.response = response;
    }

    public void onInitFinish(int code) {
        c.end();
        response.obtainMessage(0, code, 0, new Object[] {listener, null}).sendToTarget();
    }

    public void a(int code, HashMap result) {
        c.end();
        response.obtainMessage(1, code, 0, new Object[] {listener, result}).sendToTarget();
    }
}
