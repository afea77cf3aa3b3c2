package mm.sms.purchasesdk.b;

/** Stand-in for the SMS billing SDK's config decoder: decodes nothing. */
public class a {

    public static String a(String text) {
        return text;
    }
}
