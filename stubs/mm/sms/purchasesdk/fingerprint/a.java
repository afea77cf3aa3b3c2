package mm.sms.purchasesdk.fingerprint;

/** Stand-in for the SMS billing SDK's fingerprint setup: nothing to set up. */
public class a {

    public static void init() {
    }
}
