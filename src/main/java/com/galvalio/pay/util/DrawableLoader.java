/*
 * Gathers small static helpers: operator detection, fen formatting, newline-to-HTML text, toasts
 * and asset pictures under the galvalio_pay_res folder.
 */
package com.galvalio.pay.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.util.Locale;

/**
 * The SDK's display helpers: pictures, prices (given in fen), toasts, and the SIM's operator.
 */
public class DrawableLoader {

    /**
     * 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 no known operator.
     */
    public static int payType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the SIM's MCC and MNC digits, or an empty string without a SIM,
        // which matches no code and gives 0.
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return 0;
        }
        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
            return 1;
        }
        if (operator.equals("46001") || operator.equals("46006")) {
            return 2;
        }
        if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
            return 3;
        }
        return 0;
    }

    public static String formatMoney(long fen) {
        // Locale.US keeps a dot as the separator: 1999 fen gives "19.99", and 5 gives "0.05".
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }

    public static String formatPrice(long fen) {
        return formatMoney(fen) + "元";
    }

    public static String formatDesc(String desc) {
        // Null gives an empty string, and "a\nb" becomes "a<br/>b" for HTML display.
        return desc == null ? "" : desc.replace("\n", "<br/>");
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static Drawable loadDrawable(Context context, String name) {
        // Names are relative to that folder: "x.png" loads "galvalio_pay_res/x.png" through
        // ResourceLoader.
        return ResourceLoader.loadDrawable(context, "galvalio_pay_res/" + name);
    }
}
