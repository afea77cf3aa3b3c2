package mm.sms.purchasesdk.f;

/** Stand-in for the SMS billing SDK's package check: nothing is checked. */
public class e {

    public static void k(String packageName) {
    }
}
