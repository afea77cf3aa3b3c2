/*
 * A named payment option that carries a code and a raw list of items. setName and setCode trim
 * their input, so null throws NullPointerException. The list is kept as the same reference the
 * caller passed.
 */
package com.galvalio.pay.result;

import java.util.List;

public class PayOption {
    String name;
    String code;
    List items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name.trim();
    }

    public void setItems(List items) {
        this.items = items;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code.trim();
    }

    public List getItems() {
        return items;
    }

}
