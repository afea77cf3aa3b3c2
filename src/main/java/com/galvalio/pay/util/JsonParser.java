package com.galvalio.pay.util;

import com.galvalio.pay.model.JsonModel;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds models from JSON text: parse gives one model, parseArray an array of the given class.
 */
public class JsonParser {

    /**
     * Gives null when the text is not a JSON object.
     */
    public static Object parse(Class<? extends JsonModel> cls, String json) {
        try {
            // newInstance needs a public no-argument constructor of cls; failing that, bad JSON,
            // or a throw from model.parse, gives null after a log line.
            JsonModel model = cls.newInstance();
            model.parse(new JSONObject(json));
            return model;
        } catch (Exception e) {
            Logger.log("parse " + cls.getSimpleName() + " failed: " + e);
            return null;
        }
    }

    /**
     * Gives null when the text is not a JSON array of objects.
     */
    public static Object[] parseArray(Class<? extends JsonModel> cls, String json) {
        try {
            JSONArray array = new JSONArray(json);
            // The array's runtime type is cls[], so callers can cast the result to that class's
            // own array type.
            Object[] models = (Object[]) Array.newInstance(cls, array.length());
            for (int i = 0; i < array.length(); i++) {
                JsonModel model = cls.newInstance();
                // A non-object element throws, so one bad element makes the whole result null.
                model.parse(array.getJSONObject(i));
                models[i] = model;
            }
            return models;
        } catch (Exception e) {
            Logger.log("parseArray " + cls.getSimpleName() + " failed: " + e);
            return null;
        }
    }
}
