package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the China Telecom store billing screen: no payment is made. It finishes at once
 * with RESULT_OK and the extras "resultCode" (0 paid, 3 cancelled, else failed; 1 unless a test
 * called setResultCode) and the "requestId" it was given.
 */
public class CTEStoreSDKActivity extends Activity {

    private static volatile int resultCode = 1;

    /** For tests: the resultCode every later screen answers with, until set again. */
    public static void setResultCode(int code) {
        resultCode = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("resultCode", resultCode);
        data.putExtra("requestId", getIntent().getStringExtra("requestId"));
        setResult(RESULT_OK, data);
        finish();
    }
}
