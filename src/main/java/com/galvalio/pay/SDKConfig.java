/*
 * Process-wide static state shared by the SDK classes. It holds the activity list, the payment
 * channels, the server pay parameters, the paycode configuration read from assets and two flags.
 */
package com.galvalio.pay;

import com.galvalio.pay.model.ActivityItem;
import com.galvalio.pay.model.PaymentChannel;
import com.galvalio.pay.result.PayOption;
import com.galvalio.pay.result.PaymentOrder;

public class SDKConfig {

    public static ActivityItem[] activities;
    public static String appId;
    public static String appKey;
    public static String appSecret;
    public static PaymentChannel[] channels;
    public static PaymentOrder[] sdkParams;
    public static PayOption paycodeConfig;
    public static boolean sdkInitialized = false;
    /**
     * While true, SDKManager.order skips the paycode lookup and only consults sdkParams.
     */
    public static boolean orderInProgress = false;
    public static String payCode;

}
