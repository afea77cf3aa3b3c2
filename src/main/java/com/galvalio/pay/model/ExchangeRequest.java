package com.galvalio.pay.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the pay server to grant an activity: a free claim when the code is empty, else the
 * redemption of that code.
 */
public class ExchangeRequest implements JsonModel, Serializable {
    private int id;
    private String code;

    public ExchangeRequest(int id, String code) {
        this.id = id;
        this.code = code;
    }

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            // A missing key gives 0 and "".
            id = json.optInt("a");
            code = json.optString("b");
        }
    }

    @Override
    public String toJson() {
        try {
            // A null code makes put drop "b", so the JSON then has only "a".
            return new JSONObject().put("a", id).put("b", code).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
