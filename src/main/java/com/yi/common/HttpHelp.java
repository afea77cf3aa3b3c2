/*
 * Sends a GET and ignores the reply. Each call starts its own thread, so the caller never blocks
 * and gets no result back.
 */
package com.yi.common;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelp {
    private static final String TAG = "HttpHelp";

    // GET on a background thread, the reply is read and dropped
    public static void setRequest(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("GET");
                    // Connecting and reading each give up after ten seconds. A timeout ends in the
                    // catch, where it is only logged together with the URL.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    byte[] buf = new byte[1024];
                    // The body is read to the end in 1 KB chunks and thrown away.
                    while (in.read(buf) != -1) {
                    }
                    in.close();
                } catch (Exception e) {
                    Log.e(TAG, "request failed: " + url, e);
                } finally {
                    if (conn != null)
                        conn.disconnect();
                }
            }
        }).start();
    }
}
