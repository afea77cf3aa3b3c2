/*
 * Static steps behind SMS purchase init and ordering. a(Context) loads and checks configuration,
 * returning 0 on success or an error code. b(Context) checks the stored app id and key, returning
 * 1000 when both are present. The two Handler overloads route an init or billing result either to
 * the task thread or straight to the listener callback. Once a(Context) returns 0, configLoaded
 * stays true and later calls return 0 at once.
 */
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import mm.sms.purchasesdk.e.j;
import mm.sms.purchasesdk.f.b;
import mm.sms.purchasesdk.f.c;
import mm.sms.purchasesdk.f.d;
import mm.sms.purchasesdk.f.e;
import mm.sms.purchasesdk.f.f;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;
import mm.sms.purchasesdk.fingerprint.a;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PurchaseInternal
{
    /**
     * The flag is static, so it covers every caller in the process. Nothing shown here resets it.
     */
    private static boolean configLoaded = false;
    private static final String TAG = PurchaseInternal.class.getSimpleName();

    public static int a(Context context)
    {
        int result = 0;
        // Failures that return 1105 or 1200 leave the flag false, so the next call repeats the
        // whole load.
        if (!configLoaded) {
            e.k(context.getPackageName());
            c.b(b.a_4(context));
            c.c(Boolean.valueOf(f.b(context)));
            a.init();

            String config = mm.sms.purchasesdk.d.a.c();
            // With no config, c.b(true) is recorded and control falls through to the c.d() check
            // without any parsing.
            if (config == null) {
                c.b(Boolean.valueOf(true));
            } else {
                String decoded = mm.sms.purchasesdk.b.a.a(config);
                // Config that decodes to empty or blank records c.b(true), marks the load as done
                // and returns 0 without reaching the c.d() check.
                if ((decoded == null) || (decoded.trim().length() <= 0)) {
                    c.b(Boolean.valueOf(true));
                    configLoaded = true;
                    return result;
                }
                c.b(Boolean.valueOf(false));
                try {
                    XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();

                    // What gets parsed is the raw config text, not the decoded value.
                    byte[] bytes = config.getBytes();
                    parser.setInput(new ByteArrayInputStream(bytes), "utf-8");
                    int eventType = parser.getEventType();
                    // ProgramId 计 1，channel 计 2，两者都读到时为 3
                    int found = 0;
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        String value;
                        switch (eventType) {
                            case XmlPullParser.START_TAG:
                                value = parser.getName();
                                if ("ProgramId".equals(value)) {
                                    value = parser.nextText();
                                    d.c(TAG, "aProgramId = "+value);
                                    String programId = IdentifyApp.decryptPapaya(value);
                                    c.f(programId);
                                    d.c(TAG, "aProgramId = " + IdentifyApp.decryptPapaya(value));

                                    found += 1;
                                } else if ("channel".equals(value)) {
                                    value = parser.nextText();

                                    d.c(TAG, "achannel = "+value);
                                    c.e(value);

                                    found += 2;
                                } else if ("Channelcode".equals(value)) {
                                    value = parser.nextText();

                                    d.c(TAG, "aChannelcode = "+value);
                                    c.g(IdentifyApp.decryptPapaya(value));
                                    d.c(TAG, "aProgramId = "+IdentifyApp.decryptPapaya(value));
                                }
                                break;
                            default:
                                break;
                        }
                        eventType = parser.next();
                    }
                    // For example, a config with channel but no ProgramId gives found = 2, and the
                    // call returns 1200 with configLoaded still false.
                    if (found != 3) {
                        return 1200;
                    }
                } catch (XmlPullParserException ex) {
                    // Parse and IO errors also return 1200 and leave configLoaded false.
                    d.a(TAG, "failed to read mmiap.xml excepiton. ", ex);
                    return 1200;
                }
                catch (IOException ex) {
                    d.a(TAG, "failed to read mmiap.xml. io excetion ", ex);
                    return 1200;
                }
            }

            // This is the final acceptance check: false gives 1105 and leaves configLoaded unset.
            if (!c.d()) {
                result = 1105;
            } else {
                configLoaded = true;
            }

        }
        return result;
    }

    /**
     * Dispatches an init result by c.F. In state 2, it posts what 2 with arg1 0 and the callback
     * to the task handler, whatever the code. In state 0, it calls onInitFinish with 1000 when
     * c.d() is false and c.c_4() is true, and with the given code otherwise. Any other state does
     * nothing beyond the two calls below.
     */
    public static void a(Handler taskHandler, Handler responseHandler,
            b_2 callback, int code) {
    	
		mm.sms.purchasesdk.c.a.c();
		mm.sms.purchasesdk.c.a.d();

        switch (c.F) {
            case 2:
                if (code == 1000) {
                    Message message = taskHandler.obtainMessage();
                    message.what = 2;
                    message.obj = callback;
                    message.arg1 = 0;
                    message.sendToTarget();
                } else {
                    Message message = taskHandler.obtainMessage();
                    message.what = 2;
                    message.obj = callback;
                    message.arg1 = 0;
                    message.sendToTarget();
                }
                break;
            case 0: {
                if ((!c.d()) && (c.c_4())) {
                    callback.onInitFinish(1000);
                } else {
                    callback.onInitFinish(code);
                }
                break;
            }
 
        }
    }

    /**
     * Starts from 1000. A null or blank app id returns 1101 before the key is looked at, and a
     * null or blank key also returns 1101. Only when both are present are they passed back to c.b
     * and c.c is refreshed from f.b(context).
     */
    public static int b(Context context) {
        int result = 1000;
        String appID = c.o_3();
        String appKEY = c.p_3();
        if ((appID == null) || (appID.trim().length() == 0)) {
            d.d("PurchaseInternal", "appid is null");
            result = 1101;
        }else if ((appKEY == null)|| (appKEY.trim().length() == 0)) {
            d.d("PurchaseInternal", "appkey is null");

            result = 1101;
        }else {
            c.b(appID, appKEY);
            c.c(Boolean.valueOf(f.b(context)));
        }
        return result;
    }

    /**
     * Delivers a billing result. Codes 1001 and 1214 send a map with Paycode and TradeID to
     * callback.a. Code 1202 hands the request to j.a() again with the task and response handlers.
     * Any other code is logged and passed on with an empty map when e_2.a_4() is true, or null
     * otherwise.
     */
    public static void b(Handler taskHandler, Handler responseHandler,
            b_2 callback, int code) {
        // The code is recorded through c.f before any branch runs.
        c.f(code);
   
        if ((1001 == code) || (1214 == code)) {
            HashMap map = new HashMap();
            map.put("Paycode", c.q_3());
            map.put("TradeID", c.x());
            callback.a(code, map);
        } else if (code == 1202) {
            j.a().a(taskHandler, responseHandler,
                    callback, e_2.a());
        } else {
            HashMap<String, String> map = null;
            if (e_2.a_4()) {
                map = new HashMap<String, String>();
            }
            d.d("PurchaseInternal", " order fail ="+code);
            callback.a(code, map);
        }
    
		// These calls run after every branch, including the 1202 hand-off.
		mm.sms.purchasesdk.c.a.c();
		mm.sms.purchasesdk.c.a.d();
    }

}
