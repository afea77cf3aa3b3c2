package mm.sms.purchasesdk.f;

import android.content.Context;

/**
 * Stand-in for the SMS billing SDK's state: app and order data, the request state F (0 init,
 * 2 billing) and the busy mark that a(int) sets and end() clears.
 */
public class c {

    public static int F;

    private static boolean busy;
    private static boolean config;
    private static boolean device;
    private static Context context;
    private static String appId;
    private static String appKey;
    private static String paycode;
    private static String userData;
    private static String programId;
    private static String channel;
    private static String channelCode;
    private static String tradeId;
    private static int orderCount;
    private static int tag;
    private static int result;

    /** True if a request is in progress; otherwise starts one in the given state. */
    public static synchronized boolean a(int state) {
        if (busy) {
            return true;
        }
        F = state;
        busy = true;
        return false;
    }

    /** Ends the request in progress (called by b_2). */
    public static synchronized void end() {
        busy = false;
    }

    public static void setContext(Context cxt) {
        context = cxt;
    }

    /** Clears the previous request's result. */
    public static void t_2() {
        tradeId = null;
        result = 0;
    }

    public static void b(String id, String key) {
        appId = id;
        appKey = key;
    }

    public static String o_3() {
        return appId;
    }

    public static String p_3() {
        return appKey;
    }

    public static void b(String code) {
        paycode = code;
    }

    public static String q_3() {
        return paycode;
    }

    public static void e(int count) {
        orderCount = count;
    }

    public static void d(String data) {
        userData = data;
    }

    public static String z() {
        return userData;
    }

    public static void d(int value) {
        tag = value;
    }

    /** The config flag: true once the config is in place. */
    public static void b(Boolean value) {
        config = value.booleanValue();
    }

    public static boolean d() {
        return config;
    }

    public static void c(Boolean value) {
        device = value.booleanValue();
    }

    public static boolean c_4() {
        return device;
    }

    /** Whether SMS records are kept; the stand-in keeps none. */
    public static boolean e() {
        return false;
    }

    public static void f(String id) {
        programId = id;
    }

    public static String y() {
        return programId;
    }

    public static void e(String value) {
        channel = value;
    }

    public static String t() {
        return channel;
    }

    public static void g(String value) {
        channelCode = value;
    }

    public static String s() {
        return channelCode;
    }

    public static void f(int code) {
        result = code;
    }

    /** A new trade id for an order. */
    public static String w() {
        return Long.toHexString(System.nanoTime()).toUpperCase();
    }

    public static void h(String id) {
        tradeId = id;
    }

    public static String x() {
        return tradeId;
    }
}
