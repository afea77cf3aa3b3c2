package mm.sms.purchasesdk.d;

/** Stand-in for the SMS billing SDK's config reader: no mmiap.xml is shipped. */
public class a {

    public static String c() {
        return null;
    }
}
