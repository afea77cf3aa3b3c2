/*
 * Receives the result of an SMS purchase and turns it into a toast plus a message for the caller's
 * Handler. On billing completion it builds a JSON string with resultCode, desc and money and posts
 * it under the configured what value. It then finishes ChargeActivity if an instance is set.
 */
package com.galvalio.pay.result;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.galvalio.pay.ChargeActivity;
import com.galvalio.pay.util.DrawableLoader;
import com.galvalio.pay.util.Logger;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付监听器
 *
 */
public class SmsPurchaseListener implements OnSMSPurchaseListener {
    private final String tag = "IAPListener";

    private Context context;
    private Handler handler;
    private int messageWhat;  // what值，用以标识不同的消息
    private long price;

    /**
     * what tags the Message posted to handler. price is formatted only on success.
     */
    public SmsPurchaseListener(Context context, Handler handler, int what, long price) {
        this.context = context;
        this.handler = handler;
        this.messageWhat = what;
        this.price = price;
    }

    @Override
    public void onInitFinish(int code) {
        Log.d(tag, "Init finish, status code = " + code);
    }

    @Override
    public void onBillingFinish(int code, HashMap result) {
        Logger.log("billing finish, status code = " + code);
        int status = -1;
        String desc = "支付失败！";
        String money = "0.0";
        // Codes 1001 and 1214 count as success: resultCode is 0 and money is formatted from price.
        // Every other code reports failure with resultCode -1 and money "0.0".
        if(code == 1001 || code == 1214){
            status = 0;
            desc = "支付成功！";
            // If formatting fails, the message still reports success, with money left at "0.0".
            try {
                money = DrawableLoader.formatMoney(price);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Toast.makeText needs a thread with a Looper, so this callback must arrive on such a
        // thread.
        Toast.makeText(context, desc, Toast.LENGTH_LONG).show();
        JSONObject obj = new JSONObject();
        try {
            obj.put("resultCode",status);
            obj.put("desc", desc);
            obj.put("money", money);
            Message msg = new Message();
            msg.what = messageWhat;
            // The payload is sent as text, so the receiver has to parse it back into JSON.
            msg.obj = obj.toString();
            handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The activity is finished even when building or sending the message failed.
        if (ChargeActivity.instance != null)
            ChargeActivity.instance.finish();
    }


}
