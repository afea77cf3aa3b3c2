package com.galvalio.pay.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The product of an order; type 2 is paid by SMS, 3 by Unicom, 5 by the CTE store, any other on
 * the web pay page.
 */
public class ProductInfo implements JsonModel, Serializable {
    public int type;
    public double price;
    public String payCode;
    public String chargeName;

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            type = json.optInt("a");
            // A missing price is 0, and a missing payCode or name is "".
            price = json.optDouble("b", 0);
            payCode = json.optString("c");
            chargeName = json.optString("d");
        }
    }

    @Override
    public String toJson() {
        return null;
    }

    @Override
    public String toString() {
        // This is the row text of the SMS page list.
        return chargeName;
    }
}
