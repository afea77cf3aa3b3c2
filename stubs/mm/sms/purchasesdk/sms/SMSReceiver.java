package mm.sms.purchasesdk.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the SMS billing SDK's SMS receiver: no SMS is sent, so it ignores what comes. */
public class SMSReceiver extends BroadcastReceiver {

    public static final String i = "mm.sms.purchasesdk.SMS_SENT";
    public static final String j = "mm.sms.purchasesdk.SMS_DELIVERED";

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
