/*
 * Holds one package name from key a; it is only parsed, and toJson gives null.
 */
package com.galvalio.pay.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A package named by an order.
 */
public class PackageFilter implements JsonModel, Serializable {
    public String packageName;

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            // An absent key gives an empty name.
            packageName = json.optString("a");
        }
    }

    @Override
    public String toJson() {
        return null;
    }
}
