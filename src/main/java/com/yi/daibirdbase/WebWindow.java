/*
 * Activity that shows a page in a WebView chosen by the starting intent: the url extra, loaded
 * directly, or posted with postdata as the body when the method extra is post.
 */
package com.yi.daibirdbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldevik.djnyx.R;

public class WebWindow extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webwindow);

        WebView webView = (WebView) findViewById(R.id.webwindow);
        webView.getSettings().setJavaScriptEnabled(true);
        // keep links inside this window
        webView.setWebViewClient(new WebViewClient());

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        if ("post".equals(intent.getStringExtra("method"))) {
            String postdata = intent.getStringExtra("postdata");
            // A missing postdata still posts, with an empty body. The string is encoded in the
            // platform default charset.
            webView.postUrl(url, postdata == null ? new byte[0] : postdata.getBytes());
        } else {
            webView.loadUrl(url);
        }
    }
}
