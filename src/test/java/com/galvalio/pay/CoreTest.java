/*
 * Robolectric tests of the payment core on a game started with a given SIM code. They cover
 * whether buy goes to the charge screen or to an operator SDK, exchange-code redemption, and the
 * report sent by the online check.
 */
package com.galvalio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.galvalio.pay.model.ExchangeRequest;
import com.galvalio.pay.model.ExchangeResult;
import com.galvalio.pay.util.ExchangeService;
import com.norrovo.bitchbird.GameHost;

import org.junit.Test;

public class CoreTest extends GameHost {

    /** Whether a buy opens the charge screen rather than an operator SDK. */
    private boolean charges(long price, String payCode) {
        // getNextStartedActivity removes the intent it returns, so each call judges only what this
        // one buy started.
        SDKManager.getInstance(game).buy(game, "", new Handler(Looper.getMainLooper()), 1, price, payCode, "n", 0);
        Intent started = shadowOf(game).getNextStartedActivity();
        return started != null && started.getComponent().getClassName().equals(ChargeActivity.class.getName());
    }

    @Test
    public void orderFallsBackToTheChargeScreenWithoutARoute() throws Exception {
        start("46000");
        // On SIM 46000, a price of 600 with code 990A385E stays off the charge screen. An unknown
        // code, or a price of 1000, goes to the charge screen.
        assertFalse(charges(600, "990A385E"));
        assertTrue(charges(600, "UNKNOWN"));
        assertTrue(charges(1000, "DB702F30"));
        // With an order already in progress, the same 600 buy still avoids the charge screen. A
        // price of 601, or code 682BC329 at 200, falls back to it.
        SDKConfig.orderInProgress = true;
        assertFalse(charges(600, "990A385E"));
        assertTrue(charges(601, "990A385E"));
        assertTrue(charges(200, "682BC329"));
        start("46020");
        assertTrue(charges(600, "990A385E"));
    }

    @Test
    public void exchangeGrantsAGoodCodeOnce() throws Exception {
        start("46000");
        ExchangeService service = ExchangeService.getInstance(game);
        ExchangeResult result = service.exchange(new ExchangeRequest(3, "ABC123"));
        assertEquals(1, result.getResultCode());
        assertEquals("CODE-GIFT", result.getPayload());
        // Redeeming the same code a second time, or using an unknown code, each returns its own
        // message instead of a grant.
        assertEquals("已经领取过了", service.exchange(new ExchangeRequest(3, "ABC123")).getMessage());
        assertEquals("兑换码无效", service.exchange(new ExchangeRequest(3, "XYZ")).getMessage());
    }

    @Test
    public void onlinecheckReportsToTheServer() throws Exception {
        start("46001");
        SDKManager.getInstance(game).onlinecheck(game);
        await(() -> server.requests.toString().contains("POST /report {\"appId\":\"bitchbird\",\"channel\":\"official\",\"payType\":2"));
    }
}
