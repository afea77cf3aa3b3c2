/*
 * Reads the app id and key from the manifest meta-data and the channel from a string resource, and
 * posts them to the init path. It then publishes the reply's channels and activities to SDKConfig
 * before handing the reply's items to the manager.
 */
package com.galvalio.pay;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.galvalio.pay.model.ActivityItem;
import com.galvalio.pay.model.PaymentChannel;
import com.galvalio.pay.util.ExchangeService;
import com.galvalio.pay.util.JsonParser;
import com.galvalio.pay.util.Logger;
import com.peldevik.djnyx.R;

import org.json.JSONObject;

/**
 * Fetches the online pay config: the channels and activities are published first, then the
 * order rows and the pay-code table start the operator SDKs, which may keep this worker thread in
 * Looper.loop() for good.
 */
class SdkInitTask implements Runnable {
    private final SDKManager manager;
    private final Context context;

    SdkInitTask(SDKManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Bundle settings = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Missing meta-data makes settings null; the resulting exception lands in the catch
            // and nothing is published.
            SDKConfig.appId = settings.getString("GALVALIO_APPID");
            SDKConfig.appKey = settings.getString("GALVALIO_APPKEY");
            SDKManager.CHANNELID = context.getString(R.string.channel);
            JSONObject request = new JSONObject().put("appId", SDKConfig.appId)
                    .put("appKey", SDKConfig.appKey).put("channel", SDKManager.CHANNELID);
            String reply = ExchangeService.getInstance(context).post("init", request.toString());
            if (reply == null) {
                // No reply leaves sdkInitialized false and the channels null.
                return;
            }
            JSONObject config = new JSONObject(reply);
            SDKConfig.channels = (PaymentChannel[]) JsonParser.parseArray(PaymentChannel.class,
                    config.optString("channels"));
            SDKConfig.activities = (ActivityItem[]) JsonParser.parseArray(ActivityItem.class,
                    config.optString("activities"));
            // Set before init runs, so a failure inside init or init2 still leaves the channels
            // and activities published and the flag true.
            SDKConfig.sdkInitialized = true;
            manager.init(context, config.optString("items"));
            // init2 runs only after init returns normally.
            manager.init2(context);
        } catch (Exception e) {
            Logger.log("online config failed: " + e);
        }
    }
}
