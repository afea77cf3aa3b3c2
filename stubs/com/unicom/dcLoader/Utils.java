package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Unicom billing SDK: no payment is made. pay answers with a failure flag (2)
 * unless a test chose another flag with setPayResult.
 */
public class Utils {

    /** flag 9 is paid, 3 cancelled, anything else failed. */
    public interface UnipayPayResultListener {
        void PayResult(String payCode, int flag, String error);
    }

    private static final Utils instance = new Utils();
    private static volatile int payResult = 2;

    public static Utils getInstances() {
        return instance;
    }

    /** For tests: the flag every later pay answers with, until set again. */
    public static void setPayResult(int flag) {
        payResult = flag;
    }

    public void initSDK(Context context, int priceType) {
        // Nothing to set up.
    }

    /** Answers on the main thread, as the real SDK calls back on the UI thread. */
    public void pay(Context context, final String payCode, final UnipayPayResultListener listener) {
        final int flag = payResult;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.PayResult(payCode, flag, flag == 9 ? null : "not paid");
            }
        });
    }
}
