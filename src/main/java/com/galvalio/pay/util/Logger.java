/*
 * Writes debug lines under one tag: object arrays print element by element, other values go
 * through String.valueOf, and a Bundle prints one key = value line per key.
 */
package com.galvalio.pay.util;

import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;

/**
 * Debug log of the payment SDK.
 */
public class Logger {
    private static final String TAG = "GalvalioPay";

    public static void log(Object obj) {
        Log.d(TAG, obj instanceof Object[] ? Arrays.toString((Object[]) obj) : String.valueOf(obj));
    }

    public static void logBundle(Bundle bundle) {
        for (String key : bundle.keySet()) {
            log(key + " = " + bundle.get(key));
        }
    }
}
