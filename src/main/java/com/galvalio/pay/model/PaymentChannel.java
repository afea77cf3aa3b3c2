package com.galvalio.pay.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A payment channel of the charge screen: 1 and 7 are web pay pages, 9 pays by SMS.
 */
public class PaymentChannel implements JsonModel, Serializable {
    public int paymentId;
    public String paymentName;
    public double rate;

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            paymentId = json.optInt("a");
            paymentName = json.optString("b");
            // rate is 1 when the server sends none.
            rate = json.optDouble("c", 1);
        }
    }

    @Override
    public String toJson() {
        return null;
    }

    @Override
    public String toString() {
        // This is the row text in the charge screen's list.
        return paymentName;
    }
}
