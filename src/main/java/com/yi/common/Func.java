/*
 * Small Android helpers: a message box with one OK button, and a lookup from a SIM's numeric
 * operator code to one of three carrier names, or an empty string when the code is unknown.
 */
package com.yi.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

public class Func {

    public static void msgBox(Context ctx, String title, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }

    // yidong liantong dianxin, "" when unknown
    public static String getCompanyFromImsi(String imsi) {
        // Matching is by prefix, so longer strings also work: 460011 starts with 46001 and gives
        // liantong, while 310260 matches no prefix and gives an empty string.
        if (imsi == null)
            return "";
        if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007"))
            return "yidong";
        if (imsi.startsWith("46001") || imsi.startsWith("46006"))
            return "liantong";
        if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011"))
            return "dianxin";
        return "";
    }

    public static String getTelecommunication(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the code that the prefix table matches. When there is no telephony
        // service the result is also an empty string.
        return tm == null ? "" : getCompanyFromImsi(tm.getSimOperator());
    }
}
