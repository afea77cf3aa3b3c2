/*
 * Passes a payment request on to CTEStoreSDKActivity and reports its outcome. onCreate takes
 * "what" and "money" out of the incoming extras and forwards the remaining extras to the store
 * screen for a result. onActivityResult turns the store's result code into a toast and a JSON
 * message on SDKManager.mCallback, then closes this screen and any ChargeActivity that is still
 * open.
 */
package com.galvalio.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.estore.ui.CTEStoreSDKActivity;
import com.galvalio.pay.util.DrawableLoader;
import com.galvalio.pay.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CTEStroeLocalActivity extends Activity {

    private int what;
    private long money;

    /**
     * Sends JSON with resultCode, desc and money, where money is a string; message.what is the
     * "what" value read from the extras in onCreate.
     */
    public void showResult(String info, int code, String money) {
        Toast.makeText(this, info, Toast.LENGTH_LONG).show();

        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", code);
            json.put("desc", info);
            json.put("money", money);
            Message message = new Message();
            message.what = what;
            message.obj = json.toString();
            SDKManager.mCallback.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The outcome is read from the "resultCode" extra, not from the resultCode parameter: 0
        // means success, 3 means cancelled, and any other value means failure.
        Bundle bundle = data.getExtras();
        int storeResult = bundle.getInt("resultCode");
        if (storeResult == 0) {
            Logger.log("pay-success");
            Logger.log("pay-success" + bundle.getString("requestId"));
            // If formatting or sending fails, the exception is only printed, so finish below still
            // runs.
            try {

                showResult("计费成功！", 0,
                        DrawableLoader.formatMoney(money));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (3 == storeResult) {
                // Both the cancel and the failure paths report money as "0.0".
                showResult("操作已取消！", ActivitesActivity.resultCancelled, "0.0");
            } else {
                showResult("支付失败！", ActivitesActivity.resultFailed, "0.0");
            }
        }
        finish();
        if (ChargeActivity.instance != null) {
            ChargeActivity.instance.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        what = bundle.getInt("what");
        money = bundle.getLong("money");
        // Removing these keys stops them from being forwarded to the store screen with the other
        // extras.
        bundle.remove("what");
        bundle.remove("money");
        Logger.logBundle(bundle);
        Intent intent = new Intent();
        intent.setClass(this, CTEStoreSDKActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }
}
