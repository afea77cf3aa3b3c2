package mm.sms.purchasesdk.e;

import android.os.Handler;

import mm.sms.purchasesdk.PurchaseInternal;
import mm.sms.purchasesdk.b_2;

/** Stand-in for the SMS billing SDK's extra steps of a request. */
public class j {

    private static final j instance = new j();

    public static j a() {
        return instance;
    }

    /** The SMS-filter step; the stand-in has no SMS to filter. */
    public void a(Handler task, Handler response, b_2 callback) {
    }

    /** Another billing step: ends the request with the given answer. */
    public void a(Handler task, Handler response, b_2 callback, int code) {
        PurchaseInternal.b(task, response, callback, code);
    }
}
