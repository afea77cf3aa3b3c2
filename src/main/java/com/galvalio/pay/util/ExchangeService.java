package com.galvalio.pay.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.galvalio.pay.model.ExchangeRequest;
import com.galvalio.pay.model.ExchangeResult;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Talks to the pay server whose address the manifest meta-data GALVALIO_PAY_SERVER gives: each
 * call posts JSON to a path of it and gives the JSON reply, or null when the network fails.
 */
public class ExchangeService {
    private static ExchangeService instance;
    private final String server;

    private ExchangeService(String server) {
        this.server = server;
    }

    /**
     * Synchronized, so threads share one instance. The server is read once, on the first call.
     */
    public static synchronized ExchangeService getInstance(Context context) {
        if (instance == null) {
            String server = null;
            try {
                // Without GALVALIO_PAY_SERVER the server is null. Concatenation then makes "null"
                // plus the path, so every post fails and gives null.
                server = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString("GALVALIO_PAY_SERVER");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            instance = new ExchangeService(server);
        }
        return instance;
    }

    /**
     * A free claim or a code redemption; null when the server cannot be reached.
     */
    public ExchangeResult exchange(ExchangeRequest request) {
        String reply = post("exchange", request.toJson());
        return reply == null ? null : (ExchangeResult) JsonParser.parse(ExchangeResult.class, reply);
    }

    public String url(String path) {
        // The path is appended directly, so the server value must end where a path can follow,
        // e.g. with '/'.
        return server + path;
    }

    public String post(String path, String body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url(path)).openConnection();
            // 15 seconds each for connect and read, so a dead server blocks the calling thread for
            // up to about 30 seconds.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Sending a body makes the request a POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // getInputStream throws on an HTTP error status, so such replies also give null.
            return new String(ConfigReader.readAll(conn.getInputStream()), "UTF-8");
        } catch (Exception e) {
            Logger.log(path + " failed: " + e);
            return null;
        }
    }
}
