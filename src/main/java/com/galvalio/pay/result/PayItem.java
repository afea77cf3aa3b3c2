/*
 * Data model for a purchasable item, filled by parse from a JSON object whose keys run from a
 * through j. Each key maps to one field, with a default used when the key is absent or null. Only
 * id, name, desc, type and count have getters.
 */
package com.galvalio.pay.result;

import com.galvalio.pay.model.JsonModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PayItem implements JsonModel, Serializable {
    private int id;
    private String name;
    private String desc;
    private String icon;
    private String url;
    private String type;
    private String tag;
    private String extra;
    private String extra2;
    private int count;

    public int getId() {
        return id;
    }

    @Override
    public void parse(JSONObject json) {
        // A null object leaves every field at its Java default. That differs from the parse
        // defaults: count would be 0 rather than 1, and the strings would be null rather than
        // empty.
        if (json != null) {
            // isNull is true both for missing keys and for JSON null. A present value that cannot
            // be converted makes getInt or getString throw, and the fields after it are then left
            // unassigned.
            try {
                id = json.isNull("a") ? 0 : json.getInt("a");
                name = json.isNull("b") ? "" : json.getString("b");
                desc = json.isNull("c") ? "" : json.getString("c");
                icon = json.isNull("d") ? ""
                        : json.getString("d");
                url = json.isNull("e") ? ""
                        : json.getString("e");
                type = json.isNull("f") ? "" : json.getString("f");
                tag = json.isNull("g") ? "" : json.getString("g");
                extra = json.isNull("h") ? "" : json.getString("h");
                extra2 = json.isNull("i") ? "" : json.getString("i");
                // Count defaults to 1, so an item without key j counts as a single unit.
                count = json.isNull("j") ? 1 : json.getInt("j");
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

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

}
