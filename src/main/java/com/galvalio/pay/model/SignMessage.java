package com.galvalio.pay.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The signed part of an order: the package filters and the product, each as JSON text.
 */
public class SignMessage implements JsonModel, Serializable {
    public String packages;
    public String productJson;

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            // "[]" when absent, so a missing filter list parses as an empty array.
            packages = json.optString("a", "[]");
            productJson = json.optString("b");
        }
    }

    @Override
    public String toJson() {
        return null;
    }
}
