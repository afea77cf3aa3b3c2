/*
 * Posts one report to the report path with the app id, the channel, the SIM operator code from
 * DrawableLoader.payType and the manager's hasActive value, then logs the reply.
 */
package com.galvalio.pay;

import android.content.Context;

import com.galvalio.pay.util.DrawableLoader;
import com.galvalio.pay.util.ExchangeService;
import com.galvalio.pay.util.Logger;

import org.json.JSONObject;

/**
 * Reports this app and the SIM's operator to the pay server.
 */
class OnlineReportTask implements Runnable {
    private final SDKManager manager;
    private final Context context;

    OnlineReportTask(SDKManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            JSONObject report = new JSONObject().put("appId", SDKConfig.appId)
                    .put("channel", SDKManager.CHANNELID)
                    .put("payType", DrawableLoader.payType(context))
                    .put("hasActive", manager.hasActive());
            // A null reply means the post failed; it is logged as null.
            Logger.log("report -> " + ExchangeService.getInstance(context).post("report", report.toString()));
        } catch (Exception e) {
            // Any failure is logged and swallowed, so the task never throws.
            Logger.log("report failed: " + e);
        }
    }
}
