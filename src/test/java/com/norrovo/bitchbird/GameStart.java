package com.norrovo.bitchbird;

import android.view.ViewGroup;

import com.galvalio.pay.SDKConfig;
import com.galvalio.pay.model.ActivityItem;
import com.galvalio.pay.result.OptionalParams;
import com.galvalio.pay.result.PaymentOrder;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The start: launches the game on a China Mobile SIM with the pay server up, and prints what the
 * game holds once the online config has loaded. Run it with the README's start command.
 */
public class GameStart extends GameHost {

    /**
     * Prints instead of asserting. It fails on a timeout, or when activities or sdkParams is still
     * null and its loop throws.
     */
    @Test
    public void start() throws Exception {
        // 46000 is China Mobile's operator code.
        start("46000");
        System.out.println("content view: " + ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
        System.out.println("channels: " + Arrays.toString(SDKConfig.channels));
        for (ActivityItem activity : SDKConfig.activities) {
            System.out.println("activity: " + activity.getName() + " type " + activity.getType());
        }
        for (PaymentOrder row : SDKConfig.sdkParams) {
            System.out.println("order row: " + row.getOrderId() + " status " + row.getStatus());
        }
        System.out.println("pay-code table " + SDKConfig.paycodeConfig.getName() + ":");
        // The cast is unchecked: an element of another type fails only when used, with
        // ClassCastException.
        for (OptionalParams item : (List<OptionalParams>) SDKConfig.paycodeConfig.getItems()) {
            System.out.println("  " + item.getToken() + " " + item.getChannel() + " sms " + item.getPayCode()
                    + " unicom " + item.getExtra1() + " cte " + item.getExtra2());
        }
    }
}
