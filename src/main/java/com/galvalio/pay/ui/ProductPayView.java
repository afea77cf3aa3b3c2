package com.galvalio.pay.ui;

import com.galvalio.pay.ChargeActivity;
import com.galvalio.pay.model.PaymentChannel;

/**
 * Web pay page of one product, titled by setTitle: the activity's payUrl with the channel's
 * paymentId. productFlags[0] shows the order description.
 */
public class ProductPayView extends ChannelPayView {

    public ProductPayView(ChargeActivity activity, PaymentChannel channel, String[] titles,
            boolean[] flags, boolean[] productFlags) {
        // Null icons and hints: no title background and no loading toast.
        super(activity, titles, null, null, flags);
        if (productFlags[0]) {
            setOrderDesc(activity.orderDesc);
        } else {
            descView.setVisibility(GONE);
        }
        String url = activity.payUrl;
        // Without a payUrl, setPayUrl does nothing. Without a channel, the url is loaded
        // unchanged.
        if (url != null && channel != null) {
            url += "&paymentId=" + channel.paymentId;
        }
        setPayUrl(url);
    }

    /**
     * Width and height as layout params (-1 fills the screen), x the left offset.
     */
    public void setSize(int w, int h, int x) {
        // With the ChannelPayView layout params, showView keeps this size.
        setLayoutParams(new LayoutParams(w, h));
        // setX needs API level 11 or higher.
        setX(x);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
