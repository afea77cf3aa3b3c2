package com.galvalio.pay.ui;

import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalio.pay.ChargeActivity;
import com.galvalio.pay.util.DensityUtil;
import com.galvalio.pay.util.DrawableLoader;
import com.galvalio.pay.util.ResourceLoader;

/**
 * Web pay page: a title, the order description and the pay server's page. titles are the title
 * and the label of the description, icons[0] the title bar background, hints[0] the text shown
 * while the page opens, flags enable JavaScript and DOM storage; icons and hints may be null.
 */
public class ChannelPayView extends LinearLayout {
    ChargeActivity activity;
    int payType;
    private final String[] hints;
    private final String label;
    final TextView titleView;
    final TextView descView;
    final WebView webView;

    public ChannelPayView(ChargeActivity activity, String[] titles, String[] icons, String[] hints,
            boolean[] flags) {
        super(activity);
        this.activity = activity;
        this.hints = hints;
        // titles needs at least two entries and flags two. Only icons[0] and hints[0] are read.
        label = titles[1];
        setOrientation(VERTICAL);
        setBackgroundColor(0xffefefef);

        titleView = new TextView(activity);
        titleView.setText(titles[0]);
        titleView.setTextSize(20);
        titleView.setGravity(Gravity.CENTER);
        // Without icons the title keeps the default background.
        if (icons != null) {
            titleView.setBackgroundDrawable(ResourceLoader.loadNinePatch(activity, icons[0]));
        }
        addView(titleView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        descView = new TextView(activity);
        int pad = DensityUtil.dipToPx(activity, 8);
        descView.setPadding(pad, pad, pad, pad);
        descView.setTextColor(0xff666666);
        addView(descView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(flags[0]);
        webView.getSettings().setDomStorageEnabled(flags[1]);
        // keeps the pay server's links and redirects in this page
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 fills the space below the title and description.
        addView(webView, new LayoutParams(LayoutParams.FILL_PARENT, 0, 1));
    }

    /**
     * Replaces the context used for the loading toast.
     */
    public void setActivity(ChargeActivity activity) {
        this.activity = activity;
    }

    public void setOrderDesc(String orderDesc) {
        // The label is prefixed, e.g. "订单信息：" followed by the description.
        descView.setText(label + orderDesc);
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Does nothing without a url (no order yet).
     */
    public void setPayUrl(String url) {
        if (url == null) {
            return;
        }
        // Without hints no toast is shown, but the page still loads.
        if (hints != null) {
            DrawableLoader.showToast(activity, hints[0]);
        }
        webView.loadUrl(url);
    }
}
