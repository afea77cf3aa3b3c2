// Stand-in for the WeChat SDK factory: the returned API keeps the last request instead of opening WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {
    // last request passed to sendReq, null until one is sent
    public static SendMessageToWX.Req lastReq = null;

    public static IWXAPI createWXAPI(Context ctx, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                lastReq = req;
                Log.i("WXAPI", "sendReq scene=" + req.scene + " transaction=" + req.transaction);
                return true;
            }
        };
    }
}
