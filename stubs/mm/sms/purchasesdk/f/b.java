package mm.sms.purchasesdk.f;

import android.content.Context;

/** Stand-in for the SMS billing SDK's stored settings: none are kept. */
public class b {

    /** Whether stored settings are valid; with none stored, false. */
    public static Boolean a_4(Context context) {
        return Boolean.FALSE;
    }
}
