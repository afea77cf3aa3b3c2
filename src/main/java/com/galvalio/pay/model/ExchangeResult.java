/*
 * Holds the server's reply to an exchange, read from keys a to d; toJson gives null.
 */
package com.galvalio.pay.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay server's answer to an exchange; result code 1 is success.
 */
public class ExchangeResult implements JsonModel, Serializable {
    private int resultCode;
    private String message;
    private String payload;
    private String detail;

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            try {
                // Absent or null keys give 0 and empty strings, so a reply without a result code
                // reads as a failure.
                resultCode = json.isNull("a") ? 0 : json.getInt("a");
                message = json.isNull("b") ? "" : json.getString("b");
                payload = json.isNull("c") ? "" : json.getString("c");
                detail = json.isNull("d") ? "" : json.getString("d");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toJson() {
        return null;
    }

    public String getMessage() {
        return message;
    }

    public String getPayload() {
        return payload;
    }

    public String getDetail() {
        return detail;
    }
}
