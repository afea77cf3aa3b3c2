/*
 * Robolectric tests of the game's billing path. JniWpayHelper.smspay sells a goods index, and the
 * route chosen by SIM code, together with operator results set through static setters, must end in
 * a DataEye charge event. Those setters are reset after each test. gameBuys also completes the
 * local store round trip when one is started.
 */
package com.norrovo.bitchbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.estore.ui.CTEStoreSDKActivity;
import com.galvalio.pay.CTEStroeLocalActivity;
import com.galvalio.pay.SDKConfig;
import com.galvalio.pay.SDKManager;
import com.galvalio.pay.result.SmsPurchaseListener;
import com.unicom.dcLoader.Utils;
import com.yi.dataeye.DataEye;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;
import mm.sms.purchasesdk.e_2;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class BillingTest extends GameHost {
    private final List<String> results = new ArrayList<String>();
    /**
     * Records each message's obj as text, in the order received, so it can be compared exactly.
     */
    private final Handler recorder = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            results.add(String.valueOf(msg.obj));
        }
    };

    @After
    public void unpaid() {
        e_2.setPaid(false);
        Utils.setPayResult(2);
        CTEStoreSDKActivity.setResultCode(1);
    }

    /** The game sells goods `which`; its handler must end in the given statistics event. */
    private void gameBuys(int which, String outcome) throws Exception {
        JniWpayHelper.smspay(which);
        // Idling the main looper runs whatever smspay posted there before the started intents are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent local = shadowOf(game).getNextStartedActivity();
        if (local != null) {
            assertEquals(CTEStroeLocalActivity.class.getName(), local.getComponent().getClassName());
            CTEStroeLocalActivity activity = Robolectric.buildActivity(CTEStroeLocalActivity.class, local).setup().get();
            // The local screen starts the store for a result. That store activity is built from
            // the same intent, and its result code and data are handed back through receiveResult.
            ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
            ShadowActivity storeShadow = shadowOf(Robolectric.buildActivity(CTEStoreSDKActivity.class, store.intent).setup().get());
            shadowOf(activity).receiveResult(store.intent, storeShadow.getResultCode(), storeShadow.getResultIntent());
        }
        // For goods 0 with outcome failed, this waits for onEvent charge_failed_ followed by the
        // name of EGoodsType's first constant.
        String event = "onEvent charge_" + outcome + "_" + EGoodsType.values()[which];
        await(() -> DataEye.calls.contains(event));
    }

    @Test
    public void payCodeTableRoutesBySimOperator() throws Exception {
        for (String sim : new String[] {"46000", "46001", "46003"}) {
            start(sim);
            gameBuys(0, "failed");
        }
    }

    @Test
    public void orderRowsRouteByStatus() throws Exception {
        start("46020");
        // With an order in progress on SIM 46020, goods 0, 1 and 2 each end as failed under the
        // default unpaid results.
        SDKConfig.orderInProgress = true;
        gameBuys(0, "failed");
        gameBuys(1, "failed");
        gameBuys(2, "failed");
    }

    @Test
    public void paidAndCancelledAnswersReachTheGame() throws Exception {
        start("46000");
        e_2.setPaid(true);
        gameBuys(0, "succeed");
        assertTrue(DataEye.calls.contains("onEvent charge_succeed_telecom_yidong"));
        SDKManager.getInstance(game).buy(game, "", recorder, 3, 600, "990A385E", "60钻石", 0);
        await(() -> results.size() == 1);
        // A price of 600 is reported as money 6.00 in the JSON reply, so prices are counted in
        // hundredths.
        assertEquals("{\"resultCode\":0,\"desc\":\"支付成功！\",\"money\":\"6.00\"}", results.get(0));
        start("46001");
        // On SIM 46001, pay result 9 counts as success and 3 as cancel. On 46003, store result 0
        // succeeds and 3 cancels.
        Utils.setPayResult(9);
        gameBuys(1, "succeed");
        Utils.setPayResult(3);
        gameBuys(1, "cancel");
        start("46003");
        CTEStoreSDKActivity.setResultCode(0);
        gameBuys(2, "succeed");
        CTEStoreSDKActivity.setResultCode(3);
        gameBuys(2, "cancel");
    }

    @Test
    public void smsSdkChecksItsCallsAndDescribesCodes() throws Exception {
        start("46000");
        SMSPurchase sms = SMSPurchase.getInstance();
        OnSMSPurchaseListener listener = new SmsPurchaseListener(game, recorder, 1, 600);
        // smsOrder rejects a blank pay code, and with a valid code it rejects an extra string of
        // 17 characters.
        assertThrows(Exception.class, () -> sms.smsOrder(game, " ", listener));
        assertThrows(Exception.class, () -> sms.smsOrder(game, "30000000000001", listener, "12345678901234567"));
        sms.unregisterReceiver(game);
        final int[] init = {0};
        sms.smsInit(game, new OnSMSPurchaseListener() {
            public void onInitFinish(int code) {
                init[0] = code;
            }

            public void onBillingFinish(int code, HashMap result) {
            }
        });
        // Initialisation reports through onInitFinish, and the test waits for it with code 1000.
        await(() -> init[0] == 1000);
        assertNotEquals(SMSPurchase.getDescription(1001), SMSPurchase.getDescription(1201));
        assertTrue(SMSPurchase.getReason(1201).length() > 0);
    }
}
