package com.galvalio.pay.model;

import org.json.JSONObject;

/**
 * A model that fills itself from a JSON object and writes itself back as JSON text.
 */
public interface JsonModel {

    /**
     * A null json leaves the model as it was, in every implementation here.
     */
    void parse(JSONObject json);

    String toJson();
}
