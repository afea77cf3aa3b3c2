package com.galvalio.pay.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The pay server's answer to an order: result code 0 is a created order, whose sign message
 * holds the product and the package filters.
 */
public class OrderResult implements JsonModel, Serializable {
    public int resultCode;
    public String message;
    public String sign;
    public String signMsg;

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            // A missing "a" gives -1, so an incomplete reply never reads as a created order (0).
            resultCode = json.optInt("a", -1);
            message = json.optString("b");
            sign = json.optString("c");
            signMsg = json.optString("d");
        }
    }

    @Override
    public String toJson() {
        return null;
    }
}
