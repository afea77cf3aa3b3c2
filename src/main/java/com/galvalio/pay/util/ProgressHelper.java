package com.galvalio.pay.util;

import android.app.Dialog;
import android.net.Uri;

import com.galvalio.pay.ChargeActivity;
import com.galvalio.pay.model.PackageFilter;
import com.galvalio.pay.model.ProductInfo;
import com.galvalio.pay.ui.DialogUtils;

/**
 * The progress of the charge screen, showing the order description, which the screen's
 * description line shows too. Without filters the order is still being asked for and the
 * progress cannot be cancelled; with them the order exists, its pay urls are set and the user
 * may cancel the progress to pick a channel.
 */
public class ProgressHelper {
    private static Dialog dialog;

    public static void start(ChargeActivity activity, ProductInfo product, PackageFilter[] filters) {
        // Only one progress dialog is kept; a previous one is closed before the next is shown.
        dismiss();
        if (product != null) {
            // Two spaces separate the charge name from the formatted price; with no product, the
            // previous orderDesc is shown again.
            activity.orderDesc = product.chargeName + "  " + DrawableLoader.formatPrice((long) product.price);
        }
        activity.descView.setText(activity.orderDesc);
        if (filters != null) {
            String pay = ExchangeService.getInstance(activity).url("pay?sign=" + Uri.encode(activity.sign) + "&channel=");
            // The two pay urls share the signed prefix and differ only in the channel number
            // appended, 1 or 7.
            activity.payUrl = pay + 1;
            activity.payUrl2 = pay + 7;
        }
        // Cancelling is allowed only once filters exist.
        dialog = DialogUtils.showProgress(activity, activity.orderDesc, filters != null);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

}
