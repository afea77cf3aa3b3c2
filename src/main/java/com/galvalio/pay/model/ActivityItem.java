/*
 * Holds one activity parsed from the short JSON keys a to g; only parse fills it, and toJson gives
 * null.
 */
package com.galvalio.pay.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity of the activities screen; type 1 is a free claim, 2 a paid purchase, 3 a code
 * redemption.
 */
public class ActivityItem implements JsonModel, Serializable {
    private int id;
    private String name;
    private String description;
    private int type;
    private long price;
    private String payCode;
    private String orderNo;

    public int getId() {
        return id;
    }

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            try {
                // isNull is also true for an absent key, so missing values become 0 or empty
                // strings.
                id = json.isNull("a") ? 0 : json.getInt("a");
                name = json.isNull("b") ? "" : json.getString("b");
                description = json.isNull("c") ? "" : json.getString("c");
                type = json.isNull("d") ? 0 : json.getInt("d");
                price = json.isNull("e") ? 0 : json.getLong("e");
                payCode = json.isNull("f") ? "" : json.getString("f");
                orderNo = json.isNull("g") ? "" : json.getString("g");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toJson() {
        return null;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public long getPrice() {
        return price;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
