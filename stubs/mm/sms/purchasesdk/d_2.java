package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

/**
 * Stand-in for the SMS billing SDK's response handler: what 0 is an init result, what 1 a
 * billing result; either is told to the listener on the main thread.
 */
public class d_2 extends Handler {

    public d_2(SMSPurchase purchase, Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        final int what = msg.what;
        final int code = msg.arg1;
        final Object[] args = (Object[]) msg.obj;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnSMSPurchaseListener listener = (OnSMSPurchaseListener) args[0];
                if (what == 0) {
                    listener.onInitFinish(code);
                } else {
                    listener.onBillingFinish(code, (HashMap) args[1]);
                }
            }
        });
    }
}
