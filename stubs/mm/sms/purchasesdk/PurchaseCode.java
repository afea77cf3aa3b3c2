package mm.sms.purchasesdk;

/** Stand-in for the SMS billing SDK's result texts, for the codes the stand-in can give. */
public class PurchaseCode {

    public static String getDescription(int code) {
        switch (code) {
            case 1000:
                return "Init succeeded";
            case 1001:
            case 1214:
                return "Billing succeeded";
            case 1101:
                return "App ID or key missing";
            case 1105:
                return "SDK config not ready";
            case 1200:
                return "SDK config unreadable";
            case 1201:
                return "Billing failed";
            case 1202:
                return "Billing needs another step";
            default:
                return "Unknown code " + code;
        }
    }

    public static String getReason(int code) {
        switch (code) {
            case 1000:
            case 1001:
            case 1214:
                return "OK";
            case 1101:
                return "setAppInfo was not given an app ID and key";
            case 1105:
            case 1200:
                return "mmiap.xml is malformed or incomplete";
            case 1201:
                return "The order was not paid";
            case 1202:
                return "The order goes on in another step";
            default:
                return "Unknown code " + code;
        }
    }
}
