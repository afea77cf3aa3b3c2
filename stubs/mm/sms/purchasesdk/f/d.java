package mm.sms.purchasesdk.f;

import android.util.Log;

/** Stand-in for the SMS billing SDK's logging, through android.util.Log. */
public class d {

    public static void u() {
        // android.util.Log needs no setup.
    }

    public static void c(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void a(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
