package mm.sms.purchasesdk.f;

import android.content.Context;

/** Stand-in for the SMS billing SDK's device check: the stand-in answers false. */
public class f {

    public static boolean b(Context context) {
        return false;
    }
}
