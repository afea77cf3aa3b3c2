/*
 * Checks one launch on SIM "46000" against catalog.json. The engine's GL view is the first content
 * child, and the first request the server saw is the /init POST carrying appId "bitchbird". The
 * third entry of each loaded array matches the catalog, and DataEye saw init, onResume and onPause
 * in that order.
 */
package com.norrovo.bitchbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.galvalio.pay.SDKConfig;
import com.galvalio.pay.SDKManager;
import com.yi.dataeye.DataEye;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

public class StartTest extends GameHost {

    @Test
    public void startShowsTheEngineAndLoadsTheOnlineConfig() throws Exception {
        start("46000");
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(server.requests.get(0).startsWith("POST /init"));
        assertTrue(server.requests.get(0).contains("\"appId\":\"bitchbird\""));
        assertEquals(9, SDKConfig.channels[2].paymentId);
        assertEquals("兑换礼包", SDKConfig.activities[2].getName());
        assertEquals(2000, SDKConfig.sdkParams[2].getAmount());
        assertEquals(5, SDKConfig.sdkParams[2].getStatus());
        assertEquals("300000000000", SDKConfig.paycodeConfig.getName());
        assertEquals(12, SDKConfig.paycodeConfig.getItems().size());
        assertTrue(SDKManager.getInstance(game).hasActive());
        // The expected list allows nothing between setup's onResume and this pause, so any other
        // DataEye call during startup fails the test.
        controller.pause();
        assertEquals(Arrays.asList("init", "onResume", "onPause"), DataEye.calls);
    }
}
