package mm.sms.purchasesdk.c;

/** Stand-in for the SMS billing SDK's hooks around a request: they do nothing. */
public class a {

    public static void c() {
    }

    public static void d() {
    }
}
