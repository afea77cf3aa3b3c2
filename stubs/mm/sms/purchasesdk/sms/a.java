package mm.sms.purchasesdk.sms;

/** Stand-in for the SMS billing SDK's SMS filter check: 1104 would start filtering; never. */
public class a {

    public int c() {
        return 0;
    }
}
