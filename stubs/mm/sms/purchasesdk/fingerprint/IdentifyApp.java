package mm.sms.purchasesdk.fingerprint;

/** Stand-in for the SMS billing SDK's app fingerprint: decodes nothing, saves nothing. */
public class IdentifyApp {

    public static String decryptPapaya(String text) {
        return text;
    }

    public static void saveSMS(String programId, String channel, String channelCode,
                               String appId, String userData) {
    }
}
