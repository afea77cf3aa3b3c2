// Stand-in for the DataEye statistics service: records each call instead of reporting it.
package com.yi.dataeye;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DataEye {
    // one entry per call: method name and arguments separated by spaces, e.g. "onEvent charge_open_egt_diamond1"
    public static final List<String> calls = new ArrayList<String>();

    private static void record(String call) {
        calls.add(call);
        Log.i("DataEye", call);
    }

    public static void init(Context ctx) { record("init"); }

    public static void onResume() { record("onResume"); }

    public static void onPause() { record("onPause"); }

    public static void onEvent(String eventId) { record("onEvent " + eventId); }

    public static void onKillProcessOrExit() { record("onKillProcessOrExit"); }

    public static void levelEvent(String event, String level) { record("levelEvent " + event + " " + level); }

    public static void pay(double money, double coin, int source) { record("pay " + money + " " + coin + " " + source); }

    public static void setCoinNum(long coinNum, String coinType) { record("setCoinNum " + coinNum + " " + coinType); }

    public static void itemBuy(String item, String type, int num, int price, String coinType) {
        record("itemBuy " + item + " " + type + " " + num + " " + price + " " + coinType);
    }

    public static void itemGet(String item, String type, int num, String reason) {
        record("itemGet " + item + " " + type + " " + num + " " + reason);
    }

    public static void itemUse(String item, String type, int num, String reason) {
        record("itemUse " + item + " " + type + " " + num + " " + reason);
    }
}
